// Stand-in for the Firebase encoders library's Encoder.
package encoders;

import java.io.IOException;

public interface BaseEncoder {
    void encode(Object value, Object context) throws IOException;
}
