// Stand-in for an R8 switch-map helper: the case index of an enum state.
package capture;

public final class EnumOrdinals {
    public static int ordinal(Object state) {
        return ((Enum<?>) state).ordinal();
    }
}
