// Stand-in for CameraX's camera control implementation.
package pipeline;

public final class ListenerHostImpl extends ListenerHost {
}
