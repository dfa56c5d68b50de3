// Stand-in for kotlinx.serialization's SerialDescriptorImpl: a descriptor made by a builder.
package descriptors;

import building.DescriptorBuilder;
import java.util.List;
import java.util.Map;

/**
 * Unlike kotlinx.serialization's SerialDescriptorImpl, this stub does not override equals and
 * hashCode, so two descriptors built alike compare by identity.
 */
public final class BuiltDescriptor implements Descriptor {
    public final String serialName;
    public final StructureKinds kind;
    public final int elementsCount;
    public final List typeParameters;
    public final DescriptorBuilder builder;

    public BuiltDescriptor(String serialName, StructureKinds kind, int elementsCount, List typeParameters, DescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        this.typeParameters = typeParameters;
        this.builder = builder;
    }

    public String getSerialName() {
        return this.serialName;
    }

    public String getElementName(int index) {
        return (String) ((Map.Entry) this.builder.elements.get(index)).getKey();
    }

    public Descriptor getElementDescriptor(int index) {
        return (Descriptor) ((Map.Entry) this.builder.elements.get(index)).getValue();
    }
}
