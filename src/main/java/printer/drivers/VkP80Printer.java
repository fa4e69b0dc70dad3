/*
 * Describes the Custom VKP80 printer. The constructor sets width 608, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures. Three ids select this class, and its
 * command arrays match VkP80IIIPrinter's except for the extra cutMode that class has.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class VkP80Printer extends AbstractPrinter {

    /**
     * PrinterFactory tests these three ids fourth, before VkP80IIIPrinter.
     */
    public static final int[] modelCodes = new int[]{0x5d, 0x7e, 0x95};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * drawerPulse and its two Alt arrays differ only in the final value: 5, 2 and 3.
     */
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] drawerPulseAlt = new int[]{29, 101, 2};
    public static final int[] drawerPulseAlt2 = new int[]{29, 101, 3};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public VkP80Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom VKP80";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after every field is assigned.
        detectFeatures();
    }

}
