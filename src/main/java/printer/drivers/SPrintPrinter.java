/*
 * Sets up the driver for four model codes with paper width 384 and SINGLE_LINE mode, and replaces
 * the status read. The replacement sends its own query, expects a one-byte reply and spreads its
 * bits over the four-byte layout that getStatus packs. It does not use the 500 ms status cache
 * from the base class.
 */
package printer.drivers;

import printer.bytes.ByteUtil;
import app.bluetooth.printer.FontParams;
import app.bluetooth.printer.SerialLink;
import printer.log.Logger;
import printer.mode.PrintMode;

/**
 * The model name contains S'Print, which makes printText use buildStyleCommands and skip the
 * closing font reset.
 */
public class SPrintPrinter extends AbstractPrinter{


    public static final int[] modelCodes = {80, 84, 96, 97};
    public static final int[] initCommand = {10, 10};


    public SPrintPrinter(int addr, SerialLink l){
        super(addr, l);

        this.modelName = "Acme S'Print";
        this.paperWidth = 384;
        this.dpi = 204;
        this.legacyProtocol = false;
        this.printMode = PrintMode.SINGLE_LINE;

        detectFeatures();

    }

    // maps the single status byte onto the 4-byte status layout
    private byte[] mapStatusByte(byte sb){

        byte[] out = new byte[4];

        // out[0] bit 0 is set only when the reply's low two bits are clear and bit 2 or bit 3 is
        // set, so 0x04 sets it but 0x05 does not. Reply bit 5 sets out[2] bit 0, and reply bit 6
        // sets out[2] bit 3.
        if ((sb & 0x3) == 0 && (sb & 0xC) != 0)
            out[0] |= 0x01;

        if ((sb & 0x20) != 0)
            out[2] |= 0x01;

        if ((sb & 0x40) != 0)
            out[2] |= 0x08;

        return out;
    }


    @Override
    public byte[] readStatus() {

        clearBuffer();

        int[] sc = FontParams.SPRINT_STATUS_QUERY;
        byte[] cmd = ByteUtil.toByteArray(sc);
        byte[] aux = sendAndReceive(cmd, 1);
        // Clearing again after the one-byte reply keeps stray bytes from reaching the next
        // exchange.
        clearBuffer();
        byte[] res = mapStatusByte(aux[0]);

        String msg = "";
        for (int i=0; i<4; i++)
            msg += " " + ByteUtil.formatHex8(res[i]);

        Logger.info("Status :" + msg);

        return res;
    }

}
