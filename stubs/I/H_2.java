// Stand-in for CameraX's CameraInternal (a camera the registry holds): l() = its camera info; release()
// closes it, and the returned future completes once it is released.
package I;

public class H_2 {
    public final F_2 info;
    private final l0.k_2 released = new l0.k_2();

    public H_2(F_2 info) {
        this.info = info;
    }

    public F_2 l() {
        return this.info;
    }

    public l0.k_2 release() {
        // Completes at once; real cameras release asynchronously.
        this.released.complete(null);
        return this.released;
    }
}
