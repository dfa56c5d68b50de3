// Stand-in for CameraX's Recorder audio-source callback.
package audio;

import consumers.IndexedConsumer;
import recording.RecordingStats;

public final class AudioSourceCallback {
    public IndexedConsumer errorConsumer;
    public RecordingStats stats;
}
