// Stand-in for kotlin.Result.failure, boxed as an Outcome.
package app.outcome;

import runtime.Outcome;
import runtime.OutcomeFailure;

public final class Outcomes {
    public static Outcome failure(Throwable exception) {
        return new Outcome(new OutcomeFailure(exception));
    }
}
