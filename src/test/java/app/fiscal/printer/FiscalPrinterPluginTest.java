/*
 * Sends custom_eth writeposcommand calls through PluginHost to FiscalPrinterPlugin. Each test
 * checks both the reply string and the commands that the FiscalPrinter server logs to standard
 * output, which setUp redirects into a buffer. Each deliver starts a fresh server on a free port,
 * with option words such as refuse, cover-open or paper-low. tearDown restores System.out and
 * closes the last server. A command is a list of segments joined by #@STX#@; each segment holds
 * semicolon-separated key=value pairs, and the first a= names the operation.
 */
package app.fiscal.printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import host.PluginHost;
import stubs.FiscalPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** custom_eth writeposcommand through the plugins attached as the example host attaches them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FiscalPrinterPluginTest {
    /**
     * JUnit makes a new instance for each test, so the handlers that start registers never carry
     * over between tests.
     */
    private final PluginHost host = new PluginHost();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Kept so tearDown can put the real stream back.
     */
    private final PrintStream stdout = System.out;
    /**
     * Replaced on every deliver, so tearDown closes whichever server was made last.
     */
    private FiscalPrinter printer;

    @Before
    public void setUp() {
        // No receipt extra is needed for these calls.
        host.start(null);
        // Autoflush is on, so each println reaches the buffer before the test reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        System.setOut(stdout);
        // Null when a test never called deliver, as in unreachablePrinterIsAnAnomaly.
        if (printer != null) {
            printer.close();
        }
    }

    private String send(String cmd, String... options) throws Exception {
        // await runs the main looper, where the plugin posts its reply.
        return PluginHost.await(deliver(cmd, options));
    }

    /** Hands the command to the plugin and gives the reply as it stands when the handler returns. */
    private String[] deliver(String cmd, String... options) throws Exception {
        // Port 0 picks a free port, and the options shape how the server answers.
        printer = new FiscalPrinter(0, options);
        // The port is sent as a String, like ip and cmd.
        return host.deliver("custom_eth", "writeposcommand", Map.of("ip", "127.0.0.1", "port", String.valueOf(printer.getPort()), "cmd", cmd));
    }

    /** Whether a printer link's reader thread still runs, a second after the job: its link was left open. */
    private static boolean linkLeftOpen() throws InterruptedException {
        // Gives a link that the job closed time for its reader thread to end before the scan.
        Thread.sleep(1000);
        // Looks for a ReadThread frame in every live thread's stack, so a link left open by any
        // earlier code would also count.
        return Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals("app.codes.ReadThread")));
    }

    /** What the stand-in received, a command a line, and the escapes that the plugin prints before sending them. */
    private String received() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void saleReceiptIsFormattedAndClosed() throws Exception {
        String[] reply = deliver("a=VENDITA;q=1;d=PANE;a=3.50;v=01#@STX#@a=VENDITA;q=2;d=CAFFÈ;a=1.20;v=01"
                + "#@STX#@a=SCONTO;q=1;d=PROMO;a=0.50#@STX#@a=MAGGIORAZIONE;q=1;d= ;a=0.20#@STX#@a=SUBTOT"
                + "#@STX#@a=PAGAMENTOPOS;d= ;a=2.00#@STX#@a=PAGAMENTOIRRISCOSSO;d=BUONO;a=1.00"
                + "#@STX#@a=PAGAMENTOCONTANTI;d= ;a=2.70#@STX#@a=RIGAFISSAGRASSETTO;d=GRAZIE"
                + "#@STX#@a=RIGAFISSAGRASSETTOF;d=CIAO#@STX#@a=RIGACORTESIA;d=A PRESTO");
        // the handler returns at once, and the reply comes on the main thread when the job ends
        assertNull(reply[0]);
        assertEquals("ACK", PluginHost.await(reply));
        String lines = received();
        // Each expected command comes after a 1010 line in the log, so contains checks the pair
        // together.
        assertTrue(lines, lines.contains("1010\n330110100104PANE00000035000\n"));
        // The È of CAFFÈ is logged as the bracketed byte D4, which shows the text went through a
        // code page and not UTF-8.
        assertTrue(lines, lines.contains("1010\n330110100205CAFF[D4]00000012000\n"));
        assertTrue(lines, lines.contains("1010\n3301300000000000105PROMO00000005000\n"));
        // The blank description of MAGGIORAZIONE is sent as a dash.
        assertTrue(lines, lines.contains("1010\n3301200000000000101-00000002000\n"));
        assertTrue(lines, lines.contains("1010\n3007030011ELETTRONICO000000200\n"));
        assertTrue(lines, lines.contains("1010\n30050005BUONO000000100\n"));
        assertTrue(lines, lines.contains("1010\n3007010008CONTANTI000000270\n"));
        assertTrue(lines, lines.contains("1010\n3010206GRAZIE\n"));
        // endsWith fixes the order of the tail: the last bold line, 3003, 3011, the courtesy line
        // and then 3013.
        assertTrue(lines, lines.endsWith("3010F04CIAO\n3003\n3011\n3012108A PRESTO\n3013\n"));
    }

    @Test
    public void copyDrawerAndClosingAnswerTheReplyOrAck() throws Exception {
        // Each send starts its own server, but all of them log to the same buffer, so the checks
        // below see all three jobs.
        assertEquals("ACK", send("a=COPIASCONTRINO"));
        assertEquals("ACK", send("a=APRICASSETTO"));
        assertEquals("ACK", send("a=CHIUSURA"));
        String lines = received();
        assertTrue(lines, lines.contains("1010\n4007\n") && lines.contains("1010\n7008\n") && lines.contains("1010\n2002\n"));
        // None of these jobs sends 3013, which the sale above ends with.
        assertTrue(lines, !lines.contains("3013"));
    }

    @Test
    public void refundAndVoidAskTheAuthorisationThenConfirm() throws Exception {
        assertEquals("ACK", send("a=RESO;d=0001;n=0042;g=15;m=03;a=24"));
        // Only the logged commands are checked here, not the reply.
        send("a=ANNULLO;d=0001;n=0042;g=15;m=03;a=24");
        String lines = received();
        // Each request is logged twice in a row with the same fields, the first ending in 0 and
        // the second in 1.
        assertTrue(lines, lines.contains("7101R000100421503240\n7101R000100421503241\n"));
        assertTrue(lines, lines.contains("7101A000100421503240\n7101A000100421503241\n"));
    }

    @Test
    public void refusedAuthorisationIsReported() throws Exception {
        // With refuse set, the printer's refusal becomes the reply, naming the R or A request.
        assertEquals("RT Rifiuta operazione di R richiesta", send("a=RESO;d=0001;n=0042;g=15;m=03;a=24", "refuse"));
        assertEquals("RT Rifiuta operazione di A richiesta", send("a=ANNULLO;d=0001;n=0042;g=15;m=03;a=24", "refuse"));
        // After a refusal, the command ending in 1 is not sent, and neither is 3013.
        assertTrue(received(), !received().contains("7101R000100421503241") && !received().contains("3013"));
    }

    @Test
    public void freeCommandAnswersThePrinterReply() throws Exception {
        // The FREE command sends the c value as a raw code and answers with the printer's reply
        // body.
        assertEquals("00000", send("a=FREE;c=8008"));
        // A link that was closed after the job leaves no ReadThread running.
        assertFalse(linkLeftOpen());
    }

    @Test
    public void malformedSegmentIsAnAnomalyAndClosesTheLink() throws Exception {
        // This VENDITA segment lacks d, a and v.
        String reply = send("a=VENDITA;q=1");
        assertTrue(reply, reply.startsWith("Anomalia del tipo "));
        assertFalse(linkLeftOpen());
    }

    @Test
    public void emptyCommandIsRefusedWithoutConnecting() throws Exception {
        // An empty cmd is answered before any connection, so 1008 never reaches a printer.
        assertEquals("Inviare un comando valido", send(""));
        assertTrue(received(), !received().contains("1008"));
    }

    @Test
    public void unreachablePrinterIsAnAnomaly() throws Exception {
        // The port is bound and then released, so nothing is very likely to be listening on it and
        // the connect is refused.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // host.call waits for the reply through await.
        String reply = host.call("custom_eth", "writeposcommand", Map.of("ip", "127.0.0.1", "port", String.valueOf(port), "cmd", "a=APRICASSETTO"));
        assertTrue(reply, reply.startsWith("Anomalia del tipo "));
    }

    @Test
    public void printerThatIsNotReadyIsReported() throws Exception {
        // Each status option maps to its own message, and two together are joined with " e ".
        assertEquals("Coperchio Aperto", send("a=APRICASSETTO", "cover-open"));
        assertEquals("Carta mancante", send("a=APRICASSETTO", "no-paper"));
        assertEquals("Coperchio Aperto e Carta mancante", send("a=APRICASSETTO", "cover-open", "no-paper"));
        assertEquals("Carta quasi finita", send("a=APRICASSETTO", "paper-low"));
        // The drawer command 7008 is not sent while the printer reports any of these states.
        assertTrue(received(), !received().contains("1010\n7008"));
        // a sale is not closed either
        assertEquals("Carta quasi finita", send("a=VENDITA;q=1;d=PANE;a=3.50;v=01", "paper-low"));
        // With paper low, the sale's 3003 is not sent either.
        assertTrue(received(), !received().contains("3003"));
    }
}
