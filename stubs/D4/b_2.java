// Stand-in for kotlinx.serialization's Json format (d = the default instance), backed by org.json.
package D4;

import C4.c0_2;
import org.json.JSONException;
import org.json.JSONTokener;

public final class b_2 {
    public static final b_2 d = new b_2();

    // decodeFromString
    public Object a(String string, c0_2 serializer) {
        try {
            // Reads one value and ignores any trailing text, which kotlinx Json rejects.
            return serializer.fromJson(new JSONTokener(string).nextValue());
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // encodeToString
    public String b(c0_2 serializer, Object value) {
        try {
            return serializer.toJson(value).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
