// Stand-in for CameraX's CameraExecutor: runs tasks on l; e guards its shutdown.
package C;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class t_2 implements Executor {
    public final Object e = new Object();
    public final ExecutorService l = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        this.l.execute(task);
    }
}
