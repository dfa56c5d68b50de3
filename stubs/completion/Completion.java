// Stand-in for CallbackToFutureAdapter.Completer: completes or fails its future.
package completion;

public final class Completion extends java.util.concurrent.CompletableFuture<Object> {
    public void fail(Throwable cause) {
        completeExceptionally(cause);
    }
}
