// Stand-in for CameraX's SafeCloseImageReaderProxy around reader a.
package C;

public final class C0_2 {
    public final I.q0_2 a;

    public C0_2(I.q0_2 a) {
        this.a = a;
    }

    // safeClose()
    public void d() {
        close();
    }

    public void close() {
        this.a.close();
    }
}
