// Stand-in for CallbackToFutureAdapter.Completer (l0.h_2): completes its future l; b = set, d = setException.
package app.futures;

public final class ResultCompleter {
    public final l0.k_2 l = new l0.k_2();

    public void b(Object value) {
        this.l.complete(value);
    }

    public void d(Throwable error) {
        this.l.completeExceptionally(error);
    }

    public void setException(Throwable error) {
        d(error);
    }
}
