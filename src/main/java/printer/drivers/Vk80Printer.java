/*
 * Describes the Custom VK80 printer at 204 dpi. The constructor sets featuresSupported to false
 * along with width 640, the non-legacy protocol and FE_RLE mode, then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Vk80Printer extends AbstractPrinter {

    /**
     * Single id 0xb9.
     */
    public static final int[] modelCodes = new int[]{0xb9};
    public static final int[] cutSequence = new int[]{27, 105};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Vk80Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom VK80";
        // Assigned before detectFeatures, so that call runs with features disabled.
        super.featuresSupported = false;
        super.paperWidth = 640;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after every field is assigned.
        detectFeatures();
    }
}
