/*
 * Sets up the driver for model code 0x237 with paper width 640, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class K80Printer extends AbstractPrinter{


    public static final int[] modelCodes = {0x237};
    public static final int[] initCommand = {27, 105};
    /**
     * When converted by ByteUtil.toByteArray, 246 becomes -10.
     */
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 248};


    public K80Printer(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme K80";
        this.paperWidth = 640;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
