// Stand-in for CameraX's audio stream reader: closed once, on its executor.
package audiosource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioReader {
    public final AtomicBoolean closed = new AtomicBoolean();
    public Executor executor;
    public boolean released;
}
