/*
 * Deserializes a collection by reading encoded elements one at a time into a mutable builder and
 * then turning the builder into the final collection. Subclasses supply the builder, its size,
 * per-element reading and the final build; readAll fixes the order in which they are called, and
 * deserialize simply delegates to it.
 */
package app.serial;

import java.util.Iterator;

import decoding.ValueDecoder;

import serialization.Serializer;

public abstract class AbstractCollectionSerializer implements Serializer {
    @Override
    public Object deserialize(ValueDecoder decoder) {
        return this.readAll(decoder);
    }

    public final Object readAll(ValueDecoder decoder) {
        Object builder = this.createBuilder();
        // New elements are stored after any already in the builder. For example, if the builder
        // starts with 3 entries and the decoder reports 0, then 1, then -1, readElement is called
        // with 3 and then 4.
        int index = this.builderSize(builder);
        ValueDecoder structure = decoder.beginStructure(this.getDescriptor());

        // Read elements until the decoder reports the end of the structure (-1).
        while (true) {
            int elementIndex = structure.decodeElementIndex(this.getDescriptor());
            // -1 is the only value that ends the loop; every other value is added to the starting
            // offset.
            if (elementIndex == -1) {
                break;
            }
            this.readElement(structure, index + elementIndex, builder);
        }

        // endStructure is called only after the loop ends, so the structure is closed before build
        // runs.
        structure.endStructure(this.getDescriptor());
        return this.build(builder);
    }

    public abstract Object createBuilder();

    public abstract int builderSize(Object builder);

    public abstract Iterator iterator(Object collection);

    public abstract void readElement(ValueDecoder decoder, int index, Object builder);

    public abstract Object toBuilder(Object collection);

    public abstract int size(Object collection);

    public abstract Object build(Object builder);
}
