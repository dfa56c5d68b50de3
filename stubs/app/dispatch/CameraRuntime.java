// Stand-in for CameraX's CameraX instance (C_2): g = camera factory, f = scheduler thread.
package app.dispatch;

import android.os.HandlerThread;
import app.cameraimpl.CameraRegistry;
import java.util.concurrent.Executor;

public final class CameraRuntime {
    public Lifecycle lifecycle;
    public final CameraRegistry cameraRepository = new CameraRegistry();
    public Executor cameraExecutor;
    public final v.p_2 g = new v.p_2();
    public HandlerThread f;

    public interface Lifecycle {
        void shutdown();
    }
}
