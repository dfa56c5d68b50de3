// Stand-in for pigeon's generated error class (code, message, details).
package app.pigeon;

public final class PigeonFailure extends RuntimeException {
    public final String code;
    public final Object details;

    public PigeonFailure(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
