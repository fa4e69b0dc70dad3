/*
 * Describes the Custom TL80 printer. The constructor sets width 608, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures. Two ids select it.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tl80Printer extends AbstractPrinter {
    /**
     * PrinterFactory tests 0xac and 0x251 just after Tl60Printer.
     */
    public static final int[] modelCodes = new int[]{0xac, 0x251};
    public static final int[] initSequence = new int[]{28, 192, 170, 15, 238, 11, 52};
    /**
     * This array holds the same values as the initSequence of Tcm60Printer and Tcm112Printer.
     */
    public static final int[] cutSequence = new int[]{27, 109};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Tl80Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom TL80";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set.
        detectFeatures();
    }
}
