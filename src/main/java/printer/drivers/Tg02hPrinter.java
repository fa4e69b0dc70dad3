/*
 * Sets up the driver for model codes 0x86 and 0x217 with paper width 384, dpi 204 and FE_RLE mode,
 * then runs detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tg02hPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x86, 0x217};
    public static final int[] initCommand = {27, 40, 118, 160, 0};


    public Tg02hPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme TG02H";
        this.paperWidth = 384;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
