// Stand-in for CameraX's GL-thread executor.
package executors;

public interface GlExecutor extends java.util.concurrent.Executor {
}
