/*
 * Describes a generated class by serial name and element names. Element descriptors come from the
 * child serializers that the generator creates.
 */
package app.serial;

import descriptors.Descriptor;
import kotlin.Lazy;
import kotlin.LazyKt;
import serialization.Serializer;

/**
 * Descriptor of a generated class serializer. The element serializers come from the generator once, on
 * first use (LazyDelegate kind 0); the hash code comes from the type-parameter descriptors (kind 1).
 */
public final class GeneratedDescriptor implements Descriptor {
    /** Creates the element serializers, a Serializer[]. */
    public interface Generator {
        /**
         * Must return a Serializer[], because getElementDescriptor casts to it.
         */
        Object create();
    }

    public final String serialName;
    public final String[] elementNames;
    public final Generator generator;
    /**
     * Type-parameter descriptors, themselves lazy, from which the hash is computed.
     */
    public final Lazy lazyDescriptors;
    /**
     * These initializers run before the constructor assigns the fields. lazy() holds each delegate
     * until the first getValue, and by then the fields are set.
     */
    public final Lazy childSerializers = LazyKt.lazy(new LazyDelegate(this, 0));
    public final Lazy hash = LazyKt.lazy(new LazyDelegate(this, 1));

    public GeneratedDescriptor(String serialName, String[] elementNames, Generator generator, Lazy typeParameterDescriptors) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.generator = generator;
        this.lazyDescriptors = typeParameterDescriptors;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public String getElementName(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return this.elementNames[index];
    }

    @Override
    public Descriptor getElementDescriptor(int index) {
        // The first call runs the generator, and later calls reuse the same array.
        return ((Serializer[]) this.childSerializers.getValue())[index].getDescriptor();
    }

    @Override
    public int hashCode() {
        // The first call computes the hash, and later calls return the cached value.
        return (Integer) this.hash.getValue();
    }
}
