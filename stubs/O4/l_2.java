// Stand-in for CameraX's Threads: d() = checkMainThread.
package O4;

public final class l_2 {
    public static void d() {
        app.threading.MainThreadGuard.check();
    }
}
