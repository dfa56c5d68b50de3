// Stand-in for CameraX's ImageCapture.OutputFileResults; static m = a use case's feature-group type.
package i2;

public final class g_2 {
    public static E.d_2 m(C.O0_2 useCase) {
        return useCase.a;
    }
}
