// Stand-in for the pigeon callback helpers of camera_android_camerax: camera.ErrorReporter.report with the
// arguments reordered, so both report through one path.
package app.dispatch;

import app.pigeon.PigeonFailure;
import camera.ErrorReporter;

public final class PigeonCallbacks {
    public static void reportFailure(PigeonFailure failure, String apiName, Object callback) {
        ErrorReporter.report(apiName, callback, failure);
    }

    public static void reportChannelFailure(String code, String message, String details, String apiName, Object callback) {
        ErrorReporter.report(apiName, callback, new PigeonFailure(code, message, details));
    }
}
