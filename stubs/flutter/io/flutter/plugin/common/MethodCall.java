// Stand-in for the Flutter engine's embedding API (see FlutterPlugin).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    /** The arguments as Dart sent them: a map of names to values, or null. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<String, Object>) arguments).get(key);
    }
}
