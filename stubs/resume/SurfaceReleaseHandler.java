// Stand-in for CameraX's DualSurfaceProcessor input-surface release callback.
package resume;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import dual.DualSurfaceProcessor;
import functions.ValueConsumer;

public final class SurfaceReleaseHandler implements ValueConsumer {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseHandler(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        this.texture.setOnFrameAvailableListener(null);
        this.texture.release();
        this.surface.release();
        // This stub ends at the count, while CameraX's DualSurfaceProcessor then also checks
        // whether it can release itself.
        this.processor.inputCount--;
    }
}
