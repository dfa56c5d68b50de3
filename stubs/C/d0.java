// Stand-in for CameraX's CacheAnalyzingImageProxy: the image being analyzed (l); closing it lets the
// holder analyze the image that waited meanwhile.
package C;

import app.dispatch.LatestImageHolder;

public final class d0 extends p0_2 {
    public final p0_2 l;
    private final LatestImageHolder holder;

    public d0(p0_2 l, LatestImageHolder holder) {
        super(l.width, l.height, l.format, l.data, l.timestamp);
        this.l = l;
        this.holder = holder;
    }

    @Override
    public void close() {
        p0_2 next;
        synchronized (this.holder.lock) {
            if (this.closed) {
                return;
            }
            super.close();
            this.l.close();
            this.holder.pendingTask = null;
            next = this.holder.image;
            this.holder.image = null;
        }
        if (next != null) {
            this.holder.f(next);
        }
    }
}
