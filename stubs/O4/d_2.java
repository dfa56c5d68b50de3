// Stand-in for CameraX's Preconditions: g(message, expression) = checkState.
package O4;

public final class d_2 {
    public static void g(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
