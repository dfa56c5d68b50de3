// Stand-in for CameraX's UseCase as the feature-group code sees it: a is its use-case type.
package C;

public final class O0_2 {
    public final E.d_2 a;

    public O0_2(E.d_2 a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "UseCase(" + this.a + ")";
    }
}
