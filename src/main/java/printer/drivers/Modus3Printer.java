/*
 * Describes the Modus 3 printer. The constructor sets width 640, 204 dpi, the non-legacy protocol
 * and FE_RLE mode, then calls detectFeatures. Three ids select this class in PrinterFactory.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Modus3Printer extends AbstractPrinter {

    /**
     * The ids are not in numeric order. containsCode scans the whole list, so the order does not
     * matter.
     */
    public static final int[] modelCodes = new int[]{0x267, 0x25d, 0x23b};
    public static final int[] cutSequence = new int[]{27, 105};
    /**
     * Differs from cutSequence only in its second value, 109 against 105.
     */
    public static final int[] cutSequenceAlt = new int[]{27, 109};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public Modus3Printer(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);
        super.modelName = "Modus 3";
        super.paperWidth = 640;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // Runs after every field is assigned.
        detectFeatures();
    }
}
