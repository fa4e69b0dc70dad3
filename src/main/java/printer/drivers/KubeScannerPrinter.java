/*
 * Describes the Custom KUBE Scanner printer. It has the same command arrays, width and dpi as
 * KubePrinter, but before detectFeatures the constructor also presets featuresSupported, autoCut,
 * spare and featureCodes. Only these presets and the ids separate it from KubePrinter.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class KubeScannerPrinter extends AbstractPrinter {

    /**
     * PrinterFactory tests KubePrinter much earlier, but its list holds none of these four ids, so
     * they reach this branch.
     */
    public static final int[] modelCodes = new int[]{0x83, 0x200, 0x201, 0x21f};
    public static final int[] initSequence = new int[]{10, 10, 10, 10, 28, 192, 49, 28, 192, 48};
    public static final int[] feedSequence = new int[]{10, 10, 10, 10, 28, 192, 50, 28, 192, 48};
    public static final int[] statusQuery = new int[]{29, 246};
    public static final int[] statusQueryAlt = new int[]{29, 248};

    public KubeScannerPrinter(int manufactureId, SerialLink serialLink) {
        super(manufactureId, serialLink);

        super.modelName = "Custom KUBE Scanner";
        super.paperWidth = 608;
        super.dpi = 204;
        super.legacyProtocol = false;
        super.printMode = PrintMode.FE_RLE;

        // This block is set before detectFeatures, so that call already finds features enabled,
        // auto cut on, spare at 256 and the feature codes below.
        super.featuresSupported = true;
        super.autoCut = true;
        super.spare = 256;

        // Written in hex, both values are negative when read as Java ints.
        super.featureCodes = new int[]{0xfffffffa, 0xfffffff7};

        // Runs after all presets are in place.
        detectFeatures();
    }
}
