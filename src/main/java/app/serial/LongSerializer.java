/*
 * Singleton serializer that writes and reads a value as a long through the encoder and decoder,
 * described by a primitive descriptor named kotlin.Long.
 */
package app.serial;

import encoding.ValueEncoder;

import decoding.ValueDecoder;

import descriptors.Descriptor;
import descriptors.PrimitiveKinds;

import serialization.Serializer;

public final class LongSerializer implements Serializer {

    public static final LongSerializer INSTANCE;

    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new LongSerializer();
        descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.longKind);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeLong();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Any Number is accepted; longValue truncates fractions toward zero, so a Double 2.9 is
        // encoded as 2.
        long v = ((Number)value).longValue();
        encoder.encodeLong(v);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
