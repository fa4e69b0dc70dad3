/*
 * Sets up the driver for model code 0x257 with paper width 576, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class GeniusPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x257};
    public static final int[] initCommand = {10, 10, 10, 10, 27, 105};
    public static final int[] cutCommand = {10, 10, 10, 10, 27, 109};
    /**
     * When converted by ByteUtil.toByteArray, 248 becomes 248 - 256 = -8.
     */
    public static final int[] drawerCommand = {29, 248};
    public static final int[] sleepCommand = {29, 248};


    public GeniusPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme Genius";
        this.paperWidth = 576;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
