// Stand-in for Flutter's MethodCall: a method name and its arguments (a Map, or null).
package channel;

import java.util.Map;

public final class MethodCall {
    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Non-Map arguments give null here; Flutter's MethodCall reads a JSONObject and throws
        // ClassCastException otherwise.
        return this.arguments instanceof Map ? (T) ((Map<String, Object>) this.arguments).get(key) : null;
    }
}
