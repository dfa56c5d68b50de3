/*
 * Copies files out of the app's asset bundle and reports progress by posting tasks on the main
 * handler, and every posted task is handed the manager itself. resolveAsset looks a key up and
 * returns its path and length. copyAsset and installAsset both stream through write, which posts a
 * rising percentage. Each of them posts kind 0 before the copy and kind 1 or kind 2 after it.
 * installAsset also checks the written length and moves a partial file into place.
 */
package app.assets;

import android.content.Context;
import android.os.Handler;

import channels.ProgressSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies assets of the app's Flutter bundle to files, reporting progress 0..100 on progressSink.
 * Progress and replies are posted on mainHandler.
 */
public final class AssetManager2 {
    public final Context context;

    public final Handler mainHandler;

    /**
     * Set from outside, as MainActivity does with the sink from the asset progress event stream.
     */
    public ProgressSink progressSink;

    public AssetManager2(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    public static ResolvedAsset resolveAsset(AssetManager2 manager, String assetKey) throws IOException {
        // The returned source is this joined path, not the bare key.
        String path = X1.p_2.C().l.e.c + "/" + assetKey;
        try (InputStream in = manager.context.getAssets().open(path)) {
            // The length is what available() reports on the freshly opened stream, and the stream
            // is closed again before returning.
            return new ResolvedAsset(path, (long) in.available());
        } catch (IOException e) {
            // A missing asset ends the progress stream without 100.
            manager.mainHandler.post(new ProgressCallbackTask(manager, 2));
            throw e;
        }
    }

    public static void copyAsset(AssetManager2 manager, String source, String target) throws IOException {
        // Kind 0 is posted before any byte is read, so on the one handler queue it always comes
        // before the percentages and the final kind 1 or 2.
        manager.mainHandler.post(new ProgressCallbackTask(manager, 0));
        try {
            write(manager, source, new File(target));
        } catch (IOException | RuntimeException e) {
            // Every failure, unchecked ones included, posts kind 2 and rethrows, so kind 1 is
            // posted only after write returns normally.
            manager.mainHandler.post(new ProgressCallbackTask(manager, 2));
            throw e;
        }
        manager.mainHandler.post(new ProgressCallbackTask(manager, 1));
    }

    // Copies through a temporary file beside the target, which replaces the target only when whole.
    public static void installAsset(AssetManager2 manager, String source, String target, Long expectedLength) throws IOException {
        manager.mainHandler.post(new ProgressCallbackTask(manager, 0));
        File temporary = new File(target + ".part");
        try {
            File out = new File(target);
            long length = write(manager, source, temporary);
            // expectedLength is unboxed here, so a null expectation throws NullPointerException,
            // which the catch below handles like any other failure.
            if (length != expectedLength) {
                throw new IOException("Installed " + length + " bytes of " + source + ", expected " + expectedLength);
            }
            // Only a renamed file of full length becomes the target, so a short copy never reaches
            // the target path.
            if (!temporary.renameTo(out)) {
                throw new IOException("Cannot move " + temporary + " to " + out);
            }
        } catch (IOException | RuntimeException e) {
            // The partial file is removed on every failure, including a rename that fails after a
            // complete write.
            temporary.delete();
            manager.mainHandler.post(new ProgressCallbackTask(manager, 2));
            throw e;
        }
        manager.mainHandler.post(new ProgressCallbackTask(manager, 1));
    }

    private static long write(AssetManager2 manager, String source, File out) throws IOException {
        try (InputStream in = manager.context.getAssets().open(source); OutputStream os = new FileOutputStream(out)) {
            // total is the available() count, and when it is zero no percentage is ever posted.
            long total = in.available();
            long written = 0;
            int reported = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
                written += n;
                // Example with total 20000 and 8192-byte reads: 40, then 81, then 100 capped to
                // 99. The cap keeps write below 100 even if more bytes arrive than total.
                int percent = total > 0 ? (int) Math.min(99, written * 100 / total) : 0;
                // A task is posted only when the percentage rises, so a copy posts at most 99 of
                // them however many reads it takes.
                if (percent > reported) {
                    reported = percent;
                    manager.mainHandler.post(new DispatchTask(percent, 0, manager));
                }
            }
            // This counts the bytes actually written, which installAsset compares against the
            // expected length.
            return written;
        }
    }
}
