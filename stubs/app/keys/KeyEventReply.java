// Stand-in for the Flutter KeyEventChannel reply lambda, which captures the response handler.
package app.keys;

public final class KeyEventReply {
    public final Object callback;

    public KeyEventReply(Object callback) {
        this.callback = callback;
    }
}
