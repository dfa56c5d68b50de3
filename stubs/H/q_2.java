// Stand-in for CameraX's RequestWithCallback: a = the picture request, c = its capture completer
// (c.l the capture future), g = aborted, completed = its final result is out.
package H;

import app.futures.ResultCompleter;

public final class q_2 {
    public final f_2 a;
    public final ResultCompleter c = new ResultCompleter();
    public final RetryControl retryControl;
    public boolean g, completed;

    public q_2(f_2 a, RetryControl retryControl) {
        this.a = a;
        this.retryControl = retryControl;
    }

    // markComplete
    public void a() {
        O4.d_2.g("The callback can only complete once.", !this.completed);
        this.completed = true;
    }

    public void markCompleted() {
        a();
    }

    public f_2 getPictureRequest() {
        return this.a;
    }

    public ResultCompleter getCompleter() {
        return this.c;
    }

    public interface RetryControl {
        void retry(f_2 request);
    }
}
