/*
 * Sets up the driver for model code 0x8E with paper width 576, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Q1Q3Printer extends AbstractPrinter{


    public static final int[] modelCodes = {0x8E};
    /**
     * initCommand and cutCommand differ only in their eighth value, 49 versus 50. When converted
     * by ByteUtil.toByteArray, each 192 becomes -64.
     */
    public static final int[] initCommand = {10, 10, 10, 28, 192, 49, 28, 192, 48};
    public static final int[] cutCommand = {10, 10, 10, 28, 192, 50, 28, 192, 48};
    public static final int[] drawerCommand = {29, 248};
    public static final int[] sleepCommand = {29, 248};


    public Q1Q3Printer(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme Q1/Q3";
        this.paperWidth = 576;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
