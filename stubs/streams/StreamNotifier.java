// Stand-in for a CameraX stream-change notifier.
package streams;

public interface StreamNotifier {
    void notifyStream();
}
