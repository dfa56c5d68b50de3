// Stand-in for CameraX's MetadataImageReader: images taken from the source wait in images.
package app.dispatch;

import app.cameraimpl.ImageSource;
import C.p0_2;
import java.util.ArrayList;
import java.util.List;

public final class MetadataFrameReader {
    public final Object lock = new Object();
    public int imageCount;
    public final List<p0_2> images = new ArrayList<>();

    public void onImageIncoming(ImageSource source) {
        p0_2 image = source.acquireLatestImage();
        if (image != null) {
            synchronized (this.lock) {
                this.images.add(image);
            }
        }
    }
}
