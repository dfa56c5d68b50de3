// Stand-in for CameraX's in-progress Recording: its event consumer and its end.
package recording;

import functions.ValueConsumer;

public final class RecordingSession {
    public ValueConsumer eventConsumer;
    public boolean done;
    public int error;
}
