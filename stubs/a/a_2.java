// Stand-in for two shrunk helpers: m = the app's default SharedPreferences, j = an isolated image reader.
package a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    public static SharedPreferences m(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // Width, height and format are those of the images a producer adds.
    public static I.q0_2 j(int width, int height, int format, int maxImages) {
        // Only maxImages is used here, while CameraX builds the reader with this width, height and
        // format.
        return new I.q0_2(maxImages);
    }
}
