// Stand-in for CameraX's SurfaceOutput: its surface and the close-event listener.
package effects;

import android.view.Surface;
import consumers.IndexedConsumer;
import executors.GlExecutor;
import java.util.concurrent.atomic.AtomicReference;

public final class OutputSurface {
    public final Surface surface;
    public GlExecutor executor;
    public final AtomicReference<IndexedConsumer> listener = new AtomicReference<>();

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(GlExecutor executor, IndexedConsumer listener) {
        this.executor = executor;
        this.listener.set(listener);
        return this.surface;
    }
}
