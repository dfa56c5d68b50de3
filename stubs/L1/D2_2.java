// Stand-in for background_downloader's TaskStatusUpdate.
package L1;

import java.util.Map;

public final class D2_2 {
    public final Q1 a;
    public final A2_2 b;
    public final S1_2 c;
    public final String d;
    public final Integer e;
    public final Map<String, String> f;
    public final String g;
    public final String h;

    // task, status, exception, response body, status code, headers, mime type, charset
    public D2_2(Q1 a, A2_2 b, S1_2 c, String d, Integer e, Map<String, String> f, String g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
