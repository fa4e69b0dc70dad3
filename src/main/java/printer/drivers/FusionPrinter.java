/*
 * Sets up the driver for model code 0x239 with paper width 640, dpi 204 and FE_RLE mode. It ends
 * by calling detectFeatures, which needs the link passed to super.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class FusionPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x239};
    public static final int[] initCommand = {10, 10, 10, 10, 27, 105};
    public static final int[] cutCommand = {10, 10, 10, 10, 27, 109};

    public FusionPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme FUSION";
        this.paperWidth = 640;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
