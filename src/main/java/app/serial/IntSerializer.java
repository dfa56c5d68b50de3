/*
 * Singleton serializer that writes and reads a value as an int through the encoder and decoder,
 * described by a primitive descriptor named kotlin.Int.
 */
package app.serial;

import encoding.ValueEncoder;

import decoding.ValueDecoder;

import descriptors.Descriptor;
import descriptors.PrimitiveKinds;

import serialization.Serializer;

public final class IntSerializer implements Serializer {

    public static final IntSerializer INSTANCE;

    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new IntSerializer();
        descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKinds.intKind);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeInt();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Any Number is accepted and narrowed by intValue, so a Long 4294967297 is encoded as 1.
        int v = ((Number)value).intValue();
        encoder.encodeInt(v);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
