package app.encoding;

import encoders.PrimitiveEncoder;
import encoders.ValueContext;

import java.io.IOException;

/**
 * Kind 0 writes a String and every other kind writes a Boolean. A value of the wrong type throws
 * ClassCastException, and a null Boolean throws NullPointerException.
 */
public final class ScalarEncoder implements PrimitiveEncoder {
    public final int kind;

    public ScalarEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueContext) obj2).putString((String) obj);
                return;
            default:
                ((ValueContext) obj2).putBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
