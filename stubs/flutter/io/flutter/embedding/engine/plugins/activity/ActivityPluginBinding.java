// Stand-in for the Flutter engine's embedding API (see FlutterPlugin).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
