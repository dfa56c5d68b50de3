// Stand-in for CameraX's Futures.addCallback: the callback hears the future's outcome on the executor.
package M;

import java.util.concurrent.ExecutionException;

public final class k_2 {
    public static void a(l0.k_2 future, A0.o_2 callback, java.util.concurrent.Executor executor) {
        future.addListener(() -> {
            try {
                // A throw from onSuccess itself reaches onFailure here; CameraX calls onSuccess
                // outside its try, so such a throw propagates.
                callback.onSuccess(future.get());
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }, executor);
    }
}
