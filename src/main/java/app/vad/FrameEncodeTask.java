/*
 * Encodes one frame with the stored dimensions, rotation and format, and hands the bytes back
 * through the encoder's handler. run calls the static FrameEncoder.encode, times and logs the
 * call, then posts a DispatchRunnable of kind 27 carrying the result and the channel callback.
 */
package app.vad;

import channel.ChannelResult;

import android.util.Log;

import app.dispatch.DispatchRunnable;

import encoder.FrameEncoder;

public final class FrameEncodeTask implements Runnable {
    public final byte[] frameData;
    public final Integer width;

    public final ChannelResult callback;

    public final FrameEncoder encoder;
    public final Integer height;
    public final int format;
    public final int rotation;

    public FrameEncodeTask(FrameEncoder encoder, byte[] frame, Integer width, Integer height,
                           int rotation, int format, ChannelResult callback) {
        this.encoder = encoder;
        this.frameData = frame;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] frame = this.frameData;
        Integer width = this.width;
        Integer height = this.height;
        int rotation = this.rotation;
        int format = this.format;
        long start = System.nanoTime();
        byte[] result;
        try {
            result = FrameEncoder.encode(frame, width, height, rotation, format);
        } catch (Throwable t) {
            Log.w("FrameEncoder", "encode failed", t);
            // Any throwable becomes a null result, so a reply is still posted and the log line
            // reports -1 bytes.
            result = null;
        }
        // Integer division truncates, so 2,700,000 ns elapsed logs as 2 ms.
        long elapsedMs = (System.nanoTime() - start) / 1_000_000;
        Log.d("FrameEncoder", "encode " + elapsedMs + "ms " + width + "x" + height
                + " rot=" + rotation + " -> " + (result != null ? result.length : -1) + "B");
        // The reply goes through the encoder's handler, so the callback is answered on that
        // handler's thread.
        this.encoder.handler.post(new DispatchRunnable(27, result, this.callback));
    }
}
