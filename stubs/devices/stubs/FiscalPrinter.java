// Stand-in for the fiscal printer, a device on TCP. It speaks the framing of app.codes.PrinterCore
// and answers from its state, set by options at start. It listens on 127.0.0.1 only and prints each
// command it receives, bytes 128 to 255 as hex.
// Start: java stubs/devices/stubs/FiscalPrinter.java PORT [cover-open] [no-paper] [paper-low]
//        [refuse] [dll]
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FiscalPrinter {
    private static final int STX = 0x02, ETX = 0x03, ACK = 0x06, NAK = 0x15;
    /** The codes it knows, with the body length that CustomDLL reads after ACK. */
    private static final Map<String, Integer> LENGTHS = Map.ofEntries(
            Map.entry("1008", 10), Map.entry("1009", 2), Map.entry("1010", 11), Map.entry("1109", 5),
            Map.entry("2002", 0), Map.entry("3003", 0), Map.entry("3005", 10), Map.entry("3007", 10),
            Map.entry("3010", 0), Map.entry("3011", 0), Map.entry("3012", 0), Map.entry("3013", 0),
            Map.entry("3301", 0), Map.entry("4007", 0), Map.entry("7008", 0), Map.entry("7101", 1),
            Map.entry("8008", 5));

    private final List<String> options;
    private final ServerSocket server;

    public FiscalPrinter(int port, String... options) throws IOException {
        this.options = Arrays.asList(options);
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "fiscal printer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception {
        FiscalPrinter printer = new FiscalPrinter(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("fiscal printer on 127.0.0.1:" + printer.getPort() + " " + printer.options);
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                if (b == STX) {
                    frame.reset();
                } else if (b == ETX) {
                    out.write(answer(frame.toByteArray()));
                    out.flush();
                } else {
                    frame.write(b);
                }
            }
        } catch (IOException closed) {
            // the plugin closed the connection
        }
    }

    /** frame: the two receipt digits, '0', the command, the two checksum digits. */
    private byte[] answer(byte[] frame) {
        if (frame.length < 7 || !checksum(frame, frame.length - 2).equals(new String(frame, frame.length - 2, 2))) {
            System.out.println("bad checksum: NAK");
            return new byte[]{NAK};
        }
        byte[] command = Arrays.copyOfRange(frame, 3, frame.length - 2);
        StringBuilder text = new StringBuilder();
        for (byte b : command) {
            text.append(b < 0 ? String.format("[%02X]", b & 0xFF) : String.valueOf((char) b));
        }
        System.out.println(text);

        String code = text.substring(0, Math.min(4, text.length()));
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(ACK);
        if (options.contains("dll")) {
            int length = LENGTHS.getOrDefault(code, 0);
            reply.writeBytes((body(code) + " ".repeat(length)).substring(0, length).getBytes());
            return reply.toByteArray();
        }
        String payload = LENGTHS.containsKey(code) ? code + body(code) : "ERR01";
        byte[] body = ("" + (char) frame[0] + (char) frame[1] + "0" + payload).getBytes();
        reply.write(STX);
        reply.writeBytes(body);
        reply.writeBytes(checksum(body, body.length).getBytes());
        reply.write(ETX);
        return reply.toByteArray();
    }

    /** The sum of the first length bytes, unsigned, mod 100, as two digits. */
    private static String checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return String.format("%02d", sum % 100);
    }

    private String body(String code) {
        boolean coverOpen = options.contains("cover-open"), noPaper = options.contains("no-paper");
        switch (code) {
            case "1008": return "FP12345678";
            case "1009": return (coverOpen ? "1" : "0") + (noPaper ? "1" : "0");
            case "1010": return options.contains("paper-low") ? "10101" : "00000";
            case "1109": return (coverOpen || noPaper ? "0" : "1") + (noPaper ? "1" : "0") + (coverOpen ? "1" : "0") + "00";
            case "7101": return options.contains("refuse") ? "0" : "1";
            case "8008": return "00000";
            default: return "";
        }
    }
}
