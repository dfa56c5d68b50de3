// Stand-in for CameraX's Threads.checkMainThread.
package app.threading;

import android.os.Looper;

public final class MainThreadGuard {
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
