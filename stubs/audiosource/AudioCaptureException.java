// Stand-in for CameraX's AudioSourceAccessException.
package audiosource;

public final class AudioCaptureException extends Exception {
    public AudioCaptureException(String message) {
        super(message);
    }
}
