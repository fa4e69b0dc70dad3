/*
 * Sets up the driver for model code 0x203 with paper width 416, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Kpm150hPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x203};
    public static final int[] initCommand = {28, 192, 49, 28, 192, 48};
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 248};


    public Kpm150hPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme KPM150H/B202H";
        this.paperWidth = 416;
        this.dpi = 204;
        // This is the only driver shown that sets legacyProtocol to true.
        this.legacyProtocol = true;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
