// Stand-in for CameraX's LiveDataObservable.Result: a is the value.
package I;

public final class v0_2 {
    public final Object a;

    public v0_2(Object a) {
        this.a = a;
    }
}
