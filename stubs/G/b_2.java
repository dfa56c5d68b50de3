// Stand-in for CameraX's FeatureGroupResolutionResult.Unsupported.
package G;

public final class b_2 {
}
