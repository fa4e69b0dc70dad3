package app.codes;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import app.printer2.ConnectionType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** PrinterCore's framing and reply rules, on a port whose printer answers each write with a given reply. */
public class PrinterCoreTest {

    private static class ScriptedPort extends PrinterCore {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        byte[] reply;

        ScriptedPort(ConnectionType protocol, String reply) {
            this.protocol = protocol;
            this.reply = reply.getBytes(StandardCharsets.ISO_8859_1);
        }

        @Override
        public void writeDataToDevice(byte[] data) {
            written.writeBytes(data);
            for (byte b : reply) {
                receiveBuffer.add(b);
            }
        }
    }

    /** Calls one of PrinterCore's private steps and gives what it threw, as its message. */
    private static String failure(PrinterCore port, String step, Object... args) throws Exception {
        for (Method method : PrinterCore.class.getDeclaredMethods()) {
            if (method.getName().equals(step)) {
                method.setAccessible(true);
                try {
                    method.invoke(port, args);
                } catch (InvocationTargetException e) {
                    return e.getCause().getMessage();
                }
            }
        }
        fail(step + " did not throw");
        return null;
    }

    @Test
    public void requestIsFramedWithItsChecksumAndTheBodyFollowsTheCode() {
        ScriptedPort port = new ScriptedPort(ConnectionType.Custom, "\u0006\u000205010090012\u0003");
        assertEquals("00", port.sendCommand("1009", 5));
        // '0' + "05" + "1009" = 48 + 48 + 53 + 49 + 48 + 48 + 57 = 351, so the checksum is "51".
        assertEquals("\u00020501009" + "51\u0003", port.written.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void errorBodyStartsAtTheCode() {
        ScriptedPort port = new ScriptedPort(ConnectionType.Custom, "\u0006\u0002000ERR0100\u0003");
        assertEquals("ERR01", port.sendCommand("1001", 0));
    }

    @Test
    public void failedExchangesCarryTheirCodes() throws Exception {
        byte[] request = "\u000200010095100\u0003".getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("Function failed: Error 14 ()",
                failure(new ScriptedPort(ConnectionType.Custom, "\u0015"), "writeAndReadResponse", request, 2, 100));
        assertEquals("Function failed: Error 15 ()",
                failure(new ScriptedPort(ConnectionType.Custom, ""), "writeAndReadResponse", request, 2, 100));
        assertEquals("Function failed: Error 15 ()",
                failure(new ScriptedPort(ConnectionType.Custom, "\u0006\u000200"), "writeAndReadResponse", request, 2, 100));
        assertEquals("Function failed: Error 13 (Printer RESPONSE Length is Wrong)",
                failure(new ScriptedPort(ConnectionType.Custom, ""), "extractResponse", "\u00020001009\u0003".getBytes(), CodeTable.findByCode("1009")));
        assertEquals("Function failed: Error 2 (Parameter value)",
                failure(new ScriptedPort(ConnectionType.Custom, ""), "sendCommand", "9999", 0));
    }

    @Test
    public void customDllReadsTheFixedLengthBody() throws Exception {
        ScriptedPort port = new ScriptedPort(ConnectionType.CustomDLL, "\u0006FP12345678");
        assertEquals("FP12345678", port.sendCommand("1008", 0));
        assertEquals("Function failed: Error 13 (Printer RESPONSE Length is Wrong)",
                failure(port, "extractResponse", "FP123".getBytes(), CodeTable.findByCode("1008")));
        port.reply = "\u0015ERR02".getBytes();
        Method exchange = PrinterCore.class.getDeclaredMethod("writeAndReadResponse", byte[].class, int.class, int.class);
        exchange.setAccessible(true);
        assertArrayEquals("ERR02".getBytes(), (byte[]) exchange.invoke(port, new byte[]{2, '0', '0', '0', '1', '0', '0', '8', 3}, 10, 100));
        assertTrue(port.written.size() > 0);
    }
}
