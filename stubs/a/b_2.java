// Stand-in for CameraX's Logger: p = debug, v = error.
package a;

import android.util.Log;

public final class b_2 {
    public static void p(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.e(tag, message);
    }
}
