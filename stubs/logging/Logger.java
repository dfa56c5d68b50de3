// Stand-in for CameraX's Logger (warning with a cause).
package logging;

public final class Logger {
    public static void w(String tag, String message, Throwable cause) {
        android.util.Log.w(tag, message, cause);
    }
}
