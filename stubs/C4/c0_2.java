// Stand-in for kotlinx.serialization's KSerializer, to and from org.json values; a = the String? serializer.
package C4;

import org.json.JSONException;
import org.json.JSONObject;

public interface c0_2 {
    c0_2 a = new c0_2() {
        @Override
        public Object toJson(Object value) {
            return value == null ? JSONObject.NULL : value;
        }

        @Override
        public Object fromJson(Object json) {
            return json == JSONObject.NULL ? null : (String) json;
        }
    };

    Object toJson(Object value) throws JSONException;

    Object fromJson(Object json) throws JSONException;
}
