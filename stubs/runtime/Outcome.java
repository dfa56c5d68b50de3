// Stand-in for a boxed kotlin.Result, whose value Java cannot read: value is the result or an OutcomeFailure.
package runtime;

public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOf(Object value) {
        return value instanceof OutcomeFailure ? ((OutcomeFailure) value).exception : null;
    }
}
