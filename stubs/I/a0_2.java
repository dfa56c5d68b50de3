// Stand-in for CameraX's ConstantObservable: e is the completed future of its value (e.l).
package I;

public final class a0_2 {
    public final l0.k_2 e = new l0.k_2();

    public a0_2(Object value) {
        this.e.complete(value);
    }
}
