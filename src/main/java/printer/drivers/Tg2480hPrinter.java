/*
 * Sets up the driver for model codes 0xA8 and 0x244 with paper width 608, dpi 204 and FE_RLE mode,
 * then runs detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tg2480hPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0xA8, 0x244};
    /**
     * When converted by ByteUtil.toByteArray, 192 becomes -64, 170 becomes -86 and 0xEE becomes
     * -18.
     */
    public static final int[] initCommand = {28, 192, 170, 0xF, 0xEE, 0xB, 52};
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 248};


    public Tg2480hPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme TG2480H";
        this.paperWidth = 608;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }

}
