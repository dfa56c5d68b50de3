/*
 * Answers a channel callback with success(null) when run. Every value of kind, including ones not
 * listed, makes the same call, so kind has no effect on the reply.
 */
package app.vad;

import channel.ChannelResult;

public final class CallbackTask implements Runnable {
    public final int kind;

    public final ChannelResult callback;

    public CallbackTask(ChannelResult callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Cases 0 to 4 and the default are identical, so any kind, even a negative one, ends in
        // one success(null) call.
        switch (this.kind) {
            case 0:
                this.callback.success(null);
                return;
            case 1:
                this.callback.success(null);
                return;
            case 2:
                this.callback.success(null);
                return;
            case 3:
                this.callback.success(null);
                return;
            case 4:
                this.callback.success(null);
                return;
            default:
                this.callback.success(null);
                return;
        }
    }
}
