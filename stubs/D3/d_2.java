// Stand-in for Flutter's FlutterLoader: e = its application info, whose c is the Flutter bundle (assets) path.
package D3;

public final class d_2 {
    public final AppInfo e = new AppInfo("flutter_assets");

    public static final class AppInfo {
        public final String c;

        public AppInfo(String c) {
            this.c = c;
        }
    }
}
