// Stand-in for Flutter's PlatformPlugin: b holds the platform channel wrapper in n.
package io.flutter.plugin.platform;

public final class c_2 {
    public final Holder b = new Holder();

    public static final class Holder {
        public Object n;
    }
}
