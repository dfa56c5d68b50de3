// Stand-in for CameraX's DefaultSurfaceProcessor input-surface release callback.
package effects;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import app.dispatch.SurfaceRequestHolder;
import functions.ValueConsumer;

public final class InputSurfaceCleanup implements ValueConsumer {
    public final SurfaceProcessor processor;
    public final SurfaceRequestHolder request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public InputSurfaceCleanup(SurfaceProcessor processor, SurfaceRequestHolder request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        this.request.infoListener = null;
        this.texture.setOnFrameAvailableListener(null);
        this.texture.release();
        this.surface.release();
        // This stub stops at the count, while CameraX's DefaultSurfaceProcessor then also checks
        // whether it can release itself.
        this.processor.inputCount--;
    }
}
