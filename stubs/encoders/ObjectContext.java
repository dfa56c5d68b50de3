// Stand-in for the Firebase encoders library's ObjectEncoderContext.
package encoders;

import java.io.IOException;

public interface ObjectContext {
    ObjectContext putLong(FieldSpec field, long value) throws IOException;

    ObjectContext put(FieldSpec field, Object value) throws IOException;
}
