// Stand-in for the encoders library's map-entry field descriptors.
package descriptors;

import encoders.FieldSpec;

public final class StandardFields {
    public static final FieldSpec MAP_KEY = new FieldSpec("key");
    public static final FieldSpec MAP_VALUE = new FieldSpec("value");
}
