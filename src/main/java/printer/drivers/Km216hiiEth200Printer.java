/*
 * Describes the Custom KPM216HII-ETH printer at 200 dpi. The constructor sets width 1600, 200 dpi,
 * the non-legacy protocol and FE_RLE mode, then runs detectFeatures. The public command arrays are
 * static, so every instance shares them and they do not depend on the id.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Km216hiiEth200Printer extends AbstractPrinter {

    /**
     * This is a single id. PrinterFactory tests it only after the 300 dpi Ethernet model, whose id
     * is 0xa2.
     */
    public static final int[] modelCodes = new int[]{0x9a};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * The three drawer arrays share their first two values and differ only in the last one: 5, 2
     * and 3.
     */
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Km216hiiEth200Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KPM216HII-ETH 200dpi";
        super.paperWidth = 1600;
        super.dpi = 200;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        detectFeatures();
    }
}
