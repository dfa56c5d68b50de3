// Stand-in for a snapshot request queued on CameraX's DefaultSurfaceProcessor.
package effects;

public final class QueuedRequest {
}
