// Stand-in for background_downloader's TaskStatus; the order must match the Dart side (ordinals cross the channel).
package L1;

public enum A2_2 {
    enqueued, running, complete, notFound, failed, canceled, waitingToRetry, paused;

    // isFinalState
    public boolean a() {
        return this == complete || this == notFound || this == failed || this == canceled;
    }
}
