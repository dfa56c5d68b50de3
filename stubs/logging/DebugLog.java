// Stand-in for CameraX's Logger (debug and warning lines).
package logging;

import android.util.Log;

public final class DebugLog {
    /**
     * This stub logs every line, while CameraX's Logger first checks the log level and shortens
     * the tag.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
