/*
 * Sets up the driver for model code 0xBE with paper width 448, dpi 204 and FE_RLE mode, then runs
 * detectFeatures.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;

public class Tl60EjPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0xBE};
    /**
     * When converted by ByteUtil.toByteArray, 255 becomes 255 - 256 = -1.
     */
    public static final int[] initCommand = {29, 101, 255, 1};
    public static final int[] cutCommand = {28, 192, 52};
    public static final int[] drawerCommand = {29, 101, 5};


    public static final int[] sleepCommand = {29, 101, 3};
    public static final int[] wakeCommand = {29, 246};
    public static final int[] resetCommand = {29, 248};

    public Tl60EjPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme TL60-EJ";
        this.paperWidth = 448;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }


}
