/*
 * Sets up the driver for model code 159 with paper width 384, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class MPlus2Printer extends AbstractPrinter{


    public static final int[] modelCodes = {159};
    public static final int[] initCommand = {10, 10};
    /**
     * When converted by ByteUtil.toByteArray, 246 becomes 246 - 256 = -10.
     */
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 246};


    public MPlus2Printer(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme mPLUS2/PLUS2";
        this.paperWidth = 384;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
