/*
 * Decodes an encoded image buffer into a Bitmap on top of the base BitmapDecoder, choosing
 * behaviour by mode. Mode 0 keeps the base result when there is one. When the base decoder yields
 * null, mode 0 copies the remaining bytes, decodes them with BitmapFactory as ARGB_8888, rotates
 * the bitmap by the requested angle and applies the requested adjustment. Every other mode always
 * passes the base result through the adjustment.
 */
package image.decode;

import imaging.BitmapDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import bitmaps.BitmapAdjuster;

import bridge.DecodeTarget;

public final class FallbackImageDecoder extends BitmapDecoder {

    public final int mode;

    public FallbackImageDecoder(DecodeTarget target, int mode) {
        super(8, target);
        this.mode = mode;
    }

    @Override
    public final Bitmap decode(ByteBuffer encoded, DecodeRequest request) {
        switch (this.mode) {
            case 0:
                // Fall back to BitmapFactory when the base decoder yields no bitmap.
                Bitmap decoded = super.decode(encoded, request);
                // Only this fallback path applies rotation and adjustment in mode 0; a non-null
                // base result is returned as the base decoder produced it.
                if (decoded == null) {
                    int length = encoded.remaining();
                    byte[] bytes = new byte[length];
                    encoded.get(bytes);
                    ((Buffer) encoded).rewind();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    Bitmap fallback = BitmapFactory.decodeByteArray(bytes, 0, length, options);
                    // Rotation happens only when BitmapFactory succeeded and the angle is
                    // non-zero; a null fallback is passed on to adjust as null.
                    if (fallback != null && request.rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(request.rotation);

                        Bitmap original = fallback;
                        fallback = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        // The rotated copy replaces the original, so the original's pixel memory
                        // is released at once.
                        original.recycle();
                    }

                    decoded = BitmapAdjuster.adjust(fallback, request.adjustment);
                }

                return decoded;

            default:
                Bitmap bitmap = super.decode(encoded, request);
                return BitmapAdjuster.adjust(bitmap, request.adjustment);
        }
    }
}
