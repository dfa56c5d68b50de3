// Stand-in for kotlinx.serialization's StructureKind objects.
package descriptors;

public final class StructureKinds {
    public static final StructureKinds classKind = new StructureKinds("CLASS");
    public static final StructureKinds objectKind = new StructureKinds("OBJECT");
    public final String name;

    private StructureKinds(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
