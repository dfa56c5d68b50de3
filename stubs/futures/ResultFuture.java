// Stand-in for a ListenableFuture of the camera library.
package futures;

public final class ResultFuture extends java.util.concurrent.CompletableFuture<Object> {
}
