/*
 * Describes the Custom P3 printer. The constructor sets width 608, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures. The two cut arrays begin with three 10
 * values.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class P3Printer extends AbstractPrinter {
    public static final int[] modelCodes = new int[]{0x260};
    /**
     * After the three leading 10 values, this equals Modus3Printer.cutSequence.
     */
    public static final int[] cutSequence = new int[]{10, 10, 10, 27, 105};
    /**
     * Same as cutSequence except for its last value, 109 against 105.
     */
    public static final int[] cutSequenceAlt = new int[]{10, 10, 10, 27, 109};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public P3Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom P3";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after all fields are set.
        detectFeatures();
    }
}
