// Stand-in for CameraX's delivery task: kind 0 hands the image, kind 1 the postview bitmap, to the request.
package H;

public final class t_2 implements Runnable {
    private final f_2 request;
    private final Object value;
    private final int kind;

    public t_2(f_2 request, Object value, int kind) {
        this.request = request;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        (this.kind == 0 ? this.request.onImage : this.request.onPostview).accept(this.value);
    }
}
