/*
 * Sets up the driver for model code 0x20C with paper width 832, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Plus4Printer extends AbstractPrinter{


    public static final int[] modelCodes = {0x20C};
    public static final int[] initCommand = {10, 10};
    /**
     * When converted by ByteUtil.toByteArray, 246 becomes -10.
     */
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 246};


    public Plus4Printer(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme PLUS4";
        this.paperWidth = 832;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
