// Stand-in for CameraX's VideoCapture pipeline owner: refreshes for its active source.
package recording;

import pipeline.SourceToken;

public final class RecordingController {
    public SourceToken activeSource;
    public int refreshes;

    public void refresh() {
        this.refreshes++;
    }
}
