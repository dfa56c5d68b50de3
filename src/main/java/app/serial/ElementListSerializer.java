/*
 * Same size-then-elements format as ElementCollectionSerializer, but it decodes into an ArrayList,
 * which keeps duplicates, under its own descriptor.
 */
package app.serial;

import decoding.ValueDecoder;
import java.util.ArrayList;
import java.util.Collection;
import serialization.Serializer;

/**
 * Serializer of an ArrayList ("kotlin.collections.ArrayList"); element i is placed at index i.
 */
public class ElementListSerializer extends ElementCollectionSerializer {
    public ElementListSerializer(Serializer element) {
        super(element, new ArrayListSerializer(element.getDescriptor()));
    }

    @Override
    public Object createBuilder() {
        return new ArrayList();
    }

    /**
     * add(index, ...) needs index to be at most the current size, so indices must arrive 0, 1, 2
     * in turn. For example, index 5 on a 2-element list throws IndexOutOfBoundsException.
     */
    @Override
    public void readElement(ValueDecoder decoder, int index, Object builder) {
        ((ArrayList) builder).add(index, this.element.deserialize(decoder));
    }

    @Override
    public Object toBuilder(Object collection) {
        // A copy, so the caller's collection stays unchanged.
        return new ArrayList((Collection) collection);
    }
}
