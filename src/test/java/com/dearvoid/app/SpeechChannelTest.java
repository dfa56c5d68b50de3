/*
 * Tests the speech channel against Robolectric's shadow SpeechRecognizer. The local send posts a
 * call and runs only the main-looper tasks already due. This lets a test fire callbacks on the
 * most recently created recognizer, or advance simulated time, before reading reply.value.
 * onDevice makes on-device recognition available before every test, and one test turns it back
 * off.
 */
package com.dearvoid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionSupport;
import android.speech.SpeechRecognizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class SpeechChannelTest {
    private final MainActivity activity = Dart.start();

    @Before
    public void onDevice() {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
    }

    private Dart.Reply send(String method, Map<String, ?> args) throws Exception {
        Dart.Reply reply = Dart.send(activity, MainActivity.SPEECH_CHANNEL, method, args);
        // Runs only tasks that are already due, so replies that wait for recognizer callbacks or
        // timeouts are still null when this returns.
        idle(Duration.ZERO);
        return reply;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Always the most recently created recognizer, so each call is expected to create its own.
     */
    private static ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle results(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(text)));
        return bundle;
    }

    /**
     * Sends 3200 zero bytes of audio, fires the given events, then requires that the recognizer
     * has been destroyed by the time the reply is read.
     */
    private Map<?, ?> recognize(Runnable events) throws Exception {
        Dart.Reply reply = send("recognize", Map.of("pcm", new byte[3200]));
        events.run();
        idle(Duration.ZERO);
        Map<?, ?> value = (Map<?, ?>) reply.value[1];
        assertTrue(recognizer().isDestroyed());
        return value;
    }

    @Test
    public void support() throws Exception {
        Dart.Reply reply = send("support", Map.of("lang", "de-DE"));
        // The support result lists only de-DE as installed, so pending and supported come back as
        // empty lists.
        recognizer().triggerSupportResult(new RecognitionSupport.Builder().setInstalledOnDeviceLanguages(List.of("de-DE")).build());
        idle(Duration.ZERO);
        assertEquals(Map.of("available", true, "installed", List.of("de-DE"), "pending", List.of(), "supported", List.of()), reply.value[1]);

        reply = send("support", null);
        // With no result, support answers a timeout error after 5 simulated seconds. An error
        // callback that comes later does not replace that reply.
        idle(Duration.ofSeconds(5));
        assertEquals(Map.of("available", true, "error", "timeout"), reply.value[1]);
        recognizer().triggerSupportError(3);
        idle(Duration.ZERO);
        assertEquals("timeout", ((Map<?, ?>) reply.value[1]).get("error"));
    }

    @Test
    public void recognize() throws Exception {
        assertEquals(Map.of("available", true, "text", "hello", "languages", List.of()),
                recognize(() -> recognizer().triggerOnResults(results("hello"))));
        assertEquals(Map.of("available", true, "error", 3), recognize(() -> recognizer().triggerOnError(3)));
        // Segment results are joined with a space, and the end-of-session callback completes the
        // reply.
        assertEquals("one two", recognize(() -> {
            recognizer().triggerOnSegmentResults(results("one"));
            recognizer().triggerOnSegmentResults(results("two"));
            recognizer().triggerOnEndOfSegmentedSession();
        }).get("text"));
        // No callback within 20 simulated seconds gives a timeout error, and the recognizer is
        // still destroyed.
        assertEquals(Map.of("available", true, "error", "timeout"), recognize(() -> idle(Duration.ofSeconds(20))));
        // Empty audio and missing arguments both answer error 7 at once, without any recognizer
        // callback.
        assertEquals(Map.of("available", true, "error", 7), send("recognize", Map.of("pcm", new byte[0])).value[1]);
        assertEquals(Map.of("available", true, "error", 7), send("recognize", null).value[1]);
    }

    @Test
    public void downloadAnswersAtOnceAndEndsOnce() throws Exception {
        assertEquals("success", send("download", Map.of("lang", "fr-FR")).value[0]);
        // After 120 simulated seconds, the OnDeviceStt log must contain exactly one "download
        // fr-FR:" line, so a download ends only once even though it is answered immediately.
        idle(Duration.ofSeconds(120));
        long ends = ShadowLog.getLogsForTag("OnDeviceStt").stream().filter(l -> l.msg.startsWith("download fr-FR:")).count();
        assertEquals(1, ends);
    }

    @Test
    public void withoutOnDeviceRecognition() throws Exception {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        // Without on-device recognition, support and recognize answer only available=false at
        // once, and download succeeds with null.
        assertEquals(Map.of("available", false), send("support", null).value[1]);
        assertEquals(Map.of("available", false), send("recognize", null).value[1]);
        assertNull(send("download", null).value[1]);
    }
}
