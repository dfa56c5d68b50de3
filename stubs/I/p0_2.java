// Stand-in for CameraX's Consumer: a(value) = accept.
package I;

public interface p0_2 {
    void a(Object value);
}
