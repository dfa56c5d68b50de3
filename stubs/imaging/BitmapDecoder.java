// Stand-in for the Flutter engine's image decoding (FlutterJNI.decodeImage): ImageDecoder with the header
// listener; null when the bytes cannot be decoded.
package imaging;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;
import android.util.Size;
import bridge.DecodeTarget;
import image.decode.ImageHeaderListener;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BitmapDecoder {
    public final DecodeTarget target;

    // kind tells apart the classes merged into this one; it does not change decoding.
    public BitmapDecoder(int kind, DecodeTarget target) {
        this.target = target;
    }

    public Bitmap decode(ByteBuffer encoded, DecodeRequest request) {
        try {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(encoded), new ImageHeaderListener(this));
        } catch (IOException e) {
            Log.e("BitmapDecoder", "Failed to decode image", e);
            return null;
        }
    }

    // rotation in degrees; adjustment: the size to scale to, or null.
    public static class DecodeRequest {
        public final int rotation;
        public final Size adjustment;

        public DecodeRequest(int rotation, Size adjustment) {
            this.rotation = rotation;
            this.adjustment = adjustment;
        }
    }
}
