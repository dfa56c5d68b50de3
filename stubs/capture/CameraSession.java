// Stand-in for CameraX's CaptureSession: its lock, open state and configured surfaces.
package capture;

import java.util.ArrayList;

public final class CameraSession {
    public final Object lock = new Object();
    public boolean opened;
    public ArrayList surfaces;

    public boolean isOpened() {
        return this.opened;
    }

    public void debugLog(String message) {
        logging.DebugLog.debug("CaptureSession", message);
    }
}
