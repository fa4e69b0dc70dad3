/*
 * Sets up the driver for model code 0x253 with paper width 448, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tg2460hEjPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x253};
    public static final int[] initCommand = {28, 192, 52};
    public static final int[] cutCommand = {29, 246};
    public static final int[] drawerCommand = {29, 248};

    /**
     * sleepCommand and wakeCommand differ only in their third value, 0 versus 1.
     */
    public static final int[] sleepCommand = {28, 80, 0, 0};
    public static final int[] wakeCommand = {28, 80, 1, 0};


    public Tg2460hEjPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme TG2460H-EJ";
        this.paperWidth = 448;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
