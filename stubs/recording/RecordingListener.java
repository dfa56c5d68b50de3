// Stand-in for CameraX's capture-result listener.
package recording;

public interface RecordingListener {
}
