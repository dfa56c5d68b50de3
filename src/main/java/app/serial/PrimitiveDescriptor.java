/*
 * Leaf descriptor naming a primitive type, such as the "kotlin.String" of
 * DefaultElementSerializer.
 */
package app.serial;

import descriptors.Descriptor;
import descriptors.PrimitiveKinds;

/**
 * Descriptor of a primitive value: a serial name and a kind, and no elements.
 */
public final class PrimitiveDescriptor implements Descriptor {
    public final String serialName;
    public final PrimitiveKinds kind;

    public PrimitiveDescriptor(String serialName, PrimitiveKinds kind) {
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public String getElementName(int index) {
        // Every index throws, 0 included, so a primitive must never be asked for element names.
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public Descriptor getElementDescriptor(int index) {
        // Element descriptors fail the same way, because nothing lies below a primitive.
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }
}
