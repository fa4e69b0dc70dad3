/*
 * Sets up the driver for model code 0x258 with paper width 640, dpi 204 and FE_RLE mode. Like
 * GlpFlexPrinter, it overrides the preamble hook so that each text block begins with cutCommand.
 */
package printer.drivers;

import printer.bytes.ByteUtil;
import app.bluetooth.printer.SerialLink;
import printer.mode.PrintMode;
import lombok.SneakyThrows;

public class K3LotteryPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {0x258};
    public static final int[] initCommand = {10, 29, 86, 1};
    public static final int[] cutCommand = {27, 61, 1};
    public static final int[] drawerCommand = {29, 248};
    public static final int[] sleepCommand = {29, 248};

    public K3LotteryPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme K3 Lottery";
        this.paperWidth = 640;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.FE_RLE;

        detectFeatures();

    }

    @Override
    @SneakyThrows
    public void sendPreamble(){
        connection.writeAll(ByteUtil.toByteArray(cutCommand));
    }

}
