/*
 * Opens a printer session. The constructor sets the code page in CodePageCodec, a static setting
 * that later encoding and decoding use. open closes any earlier connection and opens a new
 * EthernetConnection with the given protocol. If that connection reports failure it is closed and
 * error 8 is thrown; otherwise PrinterFactory wraps it as a PrinterLink.
 */
package app.printer2;

import app.codepage.CodePageCodec;
import app.codes.EthernetConnection;
import app.codes.PrinterCore;
import app.printer2.logging.Logger;
import f.b.a.a.a.printer.PrinterFactory;

public class PrinterConnector {
    private PrinterCore printer = null;

    //Sets code page to Standard
    public PrinterConnector() {
        this(CodePage.Standard);
    }

    public PrinterConnector(CodePage codepage) {
        CodePageCodec.setCodePage(codepage);
    }

    public PrinterLink open(ConnectionType connection, String address, int port) throws PrinterException {
        if (printer != null) {
            printer.close();
            printer = null;
        }

        printer = new EthernetConnection();
        printer.protocol = connection;
        printer.open(address, port);
        if (printer.hasFailed()) {
            Logger.error("ERR_INITCOMMUNICATIONERROR");
            if (printer != null) {
                printer.close();
                printer = null;
            }
            throw new PrinterException(8L);
        }

        return PrinterFactory.create(printer);
    }
}
