// Stand-in for the Flutter engine's JNI bridge: keeps the image header size reported for each native image
// generator (nativeImageHeaderCallback).
package io.flutter.embedding.engine;

import android.util.Size;
import java.util.HashMap;

public final class FlutterJNI {
    public static final HashMap<Long, Size> imageHeaders = new HashMap<>();

    public static void b(long generator, int width, int height) {
        imageHeaders.put(generator, new Size(width, height));
    }
}
