// Stand-in for background_downloader's TaskException: a = type, b = HTTP response code, c = description.
package L1;

public final class S1_2 {
    public final E0_2 a;

    public final int b;

    public final String c;

    public S1_2(E0_2 a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Default-arguments form: b takes its default -1; mask bit 4 defaults c to "".
    public S1_2(E0_2 a, String c, int mask) {
        this(a, -1, (mask & 4) != 0 ? "" : c);
    }
}
