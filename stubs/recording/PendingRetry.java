// Stand-in for CameraX's Recorder retry of a source-state change.
package recording;

import java.util.concurrent.Future;

public final class PendingRetry {
    public boolean cancelled;
    public Future future;
}
