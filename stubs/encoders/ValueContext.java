// Stand-in for the Firebase encoders library's ValueEncoderContext.
package encoders;

import java.io.IOException;

public interface ValueContext {
    ValueContext putString(String value) throws IOException;

    ValueContext putBoolean(boolean value) throws IOException;
}
