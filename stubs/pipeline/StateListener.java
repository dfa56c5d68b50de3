// Stand-in for an observer of CameraX stream states.
package pipeline;

import state.StateSnapshot;

public interface StateListener {
    void onState(StateSnapshot snapshot);
}
