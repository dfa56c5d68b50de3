// Stand-in for CameraX's EncoderImpl: free input indices meet waiting buffer requests.
package codec;

import functions.ValueConsumer;
import java.util.ArrayDeque;
import java.util.Queue;

public final class MediaEncoder {
    public String tag = "Encoder";
    public State state;
    public boolean sourceStopped;
    public final Queue<Integer> inputIndices = new ArrayDeque<>();
    public final Queue<ValueConsumer> inputRequests = new ArrayDeque<>();

    // The encoder's internal states, in the order whose ordinals kind 3 of app.assets.DispatchTask reads.
    public enum State {
        CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
    }

    public void processInput() {
        while (!this.inputIndices.isEmpty() && !this.inputRequests.isEmpty()) {
            this.inputRequests.poll().accept(this.inputIndices.poll());
        }
    }
}
