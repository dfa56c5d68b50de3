// Stand-in for CallbackToFutureAdapter.getFuture.
package app.adapters;

import app.futures.FutureResolver;
import app.futures.ResultCompleter;

public final class FutureAdapter {
    public static l0.k_2 futureOf(FutureResolver resolver) {
        ResultCompleter completer = new ResultCompleter();
        try {
            // The returned label is dropped; CallbackToFutureAdapter keeps it as the future's tag.
            resolver.dispatchRun(completer);
        } catch (RuntimeException e) {
            completer.d(e);
        }
        return completer.l;
    }
}
