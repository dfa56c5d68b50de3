// Stand-in for CameraX's FeatureGroupResolutionResult.UseCaseMissing: a = the missing use case, b = the feature.
package G;

public final class d_2 {
    public final Object a, b;

    public d_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
