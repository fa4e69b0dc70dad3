/*
 * Describes the Custom KPM216H printer at 300 dpi. It mirrors Kpm216h200Printer but uses width
 * 2368 and 300 dpi. The constructor fixes these values and then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Kpm216h300Printer extends AbstractPrinter {

    /**
     * One id, 0x59. Because it is a single value, this class can never claim 0x58 from its 200 dpi
     * twin.
     */
    public static final int[] modelCodes = new int[]{0x59};
    public static final int[] cutSequence = new int[]{27, 105};
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    /**
     * statusQuery and statusQueryAlt differ only in their second value, 246 against 248.
     */
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Kpm216h300Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KPM216H 300dpi";
        super.paperWidth = 2368;
        super.dpi = 300;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set, so it sees 2368 and 300 and not the values the superclass
        // left.
        detectFeatures();
    }

}
