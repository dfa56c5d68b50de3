/*
 * Writes a collection as its size followed by each element through the element serializer. It
 * overrides the builder hooks of AbstractCollectionSerializer so that decoding fills a
 * LinkedHashSet, which build returns unchanged. ElementListSerializer keeps the format but swaps
 * in an ArrayList and its own descriptor.
 */
package app.serial;

import decoding.ValueDecoder;
import descriptors.Descriptor;
import encoding.ValueEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import serialization.Serializer;

/**
 * Serializer of a LinkedHashSet whose elements go through the element serializer. It writes the size,
 * then each element.
 */
public class ElementCollectionSerializer extends AbstractCollectionSerializer {
    public final Serializer element;
    public final Descriptor descriptor;

    public ElementCollectionSerializer(Serializer element) {
        // The anonymous descriptor only supplies the serial name, and element names and
        // descriptors come from ListLikeDescriptor.
        this(element, new ListLikeDescriptor(element.getDescriptor()) {
            @Override
            public String getSerialName() {
                return "kotlin.collections.LinkedHashSet";
            }
        });
    }

    /**
     * Package-private, so a subclass in this package can pass a different descriptor.
     */
    ElementCollectionSerializer(Serializer element, Descriptor descriptor) {
        this.element = element;
        this.descriptor = descriptor;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // The count comes first, then the elements in the collection's own iteration order.
        encoder.encodeInt(size(value));
        for (Iterator it = iterator(value); it.hasNext(); ) {
            this.element.serialize(encoder, it.next());
        }
    }

    @Override
    public Object createBuilder() {
        // A LinkedHashSet keeps the decoded order, but an element equal to an earlier one is not
        // added again, so duplicated input gives fewer elements than the written count.
        return new LinkedHashSet();
    }

    @Override
    public int builderSize(Object builder) {
        return ((Collection) builder).size();
    }

    @Override
    public Iterator iterator(Object collection) {
        return ((Collection) collection).iterator();
    }

    /**
     * index is ignored, and each decoded element is simply added to the set.
     */
    @Override
    public void readElement(ValueDecoder decoder, int index, Object builder) {
        ((Collection) builder).add(this.element.deserialize(decoder));
    }

    @Override
    public Object toBuilder(Object collection) {
        // A copy, so changes to the builder never reach the caller's collection.
        return new LinkedHashSet((Collection) collection);
    }

    @Override
    public int size(Object collection) {
        return ((Collection) collection).size();
    }

    @Override
    public Object build(Object builder) {
        // No copy or wrapping: the builder itself is the result.
        return builder;
    }
}
