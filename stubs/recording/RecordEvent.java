// Stand-in for CameraX's VideoRecordEvent.
package recording;

public final class RecordEvent {
}
