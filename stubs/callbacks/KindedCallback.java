// Stand-in for an R8-merged lambda class of the background_downloader plugin; kind picks the lambda.
package callbacks;

public final class KindedCallback {
    public final int kind;

    public KindedCallback(int kind) {
        this.kind = kind;
    }
}
