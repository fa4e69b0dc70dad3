package hardware.pos.thermal.printer.sdk.bytes;

/**
 * The printer's answer to the features query; empty when the printer has none.
 */
public class PrinterFeatures {

    public byte[] answer = new byte[0];

    /**
     * Keeps the first length bytes of buffer.
     */
    public void load(byte[] buffer, int length) {
        answer = java.util.Arrays.copyOf(buffer, length);
    }
}
