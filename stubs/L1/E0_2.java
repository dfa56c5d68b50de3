// Stand-in for background_downloader's ExceptionType; e = the type name sent to Dart.
package L1;

public enum E0_2 {
    general("TaskException");

    public final String e;

    E0_2(String e) {
        this.e = e;
    }
}
