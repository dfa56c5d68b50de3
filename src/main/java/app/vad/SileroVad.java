/*
 * Turns raw PCM chunks into speech probabilities, one per window. load creates the session and
 * must come first. process then decodes the samples, puts the leftover from the last call in
 * front, and runs one model call per full window. It keeps state, context and the remainder for
 * the next call.
 */
package app.vad;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.os.Handler;
import android.util.Log;

import app.downloader.TaskHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Silero voice-activity detection on onnxruntime. Each window is 64 context samples followed by
 * 512 new samples at 16 kHz; state, context and the samples that do not yet fill a window carry
 * over from one call to the next. All calls run on one worker thread; replies go through handler.
 */
public final class SileroVad {
    public final Handler handler;

    // The model file that load() opens.
    public String modelPath;

    public OrtEnvironment environment;

    public OrtSession session;

    /**
     * Model state from TaskHandler.createFloatBuffers(), which each successful run replaces with
     * the stateN output.
     */
    public float[][][] state = TaskHandler.createFloatBuffers();

    /**
     * Starts as 64 zeros, and after each window holds that window's last 64 samples.
     */
    public float[] context = new float[64];

    /**
     * Samples left over from earlier calls, always fewer than 512 after a successful call.
     */
    public float[] pending = new float[0];

    public SileroVad(Handler handler) {
        this.handler = handler;
    }

    public void load() throws OrtException {
        this.environment = OrtEnvironment.getEnvironment();
        // Until this succeeds, session stays null and process returns null.
        this.session = this.environment.createSession(this.modelPath, new OrtSession.SessionOptions());
    }

    // One speech probability per whole window of 16-bit little-endian mono PCM, or null on failure.
    public double[] process(byte[] pcm) {
        // Read once into a local, so the whole call uses one session.
        OrtSession session = this.session;
        if (session == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        // Example: 100 pending samples plus 2000 bytes give 1100 samples, so 2 windows run and 76
        // samples are kept. An odd trailing byte is dropped.
        float[] samples = Arrays.copyOf(this.pending, this.pending.length + pcm.length / 2);
        for (int i = this.pending.length; i < samples.length; i++) {
            // Dividing by 32768 maps -32768..32767 to the range from -1 up to just under 1.
            samples[i] = in.getShort() / 32768f;
        }
        double[] probabilities = new double[samples.length / 512];
        try {
            for (int w = 0; w < probabilities.length; w++) {
                // 576 is 64 context samples plus 512 new ones.
                float[] window = new float[576];
                System.arraycopy(this.context, 0, window, 0, 64);
                System.arraycopy(samples, w * 512, window, 64, 512);
                Map<String, OnnxTensor> inputs = new HashMap<>();
                inputs.put("input", OnnxTensor.createTensor(this.environment, new float[][] {window}));
                inputs.put("state", OnnxTensor.createTensor(this.environment, this.state));
                // The sample rate goes in as a scalar long tensor.
                inputs.put("sr", OnnxTensor.createTensor(this.environment, 16000L));
                try (OrtSession.Result result = session.run(inputs)) {
                    // Only element [0][0] of the output is kept as the window's probability.
                    probabilities[w] = ((float[][]) result.get("output").get().getValue())[0][0];
                    // State advances only after a run succeeds, so the next window continues from
                    // this one.
                    this.state = (float[][][]) result.get("stateN").get().getValue();
                } finally {
                    // The tensors are closed even when the run throws.
                    for (OnnxTensor tensor : inputs.values()) {
                        tensor.close();
                    }
                }
                // Positions 512..575 are the last 64 of the 512 new samples, and they become the
                // next window's context.
                this.context = Arrays.copyOfRange(window, 512, 576);
            }
        } catch (OrtException | RuntimeException e) {
            Log.w("SileroVad", "inference failed", e);
            // pending is left as it was, and inference errors are logged rather than thrown.
            return null;
        }
        // Example: with 1100 samples and 2 windows, samples 1024..1099 are kept.
        this.pending = Arrays.copyOfRange(samples, probabilities.length * 512, samples.length);
        return probabilities;
    }
}
