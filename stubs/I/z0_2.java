// Stand-in for CameraX's Observable.Observer: a = onNewData.
package I;

public interface z0_2 {
    void a(Object value);

    void onError(Throwable error);
}
