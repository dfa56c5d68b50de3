// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler.
package J3;

import java.nio.ByteBuffer;

public interface d_2 {
    void d(ByteBuffer message, A3.f_2 reply);
}
