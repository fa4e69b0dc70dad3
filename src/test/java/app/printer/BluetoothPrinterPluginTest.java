/*
 * Drives custom_myprinterx through PluginHost, with the BluetoothPrinter shadow, two bonded
 * devices and System.out captured. Replies are STATUS=OK or STATUS=ERR followed by a DESC text.
 * The printer.status system property silences the printer for one test, and tearDown clears it
 * again.
 */
package app.printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import host.PluginHost;
import stubs.BluetoothPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The custom_myprinterx jobs through the plugins attached as the example host attaches them, with the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinter.class)
public class BluetoothPrinterPluginTest {
    /**
     * The reply to every job that printed.
     */
    private static final String OK = "STATUS=OK;DESC=Stampa avvenuta con successo!";
    private final PluginHost host = new PluginHost();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    @Before
    public void setUp() {
        host.start(null);
        // A LinkedHashSet keeps this order, which the device list reply repeats, joined by @.
        PluginHost.bluetooth("BAR-BT", "S'PRINT-BT");
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // Cleared so that the off status does not leak into later tests in the same JVM.
        System.clearProperty("printer.status");
    }

    private String call(String method, String device, String input) {
        return host.call("custom_myprinterx", method, Map.of("device", device, "input", input));
    }

    /** The lines that the stand-in printed. */
    private String ticket() {
        // The multiline regex drops each line that lacks the "[printer] " prefix, then strips the
        // prefix from the lines that are left.
        return printed.toString(StandardCharsets.UTF_8).replaceAll("(?m)^(?!\\[printer\\] ).*\n", "").replace("[printer] ", "");
    }

    @Test
    public void bondedDevicesAreListed() {
        assertEquals("STATUS=OK;DESC=BAR-BT@S'PRINT-BT", host.call("custom_myprinterx", "getBluetoothDevices", null));
        // The cast passes a null array, which bluetooth treats as the adapter being off.
        PluginHost.bluetooth((String[]) null);
        assertEquals("STATUS=ERR;DESC=Bluetooth non attivo.", host.call("custom_myprinterx", "getBluetoothDevices", null));
    }

    @Test
    public void singleDrinkPassIsClosedByAsterisks() {
        assertEquals(OK, call("print_drink_pass", "BAR-BT", "Mario@1"));
        // The input is name@count; with count 1 the pass ends in an asterisk line and six blank
        // feeds.
        assertEquals(" \n \n*****************\nDRINK PASS\nEmesso: Mario\n*****************\n \n \n \n \n \n \n", ticket());
    }

    @Test
    public void drinkPassesArePrintedCountTimes() {
        assertEquals(OK, call("print_drink_pass", "S'PRINT-BT", "Mario@2"));
        // With count 2 the block repeats, and there is no closing asterisk line.
        assertEquals(" \n \n*****************\nDRINK PASS\nEmesso: Mario\n".repeat(2) + " \n \n \n \n", ticket());
    }

    @Test
    public void preBillLinesArePaddedTo24Columns() {
        assertEquals(OK, call("print", "BAR-BT", "Acqua;1.00@Caffè macchiato decaffeinato lungo;1.20@TOTALE;2.20"));
        // Each row is padded to 24 columns: "Acqua" (5) plus 15 spaces plus "1.00" (4) gives 24.
        // The long name is cut to 19 characters plus a dot, which makes 20, then "1.20" follows.
        assertEquals("PRECONTO\n \nAcqua               1.00\nCaffè macchiato dec.1.20\n \nTOTALE              2.20\n \n \n", ticket());
    }

    @Test
    public void lineBreaksInTheTextStartNewLines() {
        assertEquals(OK, call("print", "BAR-BT", "Acqua\r\nfrizzante;1.00@TOTALE;1.00"));
        // The 4 spaces equal 24 minus the 4 of the amount and the 16 characters of the whole text,
        // line break included.
        assertTrue(ticket(), ticket().contains("Acqua\nfrizzante    1.00\n"));
    }

    @Test
    public void failedPrintIsRetriedWithoutHoldingTheMainThread() {
        // The input "tre" is not a number; the reply is still empty when deliver returns, so the
        // handler did not block while the job ran.
        String[] reply = host.deliver("custom_myprinterx", "print_drink_pass", Map.of("device", "BAR-BT", "input", "Mario@tre"));
        assertNull(reply[0]);
        // The NumberFormatException message becomes the DESC once the retries on the main looper
        // end.
        assertEquals("STATUS=ERR;DESC=For input string: \"tre\"", PluginHost.await(reply));
    }

    @Test
    public void unknownDeviceIsNotFound() {
        // A name outside the bonded set fails the same way for both methods.
        assertEquals("STATUS=ERR;DESC=Dispositivo bluetooth non trovato", call("print", "ALTRA", "Acqua;1.00@TOTALE;1.00"));
        assertEquals("STATUS=ERR;DESC=Dispositivo bluetooth non trovato", call("print_drink_pass", "ALTRA", "Mario@1"));
    }

    @Test
    public void printerThatDoesNotAnswerIsNotActive() {
        System.setProperty("printer.status", "off");
        // When the printer stays silent, both jobs report it inactive and nothing is printed.
        assertEquals("STATUS=ERR;DESC=La stampante non è attiva", call("print_drink_pass", "BAR-BT", "Mario@1"));
        assertEquals("STATUS=ERR;DESC=La stampante non è attiva", call("print", "BAR-BT", "Acqua;1.00@TOTALE;1.00"));
        assertEquals("", ticket());
    }
}
