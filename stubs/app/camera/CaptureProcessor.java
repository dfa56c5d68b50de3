// Stand-in for CameraX's CaptureNode: images go to the current request; with none they are closed.
package app.camera;

import C.p0_2;
import java.util.ArrayList;
import java.util.List;

public final class CaptureProcessor {
    public Object currentRequest;
    public final List<p0_2> images = new ArrayList<>();

    public void onImage(p0_2 image) {
        if (this.currentRequest == null) {
            image.close();
        } else {
            this.images.add(image);
        }
    }
}
