/*
 * Tests how PrinterFactory picks a driver by id, and how the drivers turn a status answer into
 * bytes and StatusFlags, using a SerialLink that returns one scripted answer to every write.
 */
package printer.drivers;

import org.junit.Test;

import app.bluetooth.printer.SerialLink;
import f.b.b.a.a.session.StatusFlags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The driver choice and the status rules, on a link whose printer gives a set answer to each query. */
public class AbstractPrinterTest {

    /**
     * Returns the same answer to every writeBytes call and counts the calls, so a test can tell
     * whether a driver sent a new query or reused a cached answer.
     */
    private static class ScriptedLink extends SerialLink {
        byte[] answer;
        int queries;

        ScriptedLink(int... answer) {
            this.answer = new byte[answer.length];
            for (int i = 0; i < answer.length; i++) {
                this.answer[i] = (byte) answer[i];
            }
        }

        @Override
        public byte[] writeBytes(byte[] bytes, int length) {
            queries++;
            return answer;
        }
    }

    @Test
    public void factoryPicksTheDriverOfTheId() {
        assertTrue(PrinterFactory.openPrinter(0x5f, new ScriptedLink()) instanceof KubePrinter);
        assertTrue(PrinterFactory.openPrinter(0xb3, new ScriptedLink()) instanceof KubePrinter);
        assertTrue(PrinterFactory.openPrinter(0x226, new ScriptedLink()) instanceof DOnePrinter);
        assertTrue(PrinterFactory.openPrinter(80, new ScriptedLink()) instanceof SPrintPrinter);
        assertNull(PrinterFactory.openPrinter(0x1234, new ScriptedLink()));
    }

    @Test
    public void statusIsBytesTwoToFiveOfTheAnswerReadLittleEndian() throws Exception {
        // Bytes 2 to 5 are 01 00 08 00; read little-endian they give 0x00080001, which sets flag01
        // and flag80000.
        ScriptedLink link = new ScriptedLink(0x10, 0x0F, 0x01, 0x00, 0x08, 0x00);
        KubePrinter printer = new KubePrinter(0x5f, link);
        StatusFlags flags = printer.getStatus();
        assertEquals(StatusFlags.fromBits(0x00080001), flags);
        assertTrue(flags.flag01 && flags.flag80000 && !flags.flag100);
        // a second query within 500 ms takes the last answer
        assertArrayEquals(new byte[]{1, 0, 8, 0}, printer.readStatus());
        // One query in all: readStatus reused the answer that getStatus fetched.
        assertEquals(1, link.queries);
    }

    @Test
    public void statusFlagsFollowTheirBits() {
        // 0x101 sets flag01 and flag100. Bits 0x02 and 0x10000000 leave the result equal to a
        // default StatusFlags with only those two flags set.
        StatusFlags flags = StatusFlags.fromBits(0x101 | 0x02 | 0x10000000L);
        StatusFlags expected = new StatusFlags();
        expected.flag01 = true;
        expected.flag100 = true;
        assertEquals(expected, flags);
    }

    @Test
    public void sprintStatusByteIsMappedOntoFourBytes() {
        assertArrayEquals(new byte[]{1, 0, 0, 0}, new SPrintPrinter(80, new ScriptedLink(0x04)).readStatus());
        // 0x05 adds bit 0x01 to the 0x04 above, and the mapped status drops back to all zeros.
        assertArrayEquals(new byte[]{0, 0, 0, 0}, new SPrintPrinter(80, new ScriptedLink(0x05)).readStatus());
        assertArrayEquals(new byte[]{0, 0, 9, 0}, new SPrintPrinter(80, new ScriptedLink(0x60)).readStatus());
    }
}
