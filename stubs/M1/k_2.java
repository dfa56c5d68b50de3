// Stand-in for background_downloader's handler that reports errors to Dart on its channel l, once attached.
package M1;

public final class k_2 {
    public J3.p_2 l;
}
