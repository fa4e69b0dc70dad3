/*
 * Describes the Custom MP Ranger printer. The constructor sets width 576, 204 dpi, the non-legacy
 * protocol and FE_RLE mode, then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class MpRangerPrinter extends AbstractPrinter {

    /**
     * This is the last id PrinterFactory tests, so any earlier list that held 0x269 would take
     * precedence.
     */
    public static final int[] modelCodes = new int[]{0x269};
    public static final int[] initSequence = new int[]{10, 10};
    /**
     * Only one status array is declared here, where most drivers have two.
     */
    public static final int[] statusQuery = new int[]{29, 246};

    public MpRangerPrinter(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom MP Ranger";
        super.paperWidth = 576;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Called after the fields are set.
        detectFeatures();
    }


}
