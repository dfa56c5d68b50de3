// Stand-in for CameraX's GroupableFeature: a = its name, b = the use-case type it needs (or null).
package D;

public final class a_2 {
    public final String a;
    public final E.d_2 b;

    public a_2(String a, E.d_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
