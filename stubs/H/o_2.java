// Stand-in for CameraX's capture pipeline node that owns the current request h.
package H;

public final class o_2 {
    public final q_2 h;

    public o_2(q_2 h) {
        this.h = h;
    }
}
