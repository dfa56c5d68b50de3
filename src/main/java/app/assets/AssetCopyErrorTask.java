/*
 * Reports a failed asset copy to a channel result when run; every kind value sends error code
 * ERROR with a fixed message and passes the IOException itself as the error details.
 */
package app.assets;

import channel.ChannelResult;

import java.io.IOException;

public final class AssetCopyErrorTask implements Runnable {
    public final IOException error;
    public final ChannelResult result;
    public final int kind;

    public AssetCopyErrorTask(ChannelResult result, IOException error, int kind) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.result.error("ERROR", "Failed to copy asset", this.error);
                return;
            default:
                this.result.error("ERROR", "Failed to copy asset", this.error);
                return;
        }
    }
}
