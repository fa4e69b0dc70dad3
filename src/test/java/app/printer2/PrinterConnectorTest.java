/*
 * Opens a PrinterLink through PrinterConnector over TCP to the FiscalPrinter server, once with
 * Custom framing and once in CustomDLL fixed-length mode. It checks readiness, the status code,
 * the id that readResponse gives and the transmit replies, and that close clears isReady.
 */
package app.printer2;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.FiscalPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Java API of app.printer2 against the stand-in fiscal printer. */
public class PrinterConnectorTest {
    private final PrintStream stdout = System.out;
    private FiscalPrinter printer;

    @After
    public void tearDown() throws Exception {
        System.setOut(stdout);
        // Each test assigns printer, so it is never null here.
        printer.close();
    }

    @Test
    public void customLinkSendsTextInTheChosenCodePage() throws Exception {
        printer = new FiscalPrinter(0);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures the server's log of the commands it received.
        System.setOut(new PrintStream(printed, true));
        PrinterLink link = new PrinterConnector(CodePage.CP1252).open(ConnectionType.Custom, "127.0.0.1", printer.getPort());
        assertTrue(link.isReady());
        // Status 1 is what a server started without options reports.
        assertEquals(1, link.getStatusCode());
        assertEquals("FP12345678", link.readResponse());
        // The text goes out in CP1252, where € is byte 0x80, logged as [80].
        assertEquals("", link.transmit("3012105€ 10"));
        assertEquals("00", link.transmit("1009"));
        link.close();
        // isReady turns false once close has run.
        assertFalse(link.isReady());
        assertTrue(printed.toString(), printed.toString().contains("3012105[80] 10\n"));
    }

    @Test
    public void customDllLinkReadsFixedLengthBodies() throws Exception {
        // The "dll" option makes the server answer with the fixed-length bodies that CustomDLL
        // reads.
        printer = new FiscalPrinter(0, "dll", "paper-low");
        PrinterLink link = new PrinterConnector(CodePage.CP1252).open(ConnectionType.CustomDLL, "127.0.0.1", printer.getPort());
        assertEquals("FP12345678", link.readResponse());
        // The body comes back at its fixed length, trailing spaces included.
        assertEquals("10101      ", link.transmit("1010"));
        link.close();
    }
}
