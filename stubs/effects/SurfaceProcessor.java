// Stand-in for CameraX's DefaultSurfaceProcessor (no GL): inputs, outputs and frames.
package effects;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import executors.GlExecutor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final List<QueuedRequest> queuedRequests = new ArrayList<>();
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public final GlRenderer renderer = new GlRenderer();
    public GlExecutor executor;
    public Handler handler;
    public int inputCount;
    public int frames;
    public Object transformation;

    /**
     * Only counts frames, while CameraX's renders the frame to each output surface.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        this.frames++;
    }
}
