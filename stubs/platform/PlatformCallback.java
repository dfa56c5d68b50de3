// Stand-in for an R8-merged lambda class of the Flutter embedding; kind picks the lambda.
package platform;

public final class PlatformCallback {
    public final int kind;

    public PlatformCallback(int kind) {
        this.kind = kind;
    }
}
