// Stand-in for a Bluetooth receipt printer, a device: a Robolectric shadow of BluetoothSocket that,
// once connected, answers on the socket's pipes the ESC/POS queries that the plugin sends, and prints
// each line of text it receives, the command bytes left out.
// Settings: -Dprinter.id=ID, the model id it reports (0x5f by default); -Dprinter.status=off, it
// leaves status queries unanswered.
package stubs;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(BluetoothSocket.class)
public class BluetoothPrinter extends ShadowBluetoothSocket {
    private static final int LF = 10, DLE = 16, ESC = 27, FS = 28, GS = 29;

    @Override
    @Implementation
    protected void connect() throws IOException {
        super.connect();
        Thread printer = new Thread(this::serve, "bluetooth printer");
        printer.setDaemon(true);
        printer.start();
    }

    private void serve() {
        int id = Integer.decode(System.getProperty("printer.id", "0x5f"));
        boolean answersStatus = !"off".equals(System.getProperty("printer.status"));
        InputStream in = getOutputStreamSink();
        OutputStream out = getInputStreamFeeder();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        String charset = "IBM437";
        try {
            for (int b = in.read(); b != -1; b = in.read()) {
                if (b == LF) {
                    System.out.println("[printer] " + line.toString(charset));
                    line.reset();
                } else if (b == ESC) {
                    int command = in.read();
                    if (command == 't') {
                        charset = table(in.read());
                    } else {
                        skip(in, command == '$' ? 2 : "!E3=".indexOf(command) >= 0 ? 1 : 0);
                    }
                } else if (b == GS) {
                    int command = in.read();
                    if (command == 'I') {
                        int n = in.read();
                        if (n == 1) {
                            out.write(Math.min(id, 0xFF));
                        } else if (n == 255) {
                            out.write(new byte[]{(byte) (id >> 8), (byte) id});
                        } else if (n == 33) {
                            out.write(new byte[]{'_', 'F', 'E', 'A', 'T', 0});
                        }
                    } else {
                        skip(in, command == '$' ? 2 : command == '!' ? 1 : 0);
                    }
                } else if (b == FS) {
                    skip(in, 2);
                } else if (b == DLE && in.read() == 4) {
                    int n = in.read();
                    if (answersStatus && n == 20) {
                        out.write(new byte[]{0x10, 0x0F, 0, 0, 0, 0});
                    } else if (answersStatus && n == 1) {
                        out.write(0x12);
                    }
                } else if (b >= 32) {
                    line.write(b);
                }
                out.flush();
            }
        } catch (IOException closed) {
            // the socket was closed
        }
    }

    private static void skip(InputStream in, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            in.read();
        }
    }

    /** The charset of an ESC t character table; table 0 and unknown ones read as code page 437. */
    private static String table(int n) {
        switch (n) {
            case 2: return "IBM850";
            case 16: return "windows-1252";
            case 17: return "IBM866";
            case 19: return "IBM00858";
            default: return "IBM437";
        }
    }
}
