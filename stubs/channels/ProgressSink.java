// Stand-in for Flutter's EventChannel.EventSink as the asset progress stream uses it.
package channels;

public interface ProgressSink {
    void sendProgress(int percent);

    void end();
}
