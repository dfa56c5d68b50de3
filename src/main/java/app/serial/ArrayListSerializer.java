/*
 * Supplies the serial name kotlin.collections.ArrayList for a list-like descriptor built around
 * the given element descriptor.
 */
package app.serial;

import descriptors.Descriptor;

public final class ArrayListSerializer extends ListLikeDescriptor {
    @Override
    public final String getSerialName() {
        return "kotlin.collections.ArrayList";
    }

    public ArrayListSerializer(Descriptor element) {
        super(element);
    }
}
