// Stand-in for CameraX's CameraXExecutors: k = direct executor, x = main-thread executor.
package android.support.v4.media.session;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class a_2 {
    public static Executor k() {
        return Runnable::run;
    }

    public static Executor x() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }
}
