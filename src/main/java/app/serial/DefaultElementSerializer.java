/*
 * Handles String elements for the collection serializers, passing them straight to the encoder's
 * and decoder's string methods under one shared primitive descriptor.
 */
package app.serial;

import decoding.ValueDecoder;
import descriptors.Descriptor;
import descriptors.PrimitiveKinds;
import encoding.ValueEncoder;
import serialization.Serializer;

/**
 * Element serializer of the collection serializers: a String under the serial name "kotlin.String".
 */
public final class DefaultElementSerializer implements Serializer {
    /**
     * Shared instance, since the class keeps no state of its own.
     */
    public static final DefaultElementSerializer INSTANCE = new DefaultElementSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKinds.stringKind);

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return decoder.decodeString();
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // A value that is not a String fails here with ClassCastException.
        encoder.encodeString((String) value);
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }
}
