// Stand-in for the Flutter engine's colour space choice: sRGB.
package compat;

import android.graphics.ColorSpace;

public final class ColorSpaceCompat {
    public static ColorSpace defaultColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
