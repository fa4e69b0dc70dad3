/*
 * Sets up the driver for model code 0x247 with paper width 960, dpi 300 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class FlexTtPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x247};
    public static final int[] initCommand = {29, 86, 1};
    /**
     * When converted by ByteUtil.toByteArray, 248 is above 127 and becomes -8.
     */
    public static final int[] cutCommand = {29, 248};
    public static final int[] drawerCommand = {29, 248};


    public FlexTtPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme Flex-TT";
        this.paperWidth = 960;
        this.dpi = 300;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
