/*
 * Singleton serializer that writes and reads a value as a short through the encoder and decoder,
 * described by a primitive descriptor named kotlin.Short.
 */
package app.serial;

import encoding.ValueEncoder;

import decoding.ValueDecoder;

import descriptors.Descriptor;
import descriptors.PrimitiveKinds;

import serialization.Serializer;

public final class ShortSerializer implements Serializer {

    public static final ShortSerializer INSTANCE;

    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new ShortSerializer();
        descriptor = new PrimitiveDescriptor("kotlin.Short", PrimitiveKinds.shortKind);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeShort();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Any Number is accepted and narrowed by shortValue, so an Integer 70000 is encoded as
        // 4464 (70000 minus 65536).
        short v = ((Number)value).shortValue();
        encoder.encodeShort(v);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
