// Stand-in for CameraX's ImageCaptureException (CaptureFailure): a is the error code.
package C;

public final class j0_2 extends Exception {
    public final int a;

    public j0_2(int a, String message, Throwable cause) {
        super(message, cause);
        this.a = a;
    }
}
