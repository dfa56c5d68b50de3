/*
 * Keeps at most one pending analysis task and one waiting image, both guarded by lock. When an
 * image arrives while a task is pending, it replaces the waiting image if it is newer and is
 * closed otherwise. With no task pending, a new d0 starts for the image. While E is false, every
 * incoming image is closed at once.
 */
package app.dispatch;

import C.*;
import java.util.concurrent.Executor;

// Analyzer input that keeps only the newest image while an earlier one is still being analyzed.
public final class LatestImageHolder extends a0_2 {
    public final Executor executor;
    public final Object lock = new Object();
    public p0_2 image;
    public d0 pendingTask;

    public LatestImageHolder(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final p0_2 b(I.q0_2 reader) {
        return reader.acquireLatestImage();
    }

    @Override
    public final void d() {
        // Closes and forgets only the waiting image; the pending task is left as it is.
        try {
            synchronized (this.lock) {
                p0_2 current = this.image;
                if (current != null) {
                    current.close();
                    this.image = null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void f(p0_2 proxy) {
        try {
            synchronized (this.lock) {
                if (E) {
                    d0 pending = this.pendingTask;
                    if (pending != null) {
                        // Compares l().e() of the two images. For example, 5 against a pending 7
                        // is closed, while 9 replaces and closes any earlier waiting image.
                        if (proxy.l().e() <= pending.l.l().e()) {
                            proxy.close();
                            return;
                        }
                        p0_2 previous = this.image;
                        if (previous != null) {
                            previous.close();
                        }
                        this.image = proxy;
                        return;
                    }
                    d0 task = new d0(proxy, this);
                    // pendingTask is set before the hand-off, so images that arrive meanwhile take
                    // the waiting-image path.
                    this.pendingTask = task;
                    M.k_2.a(c(task), new A0.o_2(4, task), android.support.v4.media.session.a_2.k());
                    return;
                }
                proxy.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
