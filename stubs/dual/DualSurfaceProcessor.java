// Stand-in for CameraX's DualSurfaceProcessor (no GL): two inputs, outputs and frames.
package dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import effects.OutputSurface;
import executors.GlExecutor;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public final DualGlRenderer renderer = new DualGlRenderer();
    public GlExecutor executor;
    public Handler handler;
    public int inputCount;
    public int frames;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    /**
     * Only counts frames, while CameraX's renders both input textures to each output.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        this.frames++;
    }
}
