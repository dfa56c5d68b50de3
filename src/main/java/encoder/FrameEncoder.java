/*
 * Converts an NV21 frame to RGB pixel by pixel, writing each pixel at its rotated position, then
 * compresses the bitmap to JPEG in memory. encode is static and runs on whatever thread calls it.
 */
package encoder;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

// Encodes NV21 camera frames to upright JPEG; replies are delivered on handler (the main looper).
public final class FrameEncoder {
    /**
     * Created on the main looper when the encoder is constructed, and encode itself never touches
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static byte[] encode(byte[] frame, Integer width, Integer height, int rotation, int format) {
        int w = width;
        int h = height;
        // For example, a 4x2 frame needs 12 bytes: 8 of luma and 4 of chroma.
        if (format != ImageFormat.NV21 || frame.length < w * h * 3 / 2) {
            throw new IllegalArgumentException("not an NV21 frame of " + w + "x" + h);
        }
        // NV21: a full-size Y plane, then interleaved V and U at half resolution (BT.601). Each
        // pixel goes straight to its place in the frame turned clockwise by rotation.
        int quarters = Math.floorMod(rotation / 90, 4);
        // floorMod keeps the turn count in 0..3: -90 gives 3, 450 gives 1 and 100 truncates to 1.
        // Odd counts swap width and height.
        int outWidth = quarters % 2 == 0 ? w : h;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = frame[y * w + x] & 0xff;
                // One V,U pair serves each 2x2 block. For w=4 and h=2, pixel (3,1) reads V at
                // 8+0+2=10 and U at 11.
                int chroma = w * h + (y >> 1) * w + (x & ~1);
                int v = (frame[chroma] & 0xff) - 128;
                int u = (frame[chroma + 1] & 0xff) - 128;
                // Example of a quarter turn on a 4x2 frame: pixel (0,0) lands at (1,0) of the
                // 2-wide output, its top-right corner.
                int outX = quarters == 0 ? x : quarters == 1 ? h - 1 - y : quarters == 2 ? w - 1 - x : y;
                int outY = quarters == 0 ? y : quarters == 1 ? x : quarters == 2 ? h - 1 - y : w - 1 - x;
                pixels[outY * outWidth + outX] = 0xff000000 | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
            }
        }
        // w*h/outWidth is the other side, so the height follows the rotation too.
        Bitmap bitmap = Bitmap.createBitmap(pixels, outWidth, w * h / outWidth, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int clamp(float value) {
        // Rounds and then clamps to 0..255, so channels that overshoot saturate.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
