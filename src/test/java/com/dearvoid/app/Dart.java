/*
 * Drives MainActivity's engine from the test side. start builds and sets up an activity. send
 * hands a MethodCall and a Reply to the engine's c. call polls the main looper until that Reply is
 * filled. value unwraps a success reply. Reply is the record every test reads its answer from.
 */
package com.dearvoid.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import channel.ChannelResult;
import channel.MethodCall;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;

/** Plays Dart's part: calls a channel of MainActivity's engine, running the main looper until it replies. */
public final class Dart {
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Records a reply as ["success", value], ["error", code, message, details] or ["notImplemented"]. */
    public static final class Reply implements ChannelResult {
        /**
         * volatile so that a value written by another thread is seen by the polling loop in call.
         */
        public volatile Object[] value;
        public void success(Object value) { this.value = new Object[] {"success", value}; }
        public void error(String code, String message, Object details) { this.value = new Object[] {"error", code, message, details}; }
        public void notImplemented() { this.value = new Object[] {"notImplemented"}; }
    }

    public static Reply send(MainActivity activity, String channel, String method, Object args) throws Exception {
        Reply reply = new Reply();
        // Returns at once, and reply.value stays null until the handler answers, which may be
        // later.
        activity.engine.c.send(channel, new MethodCall(method, args), reply);
        return reply;
    }

    public static Object[] call(MainActivity activity, String channel, String method, Object args) throws Exception {
        Reply reply = send(activity, channel, method, args);
        // Polls for up to 60 s of real time. Each round advances the paused main looper by 50 ms
        // of simulated time so that posted and delayed tasks run, then sleeps 2 ms so background
        // threads can progress. If no reply arrives in time it returns null.
        for (long end = System.currentTimeMillis() + 60_000; reply.value == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        return reply.value;
    }

    public static Object value(MainActivity activity, String channel, String method, Object args) throws Exception {
        Object[] reply = call(activity, channel, method, args);
        // Any error or notImplemented reply fails the test, with the whole reply array in the
        // message.
        if (!"success".equals(reply[0])) throw new AssertionError(Arrays.toString(reply));
        return reply[1];
    }
}
