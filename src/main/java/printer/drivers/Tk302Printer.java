/*
 * Describes the Custom KPM302/TK302 printer. Its width and dpi depend on the static
 * PrinterSettings.highResolution flag, and it uses the legacy protocol. The constructor follows
 * the same two-step detectFeatures order as Tk180Printer.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import f.b.b.a.a.session.PrinterSettings;
import printer.log.Logger;
import printer.mode.PrintMode;

public class Tk302Printer extends AbstractPrinter {

    public static final int[] modelCodes = new int[]{0x75};
    public static final int[] initSequence = new int[]{28, 192, 49, 28, 192, 48};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Tk302Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        // Enabled before the first detectFeatures call. Width, dpi, name and protocol are only
        // assigned after that call.
        super.featuresSupported = true;
        detectFeatures();

        // Read once, at construction. true gives 960 at 300 dpi, four fewer than Tk180Printer's
        // 976, and false gives 640 at 204 dpi.
        if (PrinterSettings.highResolution) {
            super.paperWidth = 960;
            super.dpi = 300;
            Logger.info("300 dpi printer version");
        } else {
            super.paperWidth = 640;
            super.dpi = 204;
            Logger.info("200 dpi printer version");
        }

        super.modelName = "Custom KPM302/TK302";
        // The legacy protocol is enabled here.
        super.legacyProtocol = true;
        super.printMode = PrintMode.FE_RLE;
        // The second call runs with the final resolution, name and protocol.
        detectFeatures();
    }
}
