// Stand-in for CameraX's OpenGlRenderer (no real GL): init flag, GL thread, texture, outputs.
package effects;

import android.view.Surface;
import gl.GlChecks;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import recording.SurfaceCallback;

public class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureName;
    public SurfaceCallback surfaceCallback;
    public final Set<Surface> surfaces = new LinkedHashSet<>();

    public void registerOutputSurface(Surface surface) {
        GlChecks.checkState(this.initialized, true);
        GlChecks.checkThread(this.glThread);
        this.surfaces.add(surface);
    }
}
