// Stand-in for Flutter's EventChannel: when Dart listens, the platform's listener gets the sink.
package channels;

public final class EventStream {
    public interface Listener {
        void onListen(ProgressSink sink);
    }

    public final Listener listener;

    public EventStream(A3.b_2 messenger, String name, Listener listener) {
        this.listener = listener;
        messenger.setMessageHandler(name, this);
    }

    // Dart's side: starts listening with the given sink.
    public void listen(ProgressSink sink) {
        this.listener.onListen(sink);
    }
}
