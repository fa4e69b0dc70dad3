/*
 * Describes the Custom MY3 printer. The constructor sets width 576, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class My3Printer extends AbstractPrinter {
    /**
     * PrinterFactory tests this list first, so 0xa1 and 0x20b always produce a My3Printer.
     */
    public static final int[] modelCodes = new int[]{0xa1, 0x20b};
    public static final int[] initSequence = new int[]{10, 10, 10};
    public static final int[] statusQuery = new int[]{29, 246};

    public My3Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom MY3";
        super.paperWidth = 576;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after every field is assigned.
        detectFeatures();
    }
}
