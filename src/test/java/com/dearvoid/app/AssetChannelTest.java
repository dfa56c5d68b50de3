/*
 * Tests the asset-copy channel of a started MainActivity. Each call first attaches a progress sink
 * to the handler registered for the asset-progress channel, then invokes a method through
 * Dart.call. The test then checks both the reply array and the progress that was recorded. The
 * progress list belongs to one test instance and collects percentages followed by -1 when the
 * stream ends. assertCopied compares the target file byte for byte with the bundled asset and
 * checks the shape of the progress sequence. The failure cases check for the DOWNLOAD_FAILED code
 * and that the stream still ends.
 */
package com.dearvoid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.Looper;
import app.assets.AssetCopyErrorTask;
import app.assets.AssetManager2;
import channels.EventStream;
import channels.ProgressSink;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetChannelTest {
    private final MainActivity activity = Dart.start();
    /**
     * Percentages in arrival order, with -1 appended by end(), so a test can see whether and where
     * the stream closed.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final File target = new File(activity.getFilesDir(), "copy.bin");

    /**
     * Called before each channel call so that the call's progress events land in this test's list.
     */
    private void listen() {
        ((EventStream) activity.engine.c.handlers.get(MainActivity.ASSET_PROGRESS_CHANNEL)).listen(new ProgressSink() {
            public void sendProgress(int percent) { progress.add(percent); }
            public void end() { progress.add(-1); }
        });
    }

    private Object[] call(String method, String asset) throws Exception {
        listen();
        // Map.of rejects null values, so a null asset would throw here before any call is made.
        return Dart.call(activity, MainActivity.ASSET_CHANNEL, method, Map.of("asset", asset, "target", target.getPath()));
    }

    /**
     * Expects a strictly rising run from 0, ending in 100 then -1, with more than four entries.
     * For example, [0, 40, 80, 100, -1] passes: i=1 checks 40>0 and i=2 checks 80>40, and the
     * final 100 is checked only by the tail comparison.
     */
    private void assertCopied() throws Exception {
        // The channel is given "assets/sample.bin" but the bytes are read from
        // flutter_assets/assets/sample.bin, so the channel must resolve the key under
        // flutter_assets/.
        byte[] expected = activity.getAssets().open("flutter_assets/assets/sample.bin").readAllBytes();
        assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
        assertEquals(0, (int) progress.get(0));
        for (int i = 1; i < progress.size() - 2; i++) assertEquals(true, progress.get(i) > progress.get(i - 1));
        assertEquals(List.of(100, -1), progress.subList(progress.size() - 2, progress.size()));
        assertEquals(true, progress.size() > 4);
    }

    @Test
    public void copyAssetWritesTheBytesWithProgress() throws Exception {
        assertEquals(Arrays.asList("success", null), Arrays.asList(call("copyAsset", "assets/sample.bin")));
        assertCopied();
    }

    @Test
    public void installAssetGoesThroughATemporaryFile() throws Exception {
        assertEquals(Arrays.asList("success", null), Arrays.asList(call("installAsset", "assets/sample.bin")));
        assertCopied();
        // The files directory must hold only copy.bin, so no intermediate file may be left beside
        // it.
        assertEquals(List.of("copy.bin"), Arrays.asList(target.getParentFile().list()));

        // Seeds the target with a single byte so that a failed install can be shown to leave the
        // existing file untouched.
        Files.write(target.toPath(), new byte[] {7});
        AssetManager2 manager = new AssetManager2(activity, new Handler(Looper.getMainLooper()));
        assertThrows(IOException.class, () -> AssetManager2.installAsset(manager, "flutter_assets/assets/sample.bin", target.getPath(), 5L));
        // After the IOException the old byte is still there, and the next line shows that no stray
        // file was left beside it.
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(target.toPath()));
        assertEquals(List.of("copy.bin"), Arrays.asList(target.getParentFile().list()));
    }

    @Test
    public void missingAssetFails() throws Exception {
        // reply[1] is the error code, because Dart.Reply records errors as ["error", code,
        // message, details].
        Object[] reply = call("copyAsset", "assets/missing.bin");
        assertEquals("DOWNLOAD_FAILED", reply[1]);
        // A failed copy never reports 100 but still ends the stream with -1.
        assertFalse(progress.contains(100));
        assertEquals(-1, (int) progress.get(progress.size() - 1));

        // An install without a target fails and still ends the stream.
        progress.clear();
        listen();
        assertEquals("DOWNLOAD_FAILED", Dart.call(activity, MainActivity.ASSET_CHANNEL, "installAsset", Map.of("asset", "assets/sample.bin"))[1]);
        // Without a target the stream still opens at 0 and then ends, with no other progress in
        // between.
        assertEquals(List.of(0, -1), progress);
    }

    @Test
    public void assetCopyErrorAnswersError() throws Exception {
        IOException error = new IOException("disk full");
        Dart.Reply reply = new Dart.Reply();
        // Runs the task directly on the test thread with the Reply as its result. The expected
        // details object is the very exception that was passed in.
        new AssetCopyErrorTask(reply, error, 0).run();
        assertEquals(Arrays.asList("error", "ERROR", "Failed to copy asset", error), Arrays.asList(reply.value));
    }
}
