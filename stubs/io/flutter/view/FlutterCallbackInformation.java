// Stand-in for Flutter's FlutterCallbackInformation: a registry of Dart callbacks by raw handle.
package io.flutter.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterCallbackInformation {
    private static final Map<Long, FlutterCallbackInformation> REGISTRY = new ConcurrentHashMap<>();

    public final String callbackName;

    public final String callbackClassName;

    public final String callbackLibraryPath;

    public FlutterCallbackInformation(String callbackName, String callbackClassName, String callbackLibraryPath) {
        this.callbackName = callbackName;
        this.callbackClassName = callbackClassName;
        this.callbackLibraryPath = callbackLibraryPath;
    }

    // What the engine records when Dart registers a callback (PluginUtilities.getCallbackHandle).
    public static void register(long handle, FlutterCallbackInformation information) {
        REGISTRY.put(handle, information);
    }

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return REGISTRY.get(handle);
    }
}
