// Stand-in for an observer of the camera library's observables.
package observers;

public interface ValueObserver {
    void onValue(Object value);
}
