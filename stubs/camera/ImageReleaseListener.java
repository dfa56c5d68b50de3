// Stand-in for the camera library's ImageWriter release listener.
package camera;

import android.media.ImageWriter;

public interface ImageReleaseListener extends ImageWriter.OnImageReleasedListener {
}
