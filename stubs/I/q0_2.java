// Stand-in for CameraX's ImageReaderProxy: a queue of images; acquireLatestImage keeps only the newest.
package I;

import C.p0_2;
import java.util.ArrayDeque;

public final class q0_2 implements app.cameraimpl.ImageSource {
    private final ArrayDeque<p0_2> images = new ArrayDeque<>();
    private final int maxImages;
    private boolean closed;

    public q0_2(int maxImages) {
        this.maxImages = maxImages;
    }

    // The producer side (the reader's surface); false when full or closed.
    public synchronized boolean add(p0_2 image) {
        if (this.closed || this.images.size() >= this.maxImages) {
            return false;
        }
        return this.images.add(image);
    }

    @Override
    public synchronized p0_2 acquireLatestImage() {
        if (this.closed) {
            throw new IllegalStateException("ImageReader is closed");
        }
        while (this.images.size() > 1) {
            this.images.poll().close();
        }
        return this.images.poll();
    }

    public synchronized void close() {
        this.closed = true;
        for (p0_2 image : this.images) {
            image.close();
        }
        this.images.clear();
    }
}
