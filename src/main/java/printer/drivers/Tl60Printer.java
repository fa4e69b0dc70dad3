/*
 * Sets up the driver for model codes 0xAD and 0x250 with paper width 448, dpi 204 and FE_RLE mode,
 * then runs detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tl60Printer extends AbstractPrinter{


    public static final int[] modelCodes = {0xAD, 0x250};
    /**
     * When converted by ByteUtil.toByteArray, 192 becomes -64.
     */
    public static final int[] initCommand = {28, 192, 52};
    public static final int[] cutCommand = {27, 109};
    public static final int[] drawerCommand = {29, 246};
    public static final int[] sleepCommand = {29, 248};


    public Tl60Printer(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme TL60";
        this.paperWidth = 448;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
