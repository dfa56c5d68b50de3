// Stand-in for a host that launches requests on its dispatcher thread.
package launch;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public final class LaunchHost {
    public final Handler dispatcher;
    public final List<LaunchRequest> launched = new ArrayList<>();

    public LaunchHost(Handler dispatcher) {
        this.dispatcher = dispatcher;
    }
}
