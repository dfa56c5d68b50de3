// Stand-in for CameraX's ImageProcessingUtil: d = convertYUVToRGB (I420 in, rotated RGBA out through
// the output reader); null when the input is not a complete YUV image or the reader takes no image.
package androidx.camera.core;

import C.p0_2;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import java.nio.ByteBuffer;

public final class ImageProcessingUtil {
    /**
     * onePixelShift is ignored here, while CameraX hands it to its native converter; the input
     * must also be one packed I420 buffer rather than strided planes.
     */
    public static p0_2 d(p0_2 in, C.C0_2 out, ByteBuffer rgba, int rotation, boolean onePixelShift) {
        int w = in.width, h = in.height, q = (w / 2) * (h / 2);
        if (in.format != ImageFormat.YUV_420_888 || in.data == null || in.data.capacity() < w * h + 2 * q || rgba.capacity() < w * h * 4) {
            return null;
        }
        boolean swap = rotation % 180 != 0;
        int ow = swap ? h : w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = (y / 2) * (w / 2) + x / 2;
                int l = in.data.get(y * w + x) & 255, u = (in.data.get(w * h + c) & 255) - 128, v = (in.data.get(w * h + q + c) & 255) - 128;
                int ox = rotation == 90 ? h - 1 - y : rotation == 180 ? w - 1 - x : rotation == 270 ? y : x;
                int oy = rotation == 90 ? x : rotation == 180 ? h - 1 - y : rotation == 270 ? w - 1 - x : y;
                int i = (oy * ow + ox) * 4;
                rgba.put(i, clamp(l + 1.402 * v)).put(i + 1, clamp(l - 0.344 * u - 0.714 * v)).put(i + 2, clamp(l + 1.772 * u)).put(i + 3, (byte) 255);
            }
        }
        return out.a.add(new p0_2(ow, swap ? w : h, PixelFormat.RGBA_8888, rgba, in.timestamp)) ? out.a.acquireLatestImage() : null;
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }
}
