/*
 * Sets up the driver for model codes 0xA7 and 0x245 with paper width 448, dpi 204 and FE_RLE mode,
 * then runs detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tg2460hPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0xA7, 0x245};
    /**
     * When converted by ByteUtil.toByteArray, 192 becomes -64.
     */
    public static final int[] initCommand = {28, 192, 52};
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 248};


    public Tg2460hPrinter(int addr, SerialLink l){

        super(addr, l);

        this.modelName = "Acme TG2460H";
        this.paperWidth = 448;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }

}
