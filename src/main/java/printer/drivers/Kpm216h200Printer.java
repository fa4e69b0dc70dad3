/*
 * Describes the Custom KPM216H printer at 200 dpi. The constructor sets width 1600, 200 dpi, the
 * non-legacy protocol and FE_RLE mode, then calls detectFeatures. The static arrays hold the
 * command values for the model and the one id that PrinterFactory matches.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Kpm216h200Printer extends AbstractPrinter {

    /**
     * 0x58 sits next to 0x59 of the 300 dpi variant. PrinterFactory tests that variant first.
     */
    public static final int[] modelCodes = new int[]{0x58};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * This array and the two Alt arrays below differ only in their third value: 5, 2 and 3.
     */
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Kpm216h200Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KPM216H 200dpi";
        super.paperWidth = 1600;
        super.dpi = 200;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Placed after the assignments so that it runs with this model's width and dpi.
        detectFeatures();

    }
}
