/*
 * Sets up the driver for model code 0x226 with paper width 384, dpi 203 and FE_RLE mode, then
 * calls detectFeatures as the constructor's last step.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class DOnePrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x226};
    public static final int[] initCommand = {10, 10};


    public DOnePrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme D-one";
        this.paperWidth = 384;
        this.dpi = 203;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }

}
