// Stand-in for kotlinx.serialization's map serializer: String keys, values through the given serializer.
package C4;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys are cast to String with no key serializer, unlike kotlinx.serialization's MapSerializer,
 * which takes one.
 */
public final class E_2 implements c0_2 {
    public final c0_2 a;

    public E_2(c0_2 a) {
        this.a = a;
    }

    @Override
    public Object toJson(Object value) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            o.put((String) e.getKey(), this.a.toJson(e.getValue()));
        }
        return o;
    }

    @Override
    public Object fromJson(Object json) throws JSONException {
        JSONObject o = (JSONObject) json;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, this.a.fromJson(o.get(key)));
        }
        return map;
    }
}
