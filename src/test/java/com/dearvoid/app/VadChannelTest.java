/*
 * Tests the voice-activity channel with the model at the path given by the vad.model system
 * property. process sends 16-bit PCM and expects a double[] of probabilities. The main test shows
 * that splitting audio across calls matches one call, so state and leftover samples carry over
 * between calls. It also shows that close followed by load starts over. The failure test checks
 * the error codes returned without a model, with a bad path, and after close.
 */
package com.dearvoid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VadChannelTest {
    private final MainActivity activity = Dart.start();

    private Object[] vad(String method, Object args) throws Exception {
        return Dart.call(activity, MainActivity.VAD_CHANNEL, method, args);
    }

    private double[] process(byte[] pcm) throws Exception {
        return (double[]) Dart.value(activity, MainActivity.VAD_CHANNEL, "process", Map.of("pcm", pcm));
    }

    private void load() throws Exception {
        // The vad.model property must be set, because Map.of throws on a null value.
        assertEquals("success", vad("load", Map.of("path", System.getProperty("vad.model")))[0]);
    }

    // 16-bit little-endian PCM at 16 kHz: a gliding tone with noise.
    private static byte[] sound(int samples) {
        byte[] pcm = new byte[samples * 2];
        // The fixed seed 1 makes every call produce the same samples, which the equality checks
        // rely on.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < samples; i++) {
            // The frequency rises with i, and a 6000 amplitude gets Gaussian noise with standard
            // deviation 1500. The next two lines store the low byte first, then the high byte.
            int v = (int) (6000 * Math.sin(i * (0.05 + i * 1e-6)) + random.nextGaussian() * 1500);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    @Test
    public void processCarriesStateContextAndPendingAcrossCalls() throws Exception {
        load();
        byte[] pcm = sound(24_000);
        double[] whole = process(pcm);
        assertEquals(46, whole.length);
        assertTrue(Arrays.stream(whole).allMatch(p -> p >= 0 && p <= 1));
        // reset before the split run, so the first half starts from the same state as the whole
        // run did.
        assertEquals("success", vad("reset", null)[0]);
        // The split is at byte 24,000, which is sample 12,000 and so falls on a sample boundary.
        // Each half gives 23 values, and joined they equal the 46 from one call within 1e-6.
        double[] first = process(Arrays.copyOf(pcm, 24_000));
        double[] second = process(Arrays.copyOfRange(pcm, 24_000, 48_000));
        assertEquals(23, first.length);
        assertEquals(23, second.length);
        double[] joined = Arrays.copyOf(first, 46);
        System.arraycopy(second, 0, joined, 23, 23);
        assertArrayEquals(whole, joined, 1e-6);

        // Close and load start over as a fresh load does.
        assertEquals("success", vad("close", null)[0]);
        load();
        // After close and load, the same input reproduces the first run's values.
        assertArrayEquals(whole, process(pcm), 1e-6);
    }

    @Test
    public void silenceIsUnlikelySpeech() throws Exception {
        load();
        // 32,000 zero bytes are 16,000 samples, one second at 16 kHz, and every probability must
        // stay below 0.1.
        assertTrue(Arrays.stream(process(new byte[32_000])).allMatch(p -> p < 0.1));
    }

    @Test
    public void failuresAnswerErrors() throws Exception {
        // With no model loaded, process answers VAD_FAILED.
        assertEquals("VAD_FAILED", vad("process", Map.of("pcm", sound(512)))[1]);
        Object[] reply = vad("load", Map.of("path", "/no/such/model.onnx"));
        assertEquals("VAD_LOAD_FAILED", reply[1]);
        // The load error's message names the path that failed.
        assertTrue(((String) reply[2]).contains("/no/such/model.onnx"));
        load();
        assertEquals("success", vad("close", null)[0]);
        // After close, process fails again just as it did before any load.
        assertEquals("VAD_FAILED", vad("process", Map.of("pcm", sound(512)))[1]);
    }
}
