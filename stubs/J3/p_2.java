// Stand-in for Flutter's MethodChannel: a named channel on the engine's messenger.
package J3;

import channel.ChannelResult;
import channel.MethodCall;
import channels.ChannelInvoker;

public final class p_2 implements ChannelInvoker {
    public final A3.b_2 messenger;

    public final String name;

    public p_2(A0.o_2 messenger, String name) {
        this((A3.b_2) messenger.b, name, null, null);
    }

    /**
     * Codec and taskQueue are ignored: values cross unencoded, where Flutter's MethodChannel
     * encodes them with its codec.
     */
    public p_2(A3.b_2 messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    // setMethodCallHandler
    public void b(Object handler) {
        this.messenger.setMessageHandler(this.name, handler);
    }

    public void a(String method, Object arguments, Object result) {
        invokeMethod(method, arguments, result);
    }

    @Override
    public void invokeMethod(String method, Object arguments, Object result) {
        try {
            this.messenger.sendToDart(this.name, new MethodCall(method, arguments), (ChannelResult) result);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
