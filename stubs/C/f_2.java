// Stand-in for background_downloader's stored-task helper: r reads the task map that the plugin keeps in its preferences.
package C;

import L1.Q1;
import android.content.SharedPreferences;
import java.util.Map;

public final class f_2 {
    @SuppressWarnings("unchecked")
    public static Map<String, Q1> r(SharedPreferences preferences) {
        return (Map<String, Q1>) D4.b_2.d.a(preferences.getString("com.bbflight.background_downloader.taskMap.v2", "{}"),
                new C4.E_2(Q1.serializer()));
    }
}
