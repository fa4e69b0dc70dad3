package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import app.fiscal.printer.FiscalPrinterPlugin;
import app.plugin.ReceiptServicePlugin;
import app.printer.BluetoothPrinterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.BluetoothPrinter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter host's part, and no more: launches the Activity, attaches the three plugins and hands
 * each method call to the handler registered on its channel. Run it on a calls file with
 * mvn -q test -Dtest=PluginHost -Dcalls=FILE [-Dreceipt=TEXT] [-Ddevices=NAME,NAME] [-Dbluetooth=off]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinter.class)
public class PluginHost implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final ReceiptServicePlugin receiptService = new ReceiptServicePlugin();
    private ActivityController<Activity> controller;
    public Activity activity;

    /** Launches the Activity, with the "receipt" extra when receipt is not null, and attaches the plugins. */
    public void start(String receipt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
        if (receipt != null) {
            intent.putExtra("receipt", receipt);
        }
        controller = Robolectric.buildActivity(Activity.class, intent).setup();
        activity = controller.get();
        FlutterPluginBinding binding = new FlutterPluginBinding(this);
        new FiscalPrinterPlugin().onAttachedToEngine(binding);
        new BluetoothPrinterPlugin().onAttachedToEngine(binding);
        receiptService.onAttachedToEngine(binding);
        receiptService.onAttachedToActivity(() -> activity);
    }

    /** A configuration change, such as a rotation: the Activity is made anew and the plugin told of it. */
    public void rotate() {
        receiptService.onDetachedFromActivityForConfigChanges();
        activity = controller.recreate().get();
        receiptService.onReattachedToActivityForConfigChanges(() -> activity);
    }

    /** Turns the adapter on with these bonded devices, or off when devices is null. */
    public static void bluetooth(String... devices) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(devices != null);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        for (int i = 0; devices != null && i < devices.length; i++) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(String.format("00:11:22:33:44:%02X", i));
            shadowOf(device).setName(devices[i]);
            bonded.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers one call; its reply, once given, is in the array that this returns. */
    public String[] deliver(String channel, String method, Map<String, Object> arguments) {
        String[] reply = {null};
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = String.valueOf(result);
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        return reply;
    }

    /**
     * Runs the main looper, where the plugins post their later replies and retries, until the reply
     * is given: the success value, "not implemented", or "no reply" after a minute.
     */
    public static String await(String[] reply) {
        for (long end = System.currentTimeMillis() + 60000; reply[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            LockSupport.parkNanos(10_000_000L);
        }
        return reply[0] == null ? "no reply" : reply[0];
    }

    /** Delivers one call and gives its reply. */
    public String call(String channel, String method, Map<String, Object> arguments) {
        return await(deliver(channel, method, arguments));
    }

    /** A line of the calls file: channel, method and optionally a JSON object of arguments. */
    public String call(String line) throws Exception {
        String[] parts = line.trim().split(" +", 3);
        Map<String, Object> arguments = null;
        if (parts.length == 3) {
            JSONObject json = new JSONObject(parts[2]);
            arguments = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                arguments.put(key, json.get(key));
            }
        }
        return call(parts[0], parts[1], arguments);
    }

    @Test
    public void run() throws Exception {
        start(System.getProperty("receipt"));
        String devices = System.getProperty("devices", "");
        bluetooth("off".equals(System.getProperty("bluetooth")) ? null : devices.isEmpty() ? new String[0] : devices.split(","));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] parts = line.trim().split(" +", 3);
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println(parts[0] + " " + parts[1] + " -> " + call(line));
            }
        }
        System.out.println("result code " + shadowOf(activity).getResultCode() + ", finishing " + activity.isFinishing());
    }
}
