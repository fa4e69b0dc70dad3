/*
 * Presents a connected printer as five calls on strings, an int and a boolean;
 * PrinterConnector.open returns one built by PrinterFactory.
 */
package app.printer2;

public class PrinterLink {

    public String transmit(String command) {
        throw null;
    }

    public int getStatusCode() {
        throw null;
    }

    public String readResponse() {
        throw null;
    }

    public boolean isReady() {
        throw null;
    }

    public void close() {
        throw null;
    }
}
