// Stand-in for background_downloader's ResumeData: a = task, b = data (temp file), c = required start byte, d = eTag.
package L1;

public final class K1_2 {
    public final Q1 a;

    public final String b;

    public final long c;

    public final String d;

    public K1_2(Q1 a, String b, long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
