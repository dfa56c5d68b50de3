// Stand-in for the camera plugin's failure reporting: a failed call is logged under its API's tag and handed
// to the target when the target is a callback (a Function1 taking the failed Outcome).
package camera;

import android.util.Log;
import app.outcome.Outcomes;
import kotlin.jvm.functions.Function1;

public final class ErrorReporter {
    public static void report(String tag, Object target, Throwable failure) {
        Log.e(tag, String.valueOf(failure.getMessage()), failure);
        if (target instanceof Function1) {
            ((Function1) target).invoke(Outcomes.failure(failure));
        }
    }
}
