// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package channel;

import java.io.IOException;

public interface MethodCallHandler {
    /**
     * Flutter's version declares no checked exception.
     */
    void onMethodCall(MethodCall call, MethodReply result) throws IOException;
}
