// Stand-in for CameraX's ListenableFuture: l is the value once completed; listeners run on their executor.
package l0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class k_2 extends CompletableFuture<Object> {
    public volatile Object l;

    @Override
    public boolean complete(Object value) {
        if (!isDone()) {
            this.l = value;
        }
        return super.complete(value);
    }

    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
