// Stand-in for an int consumer of the camera library.
package camera;

public interface IntHandler {
    void handle(int value);
}
