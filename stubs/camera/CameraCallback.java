// Stand-in for an R8-merged lambda class of the camera plugin; kind picks the lambda.
package camera;

public final class CameraCallback {
    public final int kind;

    public CameraCallback(int kind) {
        this.kind = kind;
    }
}
