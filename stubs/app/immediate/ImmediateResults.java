// Stand-in for CameraX's ImmediateFuture: NULL_RESULT is already completed with null.
package app.immediate;

public final class ImmediateResults {
    public static final l0.k_2 NULL_RESULT = new l0.k_2();

    static {
        NULL_RESULT.complete(null);
    }
}
