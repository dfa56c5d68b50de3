// Stand-in for Flutter's FlutterInjector: C() = instance(), l = its FlutterLoader.
package X1;

public final class p_2 {
    private static p_2 instance;

    public final D3.d_2 l = new D3.d_2();

    public static synchronized p_2 C() {
        if (instance == null) {
            instance = new p_2();
        }
        return instance;
    }
}
