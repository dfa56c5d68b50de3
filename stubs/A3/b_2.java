// Stand-in for the Flutter engine's DartExecutor: the messenger that joins platform channels to Dart.
// Dart's part is played by whoever calls send() and registers Dart-side handlers.
package A3;

import channel.ChannelResult;
import channel.MethodCall;
import channel.MethodCallHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    // The messenger as the shrunk code reads it (dartExecutor.p).
    public final Object p = new A0.o_2(0, this);

    public final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public final Map<String, MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();

    // The Dart callback this executor was started on, if any.
    public A2.i_2 callback;

    /**
     * Only records the callback; Flutter's DartExecutor.executeDartCallback starts that Dart code
     * running on the engine.
     */
    public void d(A2.i_2 callback) {
        this.callback = callback;
    }

    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    // Dart to platform: delivers a method call to the handler registered on the channel.
    public void send(String channel, MethodCall call, ChannelResult result) throws java.io.IOException {
        Object handler = this.handlers.get(channel);
        if (handler instanceof MethodCallHandler) {
            ((MethodCallHandler) handler).onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }

    // Platform to Dart: delivers a method call to the Dart-side handler of the channel, if one listens.
    public void sendToDart(String channel, MethodCall call, ChannelResult result) throws java.io.IOException {
        MethodCallHandler handler = this.dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
