/*
 * Connects a Flutter engine to its hosting Android activity through a method channel. On attach to
 * an activity it captures the launching intent's "receipt" string. Dart can then fetch that string
 * with printReceipt, or call send_result to set the activity's result code and finish it.
 */
package app.plugin;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class ReceiptServicePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Stays "" when the intent has no extras, so printReceipt then returns an empty string.
     */
    private String receipt = "";
    private Activity activity;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one the Dart side uses, or its calls never reach this
        // handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "mallboxrt_service");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        switch (call.method) {
            case "printReceipt":
                result.success(receipt);
                break;
            case "send_result":
                // call.argument is generic, so this cast unboxes an Integer; a missing result
                // argument unboxes null and throws before finish runs.
                activity.setResult((int) call.argument("result"));
                activity.finish();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();

        // The receipt is read only here, on attach. After a config change the new activity is
        // taken, and it carries the same intent.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && !extras.isEmpty()) {
            try {
                // getString returns "" when the key is absent; anything thrown here is swallowed
                // and receipt keeps its current value.
                receipt = activity.getIntent().getExtras().getString("receipt", "");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // Keeps send_result pointed at the activity now shown after a configuration change.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }
}
