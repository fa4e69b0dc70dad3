/*
 * Describes the Custom KPM180H/TK180 printer. Its width and dpi depend on the static
 * PrinterSettings.highResolution flag read in the constructor. Unlike most drivers shown, it uses
 * the legacy protocol.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import f.b.b.a.a.session.PrinterSettings;
import printer.log.Logger;
import printer.mode.PrintMode;

public class Tk180Printer extends AbstractPrinter {

    public static final int[] modelCodes = new int[]{0x208};
    public static final int[] initSequence = new int[]{28, 192, 49, 28, 192, 48};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Tk180Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);

        // Set before the first detectFeatures call, which therefore runs with features enabled but
        // with width, dpi, name and protocol still as the superclass left them.
        super.featuresSupported = true;
        detectFeatures();

        // The flag is read once, here. For example, true gives width 976 at 300 dpi and false
        // gives 640 at 204 dpi, and later changes to the flag do not affect this instance.
        if (PrinterSettings.highResolution) {
            super.paperWidth = 976;
            super.dpi = 300;
            Logger.info("300 dpi printer version");
        } else {
            super.paperWidth = 640;
            super.dpi = 204;
            Logger.info("200 dpi printer version");
        }

        super.modelName = "Custom KPM180H/TK180";
        // true here, where most drivers shown use false.
        super.legacyProtocol = true;
        super.printMode = PrintMode.FE_RLE;

        // This is the second detectFeatures call, made once the resolution, name and protocol are
        // final.
        detectFeatures();
    }
}
