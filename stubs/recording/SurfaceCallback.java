// Stand-in for CameraX's renderer surface listener.
package recording;

import android.view.Surface;

public interface SurfaceCallback {
    void onSurface(Surface surface);
}
