/*
 * Writes a single scalar into a value context: kind 0 writes the value as a String, any other kind
 * as a boolean.
 */
package app.encoding;

import encoders.PrimitiveEncoder;
import encoders.ValueContext;

import java.io.IOException;

public final class ScalarEncoder implements PrimitiveEncoder {
    public final int kind;

    public ScalarEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueContext) context).putString((String) value);
                return;
            // A value that is not a Boolean fails here with ClassCastException.
            default:
                ((ValueContext) context).putBoolean(((Boolean) value).booleanValue());
                return;
        }
    }
}
