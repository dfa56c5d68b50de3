// Stand-in for CameraX's DeferrableSurface.
package camera;

public final class DeferredSurface {
    public boolean closed;

    public void close() {
        this.closed = true;
    }
}
