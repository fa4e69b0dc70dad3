/*
 * Describes the Custom VK80 printer at 300 dpi. The constructor turns featuresSupported off, sets
 * width 960, 300 dpi, the non-legacy protocol and FE_RLE mode, then calls detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Vk80300Printer extends AbstractPrinter {

    /**
     * PrinterFactory tests 0x212 much later than Vk80Printer's 0xb9.
     */
    public static final int[] modelCodes = new int[]{0x212};
    public static final int[] cutSequence = new int[]{27, 105};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Vk80300Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);

        // Set to false before detectFeatures, so that call sees features disabled.
        super.featuresSupported = false;
        super.modelName = "Custom VK80 300dpi";
        super.paperWidth = 960;
        super.dpi = 300;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after the fields are set.
        detectFeatures();
    }
}
