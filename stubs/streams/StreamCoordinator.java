// Stand-in for a CameraX stream coordinator: its sessions and pending completions.
package streams;

import completion.Completion;
import java.util.HashSet;
import java.util.Set;

public final class StreamCoordinator {
    public final Set<StreamSession> sessions = new HashSet<>();
    public final Set<Completion> completions = new HashSet<>();
}
