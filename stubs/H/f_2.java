// Stand-in for CameraX's TakePictureRequest: c = the app executor, d = the on-disk callback;
// onImage and onPostview are the in-memory callbacks.
package H;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class f_2 {
    public final Executor c;
    public final B2.f_2 d;
    public Consumer<Object> onImage, onPostview;
    public int remainingRetries;

    public f_2(Executor c, B2.f_2 d, int remainingRetries) {
        this.c = c;
        this.d = d;
        this.remainingRetries = remainingRetries;
    }

    public Executor getExecutor() {
        return this.c;
    }
}
