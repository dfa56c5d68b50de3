// Stand-in for the androidx ActivityManager compat helper: the process exit records of a package.
package compat;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import java.util.List;

public final class ActivityManagerCompat {
    public static List<ApplicationExitInfo> getHistoricalProcessExitReasons(ActivityManager manager, String packageName, int max) {
        return manager.getHistoricalProcessExitReasons(packageName, 0, max);
    }
}
