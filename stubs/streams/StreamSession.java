// Stand-in for a CameraX stream session.
package streams;

public final class StreamSession {
}
