// Stand-in for the camera plugin's ResultCompat: b = success(value, callback).
package O3;

public final class n0_2 {
    public static void b(Object value, I_2 callback) {
        callback.a(value);
    }
}
