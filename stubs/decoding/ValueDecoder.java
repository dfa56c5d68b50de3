// Stand-in for kotlinx.serialization's Decoder and CompositeDecoder, merged.
package decoding;

import descriptors.Descriptor;

public interface ValueDecoder {
    ValueDecoder beginStructure(Descriptor descriptor);

    // The next element's index, or -1 at the end of the structure.
    int decodeElementIndex(Descriptor descriptor);

    void endStructure(Descriptor descriptor);

    int decodeInt();

    long decodeLong();

    short decodeShort();

    String decodeString();
}
