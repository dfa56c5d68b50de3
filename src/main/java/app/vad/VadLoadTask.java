/*
 * Performs SileroVad lifecycle steps and posts each outcome through vad.handler. Loading replies
 * with a DispatchRunnable of kind 29 carrying null on success or an error message on failure.
 * Reset and close both install fresh state buffers, an empty pending array and a 64-float context,
 * then reply through CallbackTask.
 */
package app.vad;

import channel.ChannelResult;

import ai.onnxruntime.OrtSession;

import android.util.Log;

import app.dispatch.DispatchRunnable;

import app.downloader.TaskHandler;

/**
 * Mode 0 loads the model, mode 1 resets the state buffers, any other mode closes the session.
 */
public final class VadLoadTask implements Runnable {
    public final int mode;

    public final SileroVad vad;

    public final ChannelResult callback;

    public VadLoadTask(SileroVad vad, ChannelResult callback, int mode) {
        this.mode = mode;
        this.vad = vad;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SileroVad vad = this.vad;
                String errorMsg;
                try {
                    vad.load();
                    errorMsg = null;
                } catch (Throwable t) {
                    Log.w("SileroVad", "load failed", t);
                    errorMsg = t.getMessage();
                    // getMessage can be null; the fallback keeps failures as non-null text, so the
                    // reply can be told apart from the null sent on success.
                    if (errorMsg == null) errorMsg = "load failed";
                }
                vad.handler.post(new DispatchRunnable(29, errorMsg, this.callback));
                return;
            }

            case 1: {
                float[][][] states = TaskHandler.createFloatBuffers();
                SileroVad vad = this.vad;
                vad.state = states;
                vad.pending = new float[0];
                // A new float array is all zeros, so the context restarts as 64 zeros.
                vad.context = new float[64];
                vad.handler.post(new CallbackTask(this.callback, 0));
                return;
            }

            default: {
                SileroVad vad = this.vad;
                try {
                    OrtSession session = vad.session;
                    if (session != null) session.close();
                } catch (Throwable t) {
                    Log.w("SileroVad", "close failed", t);
                }
                // These fields are cleared even when close threw, so a failed close leaves the
                // same state as a successful one.
                vad.session = null;
                vad.environment = null;
                vad.state = TaskHandler.createFloatBuffers();
                vad.pending = new float[0];
                vad.context = new float[64];
                vad.handler.post(new CallbackTask(this.callback, 1));
                return;
            }
        }
    }
}
