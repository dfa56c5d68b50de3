// Stand-in for an R8 switch-map helper: the case index of a state (enum, or an int state).
package camera;

public final class Ordinals {
    public static int of(Object state) {
        return state instanceof Enum ? ((Enum<?>) state).ordinal() : (Integer) state;
    }
}
