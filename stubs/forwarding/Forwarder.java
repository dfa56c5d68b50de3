// Stand-in for a camera-library forwarder to its target.
package forwarding;

public final class Forwarder {
    public Target target;

    public interface Target {
        void deliver(Object value);
    }
}
