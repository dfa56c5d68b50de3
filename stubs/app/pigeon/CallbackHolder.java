// Stand-in for a pigeon ProxyApi lambda class that captures the caller's callback.
package app.pigeon;

public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
