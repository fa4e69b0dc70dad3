/*
 * Exposes Bluetooth receipt printing to Flutter over a method channel: one call lists device
 * names, and two calls print either a "drink pass" ticket or a "PRECONTO" bill on a device chosen
 * by name. Each print call looks up the device in PrinterConnector.listDevices(), connects under a
 * shared lock, checks that the printer is online and supported, prints lines with a normal and an
 * italic PrinterSettings, and then closes the connection. Every outcome is sent through
 * result.success as a "STATUS=OK|ERR;DESC=..." string, never as a channel error. When a print call
 * fails, onMethodCall is run again on the main looper after two seconds, and the retryCount field
 * tracks those repeats across both print cases.
 */
package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import f.b.b.a.a.session.PrinterCommand;
import f.b.b.a.a.session.PrinterConnector;
import f.b.b.a.a.session.PrinterSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance acts as the engine plugin and as the handler for its own channel, so
 * retryCount belongs to whichever call is failing at the moment.
 */
public class BluetoothPrinterPlugin implements FlutterPlugin, MethodCallHandler {

    /**
     * This counter is shared by both print cases. It goes back to 0 when a print ends with the OK
     * reply or with the error after its fifth retry.
     */
    private int retryCount = 0;

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must open a MethodChannel with this same name, and the handler set on the
        // next line sends every call to onMethodCall.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "custom_myprinterx");
        channel.setMethodCallHandler(this);

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // After detach the handler is cleared so no further calls reach this instance, but the
        // channel field still holds its value.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {

        // Prints the current retry count, which makes repeated runs of the same call easy to tell
        // apart in the log.
        System.out.println("Called " + retryCount);

        switch (call.method) {
            case "getBluetoothDevices":

                try {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // When Bluetooth is off, an error is sent before any device listing is tried.
                    if (!mBluetoothAdapter.isEnabled()) {
                        result.success("STATUS=ERR;DESC=Bluetooth non attivo.");
                        break;
                    }

                    // Names are joined with "@" and the trailing separator is then dropped, so
                    // devices named A and B produce "A@" then "A@B@", which becomes "A@B".
                    BluetoothDevice[] devices = PrinterConnector.listDevices();
                    String deviceList = "";
                    for (BluetoothDevice device : devices)
                        deviceList += device.getName() + "@";

                    deviceList = deviceList.substring(0, deviceList.length() - 1);

                    System.out.println(deviceList);

                    result.success("STATUS=OK;DESC=" + deviceList);
                } catch (Exception ex) {
                    // Any failure here, including a missing adapter, is sent back as an ERR string
                    // carrying the exception message.
                    result.success("STATUS=ERR;DESC=" + ex.getMessage());
                }


                break;
            case "print_drink_pass": {
                PrinterCommand connection = null;
                try {
                    // Both arguments are read by key, and for this case "input" has the form
                    // "user@count".
                    String device = call.argument("device");
                    String input = call.argument("input");
                    BluetoothDevice[] devices = PrinterConnector.listDevices();

                    System.out.println("Dispositivo: " + device);

                    BluetoothDevice selectedDevice = null;
                    for (BluetoothDevice bluetoothDevice : devices) {
                        System.out.println("Selezionato: " + bluetoothDevice.getName());
                        // The first device whose name exactly equals the argument is used. A device
                        // whose name is not known is passed over.
                        if (device != null && device.equals(bluetoothDevice.getName())) {
                            selectedDevice = bluetoothDevice;
                            break;
                        }
                    }

                    //Verifico se il device passato è stato trovato
                    if (selectedDevice == null) {
                        result.success("STATUS=ERR;DESC=Dispositivo bluetooth non trovato");
                        break;
                    }

                    // String literals are interned, so this lock is the same object as the
                    // "GET_CONNECTION" lock in the "print" case, and connects from the two cases
                    // never overlap.
                    synchronized ("GET_CONNECTION") {
                        PrinterConnector printerConnector = new PrinterConnector();

                        connection = printerConnector.connect(selectedDevice);
                    }

                    // A null connection gets the same "not found" reply as an unmatched name.
                    if (connection == null) {
                        result.success("STATUS=ERR;DESC=Dispositivo bluetooth non trovato");
                        break;
                    }

                    //Parse dell'input
                    String user = input.split("@")[0];
                    // For "bar@3" this gives user "bar" and count 3. Input without an "@" part or
                    // with a non-numeric count throws, and that exception takes the retry path
                    // below.
                    int count = Integer.parseInt(input.split("@")[1]);

                    // The online and supported check and the whole print run happen under this
                    // lock, so two drink-pass jobs cannot interleave their lines.
                    synchronized ("PRINT_DRINK_PASS") {
                        //Verifico se se la stampante si trova in errore o non è disponibile
                        if (!connection.isOnline() || !connection.isSupported()) {
                            try {
                                // close() is still tried here and any exception is ignored. The
                                // reply is an error either way.
                                connection.close();
                            } catch (Exception ex) {

                            }

                            result.success(!connection.isOnline() ? "STATUS=ERR;DESC=La stampante non è attiva" : "STATUS=ERR;DESC=La stampante non può stampare al momento");
                            break;
                        }

                        //dati da stampare
                        String startLine = " ";
                        String stringToStart = "*****************";
                        String title = "DRINK PASS";
                        String issuedBy = "Emesso: " + user;
                        String stringToEnd = "*****************";
                        String endLine = " ";

                        // The two settings objects differ only in the italic flag, and only the
                        // title line uses the italic one.
                        PrinterSettings printerSettingsNormal = new PrinterSettings();
                        printerSettingsNormal.setFont(0);
                        printerSettingsNormal.setAlignment(0);
                        printerSettingsNormal.setItalic(false);
                        printerSettingsNormal.setBold(false);
                        printerSettingsNormal.setReverse(false);
                        printerSettingsNormal.setBarcodeType(0);
                        printerSettingsNormal.setPaperSource(0);

                        PrinterSettings printerSettingsItalic = new PrinterSettings();
                        printerSettingsItalic.setFont(0);
                        printerSettingsItalic.setAlignment(0);
                        printerSettingsItalic.setItalic(true);
                        printerSettingsItalic.setBold(false);
                        printerSettingsItalic.setReverse(false);
                        printerSettingsItalic.setBarcodeType(0);
                        printerSettingsItalic.setPaperSource(0);

                        //creo un ciclo for per stampare X volte il foglio
                        for (int i = 0; i < count; i++) {
                            connection.printLine(startLine, printerSettingsNormal);
                            connection.printLine(" ", printerSettingsNormal);
                            connection.printLine(stringToStart, printerSettingsNormal);
                            connection.printLine(title, printerSettingsItalic);
                            connection.printLine(issuedBy, printerSettingsNormal);

                            //Se stampo un biglietto singolo aggiungo il separatore di chiusura e due righe vuote
                            if (count == 1) {
                                connection.printLine(stringToEnd, printerSettingsNormal);
                                connection.printLine(" ", printerSettingsNormal);
                                connection.printLine(" ", printerSettingsNormal);
                            }
                        }

                        // Four blank lines are printed once after all copies, before the
                        // connection is closed.
                        connection.printLine(" ", printerSettingsNormal);
                        connection.printLine(" ", printerSettingsNormal);
                        connection.printLine(" ", printerSettingsNormal);
                        connection.printLine(" ", printerSettingsNormal);

                        connection.close();
                    }

                } catch (Exception ex) {
                    try {
                        // Closing is best effort here, and any exception from it is ignored so
                        // that the retry decision below still runs.
                        connection.close();
                    } catch (Exception ex2) {

                    }

                    //Nuovo tentativo dopo 2 secondi, fino a 5 tentativi
                    if (retryCount == 5) {
                        retryCount = 0;
                        result.success("STATUS=ERR;DESC=" + ex.getMessage());
                        break;
                    } else {
                        retryCount++;
                        try {
                            // The retry is posted to the main thread, which is not held meanwhile.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> onMethodCall(call, result), 2000);
                        } catch (Exception ex2) {

                        }
                        // This break leaves the switch before the success reply, so a scheduled
                        // retry never also reports OK.
                        break;
                    }
                }
                // Only a run that finished the try without a break gets here. Resetting the
                // counter gives the next call its full set of retries.
                retryCount = 0;
                result.success("STATUS=OK;DESC=Stampa avvenuta con successo!");
                break;
            }
            case "print":
                try {
                    String device = call.argument("device");
                    String input = call.argument("input");
                    // The device is looked up the same way as in the drink-pass case: the first
                    // exact name match wins, and a null name never matches.
                    BluetoothDevice[] devices = PrinterConnector.listDevices();

                    System.out.println("Dispositivo: " + device);

                    BluetoothDevice selectedDevice = null;
                    for (BluetoothDevice bluetoothDevice : devices) {
                        System.out.println("Selezionato: " + bluetoothDevice.getName());
                        if (device != null && device.equals(bluetoothDevice.getName())) {
                            selectedDevice = bluetoothDevice;
                            break;
                        }
                    }

                    //Verifico se il device passato è stato trovato
                    if (selectedDevice == null) {
                        result.success("STATUS=ERR;DESC=Dispositivo bluetooth non trovato");
                        break;
                    }

                    PrinterCommand connection = null;

                    synchronized ("GET_CONNECTION") {
                        PrinterConnector printerConnector = new PrinterConnector();

                        connection = printerConnector.connect(selectedDevice);
                    }

                    if (connection == null) {
                        result.success("STATUS=ERR;DESC=Dispositivo bluetooth non trovato");
                        break;
                    }

                    //Parse
                    String total = input.split("@")[input.split("@").length - 1].split(";")[0];
                    String totalValue = input.split("@")[input.split("@").length - 1].split(";")[1];

                    List<String> items = new ArrayList<>();
                    // Every segment except the last is an item, so input with a single segment
                    // prints no items.
                    for (int i = 0; i < input.split("@").length - 1; i++) {
                        String itemName = input.split("@")[i].split(";")[0];
                        String itemPrice = input.split("@")[i].split(";")[1];
                        int nameLength = itemName.length();
                        int priceLength = itemPrice.length();

                        String itemToPrint = "";
                        String space = "";
                        // Pads each row to 24 characters. "Acqua" (5) and "1.50" (4) get 24 - 9 =
                        // 15 spaces. When name plus price exceed 24 the bound is negative, the
                        // loop does not run, and no space is added.
                        for (int j = 0; j < (24 - (nameLength + priceLength)); j++) {
                            space += " ";
                        }

                        itemToPrint = itemName + space + itemPrice;

                        //Verifico se la stringa è più grande del possibile
                        if (itemToPrint.length() > 24) {
                            int exceed = itemToPrint.length() - 24;
                            String splittedName = itemName.substring(0, itemName.length() - (exceed + 1)) + ".";
                            itemToPrint = splittedName + space + itemPrice;
                        }

                        items.add(itemToPrint);
                    }

                    String spaceToTotal = "";
                    // The total row uses the same 24-column padding but is not shortened, so a
                    // long total prints with no gap.
                    for (int i = 0; i < 24 - (total.length() + totalValue.length()); i++) {
                        spaceToTotal += " ";
                    }

                    String header = "PRECONTO"; //ITALICO

                    // "PRINT" is a different literal from "PRINT_DRINK_PASS", so a bill and a
                    // drink pass are not kept apart by these locks.
                    synchronized ("PRINT") {

                        //Verifico se se la stampante si trova in errore o non è disponibile
                        if (!connection.isOnline() || !connection.isSupported()) {
                            // The message depends on which check failed. Returning here leaves
                            // onMethodCall at once, so neither the retry nor the success reply
                            // below runs.
                            result.success(!connection.isOnline() ? "STATUS=ERR;DESC=La stampante non è attiva" : "STATUS=ERR;DESC=La stampante non può stampare al momento");
                            return;
                        }

                        PrinterSettings printerSettingsNormal = new PrinterSettings();
                        printerSettingsNormal.setFont(0);
                        printerSettingsNormal.setAlignment(0);
                        printerSettingsNormal.setItalic(false);
                        printerSettingsNormal.setBold(false);
                        printerSettingsNormal.setReverse(false);
                        printerSettingsNormal.setBarcodeType(0);
                        printerSettingsNormal.setPaperSource(0);

                        PrinterSettings printerSettingsItalic = new PrinterSettings();
                        printerSettingsItalic.setFont(0);
                        printerSettingsItalic.setAlignment(0);
                        printerSettingsItalic.setItalic(true);
                        printerSettingsItalic.setBold(false);
                        printerSettingsItalic.setReverse(false);
                        printerSettingsItalic.setBarcodeType(0);
                        printerSettingsItalic.setPaperSource(0);


                        //Stampa
                        try {
                            connection.printLine(header, printerSettingsItalic);
                            connection.printLine(" ", printerSettingsNormal);

                            for (String item : items) {
                                connection.printLine(item, printerSettingsNormal);
                            }

                            connection.printLine(" ", printerSettingsNormal);
                            connection.printLine(total + spaceToTotal + totalValue, printerSettingsItalic);
                            connection.printLine(" ", printerSettingsNormal);
                            connection.printLine(" ", printerSettingsNormal);

                            connection.close();
                        } catch (Exception ex) {
                            result.success("STATUS=ERR;DESC=" + ex.getMessage());
                            return;
                        }
                    }

                } catch (Exception ex) {
                    //Nuovo tentativo dopo 2 secondi, fino a 5 tentativi
                    if (retryCount == 5) {
                        retryCount = 0;
                        result.success("STATUS=ERR;DESC=" + ex.getMessage());
                        break;
                    } else {
                        retryCount++;
                        try {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> onMethodCall(call, result), 2000);
                        } catch (Exception ex2) {

                        }
                        break;
                    }
                }
                // This is reached only after the bill printed and the connection was closed inside
                // the lock.
                retryCount = 0;
                result.success("STATUS=OK;DESC=Stampa avvenuta con successo!");
                break;
            default:
                result.notImplemented();
        }
    }

}
