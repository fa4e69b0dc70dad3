/*
 * Describes the Custom TPTCM112III printer. The constructor sets width 832, 204 dpi, the
 * non-legacy protocol and FE_RLE mode, then calls detectFeatures. Its arrays match Tcm60Printer's,
 * and the two classes differ only in name, width and id.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tcm112Printer extends AbstractPrinter {

    /**
     * Single id 0x225. PrinterFactory tests Tcm60Printer, with 0x21d, just before this one.
     */
    public static final int[] modelCodes = new int[]{0x225};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * This array holds the same values as Tl80Printer.cutSequence.
     */
    public static final int[] initSequence = new int[]{27, 109};
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    /**
     * The second drawer array ends in 8, where the primary one ends in 5.
     */
    public static final int[] drawerPulseAlt = new int[]{29, 101, 8};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Tcm112Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom TPTCM112III";
        super.paperWidth = 832;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set.
        detectFeatures();
    }

}
