// Stand-in for the Firebase encoders library's EncodingException.
package encoders;

public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }

    public EncodingFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
