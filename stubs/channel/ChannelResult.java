// Stand-in for Flutter's MethodChannel.Result; the shrunk name I3.k_2 forwards to it.
package channel;

public interface ChannelResult extends MethodReply, I3.k_2 {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();

    @Override
    default void b(Object value) {
        success(value);
    }

    @Override
    default void d(String code, String message, Object details) {
        error(code, message, details);
    }
}
