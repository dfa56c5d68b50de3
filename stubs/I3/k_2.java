// Stand-in for the Flutter MethodChannel result under its shrunk name: b = success, d = error.
package I3;

public interface k_2 {
    void b(Object value);

    void d(String code, String message, Object details);
}
