/*
 * Base descriptor for list-like collections, where subclasses supply only the serial name.
 */
package app.serial;

import descriptors.Descriptor;

/**
 * Descriptor of a list-like collection: element i is named "i" and described by the element descriptor.
 */
public abstract class ListLikeDescriptor implements Descriptor {
    public final Descriptor element;

    public ListLikeDescriptor(Descriptor element) {
        this.element = element;
    }

    @Override
    public abstract String getSerialName();

    @Override
    public String getElementName(int index) {
        // For example, index 2 gives "2".
        return String.valueOf(index);
    }

    @Override
    public Descriptor getElementDescriptor(int index) {
        // Only negatives are rejected. The length is not part of the descriptor, so there is no
        // upper bound, and index 1000 still returns the element descriptor.
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + getSerialName() + " expects only non-negative indices");
        }
        return this.element;
    }
}
