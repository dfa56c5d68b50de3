// Stand-in for CameraX's ProcessingRequest: its id and the request state.
package app.capture;

public final class PendingCapture {
    public final int requestId;
    public final H.q_2 state;

    public PendingCapture(int requestId, H.q_2 state) {
        this.requestId = requestId;
        this.state = state;
    }
}
