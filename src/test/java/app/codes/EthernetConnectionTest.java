/*
 * Exercises EthernetConnection over loopback TCP in two ways. The first runs against the
 * FiscalPrinter server: it opens, closes and opens again on one object. The second runs against a
 * bare ServerSocket that accepts and hangs up at once. ThreadMXBean then measures how much CPU the
 * connection's reader thread uses after that end of stream.
 */
package app.codes;

import org.junit.Test;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.FiscalPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The socket transport: opening again after close, and a printer that hangs up. */
public class EthernetConnectionTest {

    @Test
    public void closedConnectionOpensAgain() throws Exception {
        // Port 0 lets the server bind any free port, which getPort gives back.
        FiscalPrinter printer = new FiscalPrinter(0);
        try {
            EthernetConnection link = new EthernetConnection();
            link.open("127.0.0.1", printer.getPort());
            link.close();
            // opened again a little later, once the closed link's threads have stopped
            Thread.sleep(200);
            link.open("127.0.0.1", printer.getPort());
            // getPrinterId answering shows that the second open set up a working exchange.
            assertEquals("FP12345678", link.getPrinterId());
            link.close();
        } finally {
            printer.close();
        }
    }

    @Test
    public void readerRestsWhenThePrinterHangsUp() throws Exception {
        // Backlog 1 on loopback lets open's connect complete before accept runs.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            EthernetConnection link = new EthernetConnection();
            link.open("127.0.0.1", peer.getLocalPort());
            // Accepting and closing at once hands the reader an end of stream.
            peer.accept().close();
            Thread.sleep(200);
            ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            // CPU time is read twice, 500 ms apart, so the 200 ms before it lets the reader reach
            // its post-hangup state first.
            long before = threads.getThreadCpuTime(link.readerThread.getId());
            Thread.sleep(500);
            long busy = threads.getThreadCpuTime(link.readerThread.getId()) - before;
            link.close();
            // Less than 100 ms of CPU over 500 ms means the reader waits instead of looping on
            // end-of-stream reads.
            assertTrue(busy + " ns", busy < 100_000_000L);
        }
    }
}
