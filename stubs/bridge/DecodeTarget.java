// Stand-in for the Flutter engine's native image generator handle.
package bridge;

public final class DecodeTarget {
    public final long id;

    public DecodeTarget(long id) {
        this.id = id;
    }
}
