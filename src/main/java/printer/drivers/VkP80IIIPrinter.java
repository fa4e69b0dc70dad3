/*
 * Describes the Custom VKP80III printer. The constructor sets width 608, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures. Besides VkP80Printer's arrays, it declares
 * one extra four-value cutMode array.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class VkP80IIIPrinter extends AbstractPrinter {

    /**
     * PrinterFactory tests 0x205 much later than VkP80Printer's three ids.
     */
    public static final int[] modelCodes = new int[]{0x205};
    /**
     * Starts with 29 and 101 like the drawer arrays, but has four values instead of three.
     */
    public static final int[] cutMode = new int[]{29, 101, 255, 1};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * The three drawer arrays differ only in their final value: 5, 2 and 3.
     */
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public VkP80IIIPrinter(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom VKP80III";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set.
        detectFeatures();
    }
}
