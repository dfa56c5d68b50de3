// Stand-in for CameraX's processing Packet: a = the image, c = its format, f = rotation degrees.
package S;

public final class b_2 {
    public final Object a;
    public final int c, f;

    public b_2(Object a, int c, int f) {
        this.a = a;
        this.c = c;
        this.f = f;
    }
}
