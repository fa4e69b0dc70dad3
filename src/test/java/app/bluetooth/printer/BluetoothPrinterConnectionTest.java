/*
 * Drives BluetoothPrinterConnection on Robolectric's Bluetooth adapter, with the BluetoothPrinter
 * shadow behind the socket. Each test bonds one device through PluginHost.bluetooth and connects
 * to it. One test closes and connects again on the same object. The other closes the shadow's
 * output sink, so that a later writeAll fails.
 */
package app.bluetooth.printer;

import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import f.b.b.a.a.session.PrinterException;
import host.PluginHost;
import stubs.BluetoothPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The Bluetooth link against the stand-in printer: connecting again after close, and a link that drops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinter.class)
public class BluetoothPrinterConnectionTest {

    /**
     * Sets the adapter up anew on each call, so the bonded set holds just this one device and
     * index 0 picks it.
     */
    private static BluetoothDevice device() throws PrinterException {
        PluginHost.bluetooth("BAR-BT");
        return BluetoothPrinterConnection.listBondedDevices()[0];
    }

    @Test
    public void closedLinkConnectsAgain() throws Exception {
        BluetoothPrinterConnection link = new BluetoothPrinterConnection();
        // The same value after close shows that close leaves the object able to connect again.
        assertEquals(0x5f, link.connect(device()));
        link.close();
        assertEquals(0x5f, link.connect(device()));
        link.close();
    }

    @Test
    public void writeOnADroppedLinkFailsWithCode4() throws Exception {
        BluetoothPrinterConnection link = new BluetoothPrinterConnection();
        link.connect(device());
        ((BluetoothPrinter) Shadow.extract(link.socket)).getOutputStreamSink().close();
        try {
            link.writeAll(new byte[]{'A', 10});
            fail("written");
        } catch (PrinterException e) {
            // The write failure reaches the caller as a PrinterException carrying code 4, not as a
            // raw IOException.
            assertEquals("Function failed: Error 4 (Printer communication error)", e.getMessage());
        }
        link.close();
    }
}
