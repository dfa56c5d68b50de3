/*
 * Reports a failed download to a channel result when run, for every kind sending code
 * DOWNLOAD_FAILED with the exception's message appended to a fixed prefix and no details object.
 */
package app.assets;

import channel.ChannelResult;

public final class DownloadErrorTask implements Runnable {
    public final Exception error;
    public final ChannelResult result;
    public final int kind;

    public DownloadErrorTask(ChannelResult result, Exception exception, int kind) {
        this.kind = kind;
        this.result = result;
        this.error = exception;
    }

    @Override
    public final void run() {
        String code;
        StringBuilder stringBuilder;
        switch (this.kind) {
            case 0:
                code = "DOWNLOAD_FAILED";
                stringBuilder = new StringBuilder("Error during file download: ");
                // A message of timeout gives Error during file download: timeout; a null message
                // appends the text null.
                stringBuilder.append(this.error.getMessage());
                // The exception itself is not forwarded.
                this.result.error(code, stringBuilder.toString(), null);
                return;
            default:
                code = "DOWNLOAD_FAILED";
                stringBuilder = new StringBuilder("Error during file download: ");
                stringBuilder.append(this.error.getMessage());
                this.result.error(code, stringBuilder.toString(), null);
                return;
        }
    }
}
