/*
 * Describes the Custom KM216HC printer at 300 dpi. It is the twin of Km216hc200Printer and differs
 * only in model name, ids, width 2368 and 300 dpi. The constructor assigns all fields and then
 * runs detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Km216hc300Printer extends AbstractPrinter {

    /**
     * PrinterFactory tests these ids in the branch right after Km216hc200Printer. The two classes
     * share no value, so the order of those two branches does not decide the match.
     */
    public static final int[] modelCodes = new int[]{0xab, 0x216};
    public static final int[] cutSequence = new int[]{27, 105};
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Km216hc300Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KM216HC 300dpi";
        super.paperWidth = 2368;
        super.dpi = 300;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Called after the assignments above, so it sees the 300 dpi values and not the defaults
        // set by the superclass.
        detectFeatures();
    }

}
