/*
 * Sets up the driver for model codes 521 and 528 with paper width 448, dpi 204 and FE_RLE mode.
 * The model name is set before detectFeatures runs, and printing relies on it.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class EcrTouchPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {521, 528};
    public static final int[] initCommand = {10, 27, 105};
    public static final int[] cutCommand = {27, 109};

    public EcrTouchPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme ECR Touch";
        this.paperWidth = 448;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
