// Stand-in for CameraX's FeatureGroupResolutionResult.UseCaseNotSupported: a = the use case.
package G;

public final class c_2 {
    public final Object a;

    public c_2(Object a) {
        this.a = a;
    }
}
