// Stand-in for kotlin.Result.Failure, the failed value of an Outcome.
package runtime;

public final class OutcomeFailure {
    public final Throwable exception;

    public OutcomeFailure(Throwable exception) {
        this.exception = exception;
    }
}
