// Stand-in for the Flutter engine: holds its DartExecutor (c).
package z3;

import android.content.Context;

public final class c_2 {
    public final A3.b_2 c = new A3.b_2();

    /**
     * Both arguments are ignored, though Flutter's engine registers plugins when the flag is true.
     */
    public c_2(Context context, boolean automaticallyRegisterPlugins) {
    }
}
