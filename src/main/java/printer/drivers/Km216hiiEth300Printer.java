/*
 * Describes the Custom KPM216HII-ETH printer at 300 dpi. It has the same command arrays as the 200
 * dpi Ethernet model, and its constructor sets width 2368 and 300 dpi before it runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Km216hiiEth300Printer extends AbstractPrinter {

    /**
     * This id is tested before 0x9a of the 200 dpi twin. The values differ, so either order gives
     * the same result.
     */
    public static final int[] modelCodes = new int[]{0xa2};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * This array and the two drawerPulseAlt arrays differ only in their final value: 5, 2 or 3.
     */
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Km216hiiEth300Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KPM216HII-ETH 300dpi";
        super.paperWidth = 2368;
        super.dpi = 300;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs only after every field above is assigned.
        detectFeatures();
    }

}
