// Stand-in for CameraX's Recorder: the state that a video-source change acts on.
package recording;

import codec.MediaEncoder;
import java.util.concurrent.Future;

public final class VideoRecorder {
    public int sourceState;
    public Object activeOutput;
    public PendingRetry stateRetry;
    public boolean needsReset;
    public RecordingSession currentRecording;
    public Future nonStreamingTimeout;
    public MediaEncoder videoEncoder;

    // Drops the recording state; the next start begins afresh.
    public void reset(boolean force) {
        this.needsReset = false;
        this.currentRecording = null;
    }

    public void failRecording(RecordingSession session, int error, Throwable cause) {
        session.error = error;
        session.done = true;
    }

    public static void notifySourceStopped(MediaEncoder encoder) {
        encoder.sourceStopped = true;
    }
}
