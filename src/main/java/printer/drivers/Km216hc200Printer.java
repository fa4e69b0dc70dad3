/*
 * Describes the Custom KM216HC printer at 200 dpi. Its constructor passes the id and link to
 * AbstractPrinter, sets width 1600, 200 dpi, the non-legacy protocol and FE_RLE mode, and then
 * runs detectFeatures. PrinterFactory selects this class by its modelCodes.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Km216hc200Printer extends AbstractPrinter {
    /**
     * Both 0xaa and 0x215 select this driver, unless a branch tested earlier in
     * PrinterFactory.openPrinter also lists them.
     */
    public static final int[] modelCodes = new int[]{0xaa, 0x215};
    public static final int[] cutSequence = new int[]{27, 105};
    public static final int[] drawerPulse = new int[]{29, 101, 5};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Km216hc200Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Custom KM216HC 200dpi";
        super.paperWidth = 1600;
        super.dpi = 200;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // This call comes last, so it runs after every field above has its final value.
        detectFeatures();
    }
}
