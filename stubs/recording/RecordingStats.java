// Stand-in for CameraX's RecordingStats audio figures.
package recording;

public final class RecordingStats {
    public double audioLevel;
}
