// Stand-in for the Firebase encoders library's FieldDescriptor.
package encoders;

public final class FieldSpec {
    public final String name;

    public FieldSpec(String name) {
        this.name = name;
    }
}
