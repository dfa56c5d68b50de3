// Stand-in for the names of CameraX's VideoOutput.SourceState (kept as ints 1..3).
package states;

public final class StateNames {
    public static String nameOf(int state) {
        return state == 1 ? "ACTIVE_STREAMING" : state == 2 ? "ACTIVE_NON_STREAMING" : state == 3 ? "INACTIVE" : "null";
    }
}
