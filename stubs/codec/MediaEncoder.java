// Stand-in for CameraX's EncoderImpl: free input indices meet waiting buffer requests.
package codec;

import functions.ValueConsumer;
import java.util.ArrayDeque;
import java.util.Queue;

public final class MediaEncoder {
    public String tag = "Encoder";
    public Object state;
    public boolean sourceStopped;
    public final Queue<Integer> inputIndices = new ArrayDeque<>();
    public final Queue<ValueConsumer> inputRequests = new ArrayDeque<>();

    public void processInput() {
        while (!this.inputIndices.isEmpty() && !this.inputRequests.isEmpty()) {
            this.inputRequests.poll().accept(this.inputIndices.poll());
        }
    }
}
