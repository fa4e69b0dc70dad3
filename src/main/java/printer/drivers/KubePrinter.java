/*
 * Describes the Custom KUBE printer. The constructor sets width 608, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures. Six ids map to this one class, and
 * PrinterFactory passes the matched id through to the superclass.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class KubePrinter extends AbstractPrinter {

    /**
     * This is the longest list shown. Any of the six values selects KubePrinter, and the list
     * shares no value with KubeScannerPrinter.modelCodes.
     */
    public static final int[] modelCodes = new int[]{0x5f, 0x65, 0x94, 0xa3, 0xa6, 0xb3};
    public static final int[] initSequence = new int[]{10, 10, 10, 10, 28, 192, 49, 28, 192, 48};
    /**
     * Equal to initSequence except at the seventh element, which is 50 where initSequence has 49.
     */
    public static final int[] feedSequence = new int[]{10, 10, 10, 10, 28, 192, 50, 28, 192, 48};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public KubePrinter(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KUBE";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set.
        detectFeatures();
    }
}
