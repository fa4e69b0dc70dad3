/*
 * Describes the Custom MyPrinter model. The constructor sets width 384 at 203 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class MyPrinterDevice extends AbstractPrinter {

    /**
     * Tested second in PrinterFactory. My3Printer's list holds neither 0x99 nor 0x231.
     */
    public static final int[] modelCodes = new int[]{0x99, 0x231};
    public static final int[] initSequence = new int[]{10, 10};

    public MyPrinterDevice(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom MyPrinter";
        super.paperWidth = 384;
        // This is 203, not the 204 used by most drivers shown.
        super.dpi = 203;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        detectFeatures();
    }
}
