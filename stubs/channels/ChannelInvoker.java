// Stand-in for the invoking side of Flutter's MethodChannel (platform to Dart).
package channels;

public interface ChannelInvoker {
    void invokeMethod(String method, Object arguments, Object result);
}
