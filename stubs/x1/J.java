// Stand-in for CameraX's ImageUtil: k = createBitmapFromImageProxy (RGBA_8888 or JPEG).
package x1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import java.nio.ByteBuffer;

public final class J {
    public static Bitmap k(C.p0_2 image) {
        ByteBuffer data = image.data.duplicate();
        data.rewind();
        if (image.format == PixelFormat.RGBA_8888) {
            Bitmap bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(data);
            return bitmap;
        }
        if (image.format == ImageFormat.JPEG || image.format == ImageFormat.JPEG_R) {
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new UnsupportedOperationException("Decode jpeg byte array failed");
            }
            return bitmap;
        }
        // Unlike CameraX, which also converts YUV_420_888 images, this stub rejects every format
        // except RGBA_8888 and JPEG.
        throw new IllegalArgumentException("Incorrect image format of the input image proxy: " + image.format);
    }
}
