/*
 * Drives PrinterConnector end to end against the BluetoothPrinter shadow. Each case sets the id
 * the shadow reports, connects to the first listed device, and checks which driver that id leads
 * to, by model name, or the error when no driver takes the id.
 */
package f.b.b.a.a.session;

import android.bluetooth.BluetoothDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import hardware.pos.thermal.printer.sdk.bytes.PrinterFeatures;
import host.PluginHost;
import stubs.BluetoothPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** connect reads the id that the stand-in printer reports and opens the driver that it names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinter.class)
public class PrinterConnectorTest {

    @After
    public void tearDown() {
        // Clears the id so that a later test gets the shadow's default, 0x5f.
        System.clearProperty("printer.id");
    }

    private static PrinterCommand connect(String id, String name) throws PrinterException {
        // Set before connecting, because the shadow reads printer.id when its socket connects.
        System.setProperty("printer.id", id);
        PluginHost.bluetooth(name);
        BluetoothDevice device = PrinterConnector.listDevices()[0];
        return new PrinterConnector().connect(device);
    }

    @Test
    public void driverFollowsTheId() throws Exception {
        PrinterCommand oneByte = connect("0x5f", "BAR-BT");
        assertEquals("Custom KUBE", oneByte.getModelName());
        assertTrue(oneByte.isOnline());
        oneByte.close();

        // For 0x226 the shadow answers GS I 1 with min(id, 0xFF), that is 0xFF, and answers GS I
        // 255 with the two bytes 0x02 0x26.
        PrinterCommand extended = connect("0x226", "BAR-BT");
        assertEquals("Acme D-one", extended.getModelName());
        extended.close();

        PrinterCommand statusByte = connect("80", "S'PRINT-BT");
        assertEquals("Acme S'Print", statusByte.getModelName());
        assertTrue(statusByte.isOnline());
        statusByte.close();

        PrinterCommand withFeatures = connect("0x75", "BAR-BT");
        assertEquals("Custom KPM302/TK302", withFeatures.getModelName());
        // The driver keeps the features answer in a private field of its superclass, so the test
        // reads it by reflection; the shadow answers GS I 33 with _FEAT and a zero byte.
        Field features = withFeatures.getClass().getSuperclass().getDeclaredField("features");
        features.setAccessible(true);
        assertEquals("_FEAT\0", new String(((PrinterFeatures) features.get(withFeatures)).answer));
        withFeatures.close();
    }

    @Test
    public void unknownIdFailsWithCode8() {
        try {
            connect("0x1234", "BAR-BT");
            fail("connected");
        } catch (PrinterException e) {
            assertEquals("Function failed: Error 8 (Init Communication Error)", e.getMessage());
        }
    }
}
