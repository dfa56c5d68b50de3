// Stand-in for CameraX's FeatureGroupResolutionResult.Supported: a = the group.
package G;

public final class a_2 {
    public final E.c_2 a;

    public a_2(E.c_2 a) {
        this.a = a;
    }
}
