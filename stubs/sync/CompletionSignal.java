// Stand-in for a one-shot done signal.
package sync;

public final class CompletionSignal extends java.util.concurrent.CountDownLatch {
    public CompletionSignal() {
        super(1);
    }

    public void signal() {
        countDown();
    }
}
