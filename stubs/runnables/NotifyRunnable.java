// Stand-in for the camera library's merged Runnable lambdas; kind 1 notifies the notifier.
package runnables;

import streams.StreamNotifier;

public final class NotifyRunnable implements Runnable {
    public final int kind;
    public final StreamNotifier notifier;

    public NotifyRunnable(int kind, StreamNotifier notifier) {
        this.kind = kind;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.notifier.notifyStream();
        }
    }
}
