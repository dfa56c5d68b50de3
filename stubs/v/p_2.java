// Stand-in for CameraX's camera factory: b = its cache, j = the coordinator that J() shuts down.
package v;

public final class p_2 {
    public final A.a_2 b = new A.a_2();
    public Coordinator j;

    public interface Coordinator {
        void J();
    }
}
