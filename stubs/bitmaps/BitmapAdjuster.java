// Stand-in for the image plugin's bitmap adjustment: scales to the requested size; null stays null.
package bitmaps;

import android.graphics.Bitmap;
import android.util.Size;

public final class BitmapAdjuster {
    public static Bitmap adjust(Bitmap bitmap, Size size) {
        if (bitmap == null || size == null) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
    }
}
