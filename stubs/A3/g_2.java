// Stand-in for a Flutter engine task that DispatchRunnable kind 22 runs on a worker before counting down.
package A3;

public final class g_2 implements Runnable {
    public final Runnable body;

    public g_2(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        this.body.run();
    }
}
