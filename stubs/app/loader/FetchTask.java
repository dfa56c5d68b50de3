// Stand-in for CameraX's LiveDataObservable: m holds the latest I.v0_2 result.
package app.loader;

public class FetchTask {
    public final androidx.lifecycle.C_2 m = new androidx.lifecycle.C_2();
}
