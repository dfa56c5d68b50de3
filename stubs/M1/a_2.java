// Stand-in for background_downloader's holder of a pending MethodChannel result (b).
package M1;

public final class a_2 {
    public final I3.k_2 b;

    public a_2(I3.k_2 b) {
        this.b = b;
    }
}
