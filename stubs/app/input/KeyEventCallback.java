// Stand-in for the Flutter KeyEventChannel's EventResponseHandler.
package app.input;

public interface KeyEventCallback {
    void onHandled(boolean handled);
}
