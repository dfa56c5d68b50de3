// Stand-in for kotlinx.serialization's KSerializer (one decoder type for both decoder roles).
package serialization;

import decoding.ValueDecoder;
import descriptors.Descriptor;
import encoding.ValueEncoder;

public interface Serializer {
    Object deserialize(ValueDecoder decoder);

    void serialize(ValueEncoder encoder, Object value);

    Descriptor getDescriptor();
}
