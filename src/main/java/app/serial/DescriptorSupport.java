/*
 * Two static helpers for generated descriptors: one turns a descriptor list into an array, and one
 * computes a descriptor hash code.
 */
package app.serial;

import descriptors.Descriptor;
import java.util.ArrayList;
import java.util.Arrays;

public final class DescriptorSupport {
    /**
     * Zero-length array shared by every empty result, and toArray uses it only for its element
     * type.
     */
    private static final Descriptor[] EMPTY = new Descriptor[0];

    /** The descriptors of a list as an array; an empty list gives one shared empty array. */
    public static Object createFrom(ArrayList descriptors) {
        return descriptors.isEmpty() ? EMPTY : descriptors.toArray(EMPTY);
    }

    /** Hash code of a generated descriptor from its serial name, element names and type parameters' names. */
    public static Object computeFor(GeneratedDescriptor owner, Descriptor[] typeParameters) {
        // Type-parameter names are folded in order, so swapping two parameters changes the hash.
        // With no parameters the hash is just this line.
        int hash = 31 * owner.serialName.hashCode() + Arrays.hashCode(owner.elementNames);
        for (Descriptor parameter : typeParameters) {
            hash = 31 * hash + parameter.getSerialName().hashCode();
        }
        // Returned as an Integer boxed in Object.
        return hash;
    }
}
