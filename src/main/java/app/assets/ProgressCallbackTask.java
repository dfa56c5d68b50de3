/*
 * Drives the start and end of progress reporting on an asset manager's shared progressSink: kind 0
 * sends 0, kind 1 sends 100 then ends the sink, and other kinds end it without a final value.
 */
package app.assets;

import channels.ProgressSink;

public final class ProgressCallbackTask implements Runnable {
    // Selects which progress action run() performs.
    public final int kind;
    /**
     * Manager whose progressSink field is read and, for kinds other than 0, cleared.
     */
    public final AssetManager2 target;

    public ProgressCallbackTask(AssetManager2 assetManager, int kind) {
        this.kind = kind;
        this.target = assetManager;
    }

    @Override
    public final void run() {
        ProgressSink progressCallback;
        AssetManager2 assetManager;
        switch (this.kind) {
            case 0:
                progressCallback = this.target.progressSink;
                // No sink means nothing is sent.
                if (progressCallback != null) {
                    progressCallback.sendProgress(0);
                    return;
                }
                return;
            case 1:
                assetManager = this.target;
                progressCallback = assetManager.progressSink;
                if (progressCallback != null) {
                    progressCallback.sendProgress(100);
                }
                progressCallback = assetManager.progressSink;
                if (progressCallback != null) {
                    progressCallback.end();
                }
                // Clearing the field makes later progress updates no-ops until a new sink is set;
                // a null sink skips each step quietly.
                assetManager.progressSink = null;
                return;
            default:
                assetManager = this.target;
                progressCallback = assetManager.progressSink;
                if (progressCallback != null) {
                    progressCallback.end();
                }
                assetManager.progressSink = null;
                return;
        }
    }
}
