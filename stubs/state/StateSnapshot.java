// Stand-in for a CameraX stream state value.
package state;

public final class StateSnapshot {
}
