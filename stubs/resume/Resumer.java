// Stand-in for the resume helpers of a future-to-coroutine bridge.
package resume;

import runtime.Outcome;

public final class Resumer {
    public static void resume(Outcome outcome, ResumeTarget target) {
        target.resumeWith(outcome);
    }

    public static void fail(ResumeTarget target, Exception e) {
        target.resumeWith(new Outcome(new runtime.OutcomeFailure(e)));
    }
}
