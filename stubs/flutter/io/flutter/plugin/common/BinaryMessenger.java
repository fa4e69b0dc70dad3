// Stand-in for the Flutter engine's embedding API (see FlutterPlugin). The host implements it and
// hands each call to the handler registered under its channel's name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A null handler unregisters the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
