// Stand-in for CameraX's camera control that keeps capture-result listeners.
package pipeline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ListenerHost {
    public final Registry registry = new Registry();
    public final Set<Object> activeListeners = new HashSet<>();

    public static final class Registry {
        public final ArrayList<Object> callbacks = new ArrayList<>();
    }
}
