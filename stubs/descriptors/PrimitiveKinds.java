// Stand-in for kotlinx.serialization's PrimitiveKind objects.
package descriptors;

public final class PrimitiveKinds {
    public static final PrimitiveKinds intKind = new PrimitiveKinds("INT");
    public static final PrimitiveKinds longKind = new PrimitiveKinds("LONG");
    public static final PrimitiveKinds shortKind = new PrimitiveKinds("SHORT");
    public static final PrimitiveKinds stringKind = new PrimitiveKinds("STRING");
    public final String name;

    private PrimitiveKinds(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
