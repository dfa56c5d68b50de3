// Stand-in for CameraX's SurfaceRequest: the requested size, the provided surface, its listeners.
package app.dispatch;

import android.util.Size;
import android.view.Surface;
import functions.ValueConsumer;
import java.util.concurrent.Executor;

public final class SurfaceRequestHolder {
    public final Size resolution;
    public final boolean primary;
    public Surface surface;
    public ValueConsumer infoListener;
    public ValueConsumer releaseListener;

    public SurfaceRequestHolder(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    // Transformation-info listener, run on the executor.
    public void addListener(Executor executor, ValueConsumer listener) {
        this.infoListener = listener;
    }

    // The release listener runs on the executor once the camera is done with the surface.
    public void provideSurface(Surface surface, Executor executor, ValueConsumer onRelease) {
        // A later call replaces the surface here; SurfaceRequest keeps the first and reports it
        // already provided.
        this.surface = surface;
        this.releaseListener = onRelease;
    }
}
