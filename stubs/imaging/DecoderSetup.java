// Stand-in for the Flutter engine's decoder setup: software allocation, so the pixels can be read back.
package imaging;

import android.graphics.ImageDecoder;

public final class DecoderSetup {
    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
