// Stand-in for Flutter's StringCodec decoding: c reads a UTF-8 message (null stays null).
package J3;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class x_2 {
    public static String c(ByteBuffer message) {
        return message == null ? null : StandardCharsets.UTF_8.decode(message).toString();
    }
}
