// Stand-in for CameraX's BufferProvider observable: its state listeners and their executors.
package streams;

import java.util.HashMap;
import java.util.Map;

public final class StreamTarget {
    public final Map<Object, Object> listeners = new HashMap<>();
}
