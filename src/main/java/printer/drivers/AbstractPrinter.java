/*
 * Holds the state and routines shared by the model drivers: a serial link, the size and mode
 * fields each subclass constructor sets, and the printing and status logic built on that link.
 * Printing runs printLine → printText, which checks the ranges, normalizes line breaks, calls the
 * preamble hook, then writes a formatting command, the encoded text and a reset; feedPaper then
 * adds one feed. Status runs getStatus → readStatus, which caches the last four status bytes for
 * 500 ms. Subclass constructors set modelName before calling detectFeatures, and printText needs
 * modelName to be non-null.
 */
package printer.drivers;

import f.b.b.a.a.session.PrinterCommand;
import f.b.b.a.a.session.PrinterException;
import f.b.b.a.a.session.PrinterSettings;
import f.b.b.a.a.session.StatusFlags;
import printer.bytes.ByteUtil;
import hardware.pos.thermal.printer.sdk.bytes.PrinterFeatures;
import escpos.codepage.CodePageEncoder;
import escpos.codepage.CodePageTable;
import escpos.codepage.FontCommands;
import app.bluetooth.printer.FontParams;
import app.bluetooth.printer.SerialLink;
import printer.log.Logger;
import printer.mode.PrintMode;
import lombok.SneakyThrows;

abstract class AbstractPrinter extends PrinterCommand {

    public String modelName;
    public int paperWidth;
    public int dpi;
    public int spare;
    public boolean legacyProtocol;
    public PrintMode printMode;


    /**
     * Supplied by the constructor; every write, read, clear and close in this class goes through
     * it.
     */
    protected SerialLink connection = null;

    protected PrinterSettings document = new PrinterSettings();

    /**
     * lastStatusTime and lastStatus record the last status read from the printer. Because the time
     * starts at 0, the first readStatus always queries the printer.
     */
    protected long lastStatusTime = 0;
    protected byte[] lastStatus = new byte[4];

    protected long pollTime = 0;
    protected byte[] statusBuffer = new byte[4];
    /**
     * Null until detectFeatures runs. After that it holds either the parsed answer or a default
     * PrinterFeatures.
     */
    protected PrinterFeatures features = null;

    protected int[] featureCodes = null;
    protected int printerAddress = -1;
    protected int lastCommand = -1;
    protected boolean busy = false;
    protected int retryCount = 0;
    protected int[] pendingCommand = null;


    protected boolean enabled = true;
    protected boolean paused = false;


    /**
     * These code page tables are passed by printLine to CodePageEncoder.encodeText.
     */
    public int[][] commandTable = CodePageTable.getCodePages();
    /**
     * Read by detectFeatures. It is still false when subclass constructors call detectFeatures, so
     * construction installs a default PrinterFeatures without sending a query.
     */
    public boolean featuresSupported = false;
    /**
     * printLine and feedPaper throw PrinterException code 9 when this is false.
     */
    public boolean supported = true;
    public boolean autoCut = false;


    public AbstractPrinter(int addr, SerialLink connection){
        this.printerAddress = addr;
        this.connection = connection;
    }


    /**
     * hLength -1 means no length limit. Otherwise hLength must be 1 to maxWidth, hIndent must be 0
     * to maxWidth, and hIndent plus the length may not exceed maxWidth: with maxWidth 384, hIndent
     * 300 and hLength 100 the sum is 400, so it throws code 2. A null layout throws code 5 and a
     * missing or closed link throws code 3, before anything is written.
     */
    private void printText(String text, int hIndent, int hLength, PrinterSettings layout, int maxWidth, int[][] codePages) throws PrinterException {

        if (layout == null)
            throw new PrinterException(5L);

        if (connection == null || connection.isClosed())
            throw new PrinterException(3L);

        if (hLength != -1 && (hLength < 1 || hLength > maxWidth))
            throw new PrinterException(2L);

        if (hIndent < 0 || hIndent > maxWidth)
            throw new PrinterException(2L);

        int len = hLength != -1 ? hLength : 0;

        if (hIndent + len > maxWidth)
            throw new PrinterException(2L);

        // Decides both which builder formats the block and whether the closing reset is sent.
        boolean sprint = this.modelName.contains("S'Print");

        // The order matters: replacing lone \r first would turn every \r\n into two line breaks.
        text = text.replaceAll("\\r\\n", "\n");
        text = text.replaceAll("\\n\\r", "\n");
        text = text.replaceAll("\\r", "\n");

        // A hook for subclasses; the base version writes nothing.
        sendPreamble();

        if (!sprint)
            connection.writeAll(FontCommands.buildFontCommand(layout, hIndent, hLength));
        else
            connection.writeAll(FontCommands.buildStyleCommands(layout, hIndent, hLength));

        byte[] rawText = CodePageEncoder.encodeText(text, codePages, layout.getPaperSource(), layout.getLabel());
        connection.writeAll(rawText);

        // A fresh settings object that carries over only the brightness. It is sent with indent 0
        // to undo the block's formatting before the next write.
        PrinterSettings reset = new PrinterSettings();
        reset.setBrightness( layout.getBrightness());

        if (!sprint)
            connection.writeAll(FontCommands.buildFontCommand(reset, 0, hLength));

    }


    /**
     * Sends the features query and gathers the reply into a 1024-byte buffer. The 500 ms timer
     * restarts after every chunk, so reading stops only after 500 ms with no new data. If nothing
     * arrived at all it throws code 4; otherwise PrinterFeatures.load parses the collected bytes.
     */
    private PrinterFeatures fetchFeatures() throws PrinterException
    {

        PrinterFeatures res = new PrinterFeatures();
        byte[] buf = new byte[1024];
        byte[] cmd = ByteUtil.toByteArray(FontParams.FEATURES_QUERY);
        // Clearing first keeps leftover input from being read as part of the answer.
        this.connection.clearBuffer();
        this.connection.writeAll(cmd);

        // read the answer until no data has arrived for 500 ms
        long time = System.currentTimeMillis();
        int off = 0;
        while (true){

            byte[] aux = null;

            // A failed drain is handled like an empty one, so it counts toward the 500 ms of
            // silence.
            try {
                aux = this.connection.drainBuffer();
            } catch (Exception e){
                aux = null;
            }

            if (aux == null || aux.length == 0){

                long delta = System.currentTimeMillis() - time;
                if (delta > 500){

                    if (off == 0){
                        Logger.error("No Get Features Answer");
                        throw new PrinterException(4L);
                    }

                    res.load(buf, off);
                    break;
                }

                continue;
            }

            time = System.currentTimeMillis();
            System.arraycopy(aux, 0, buf, off, aux.length);
            off += aux.length;


        }

        return res;
    }


    @Override
    public void close() {
        connection.close();
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    // true when the printer answers a status request
    @Override
    public boolean isOnline() {

        try {

            StatusFlags flag = this.getStatus();

            if (flag != null)
                return true;

        } catch (PrinterException e) {
        }

        // A null status or any exception leads here, so every false result comes after a 100 ms
        // pause.
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        return false;

    }

    @Override
    @SneakyThrows
    public void printLine(String text, PrinterSettings layout)  {

        if (!this.supported) {
            Logger.error("This device doesn't support printer functions");
            throw new PrinterException(9L);
        }

        // Prints from indent 0 across the full paperWidth. The layout is stored in document only
        // after the text is written, and then one line is fed.
        printText(text, 0, -1, layout, paperWidth, commandTable);
        document = layout;
        feedPaper(1);
    }

    /**
     * Writes msg and returns what writeBytes reads back for rcvLen bytes. Checked exceptions pass
     * through unchecked.
     */
    @SneakyThrows
    protected byte[] sendAndReceive(byte[] msg, int rcvLen){
        return this.connection.writeBytes(msg, rcvLen);
    }

    public void clearBuffer(){
        connection.clearBuffer();
    }


    public void feedPaper(int feeds) throws PrinterException {

        if (!this.supported) {
            Logger.error("This device doesn't support printer functions");
            throw new PrinterException(9L);
        }

        // Writes one FEED_CODES[0] byte per feed in a single write, so 3 feeds send 3 bytes. A
        // count of 0 or less throws code 2.
        if (feeds <= 0){
            throw new PrinterException(2L, "Number of Feeds must be > 0");
        }

        byte[] cmd = new byte[feeds];
        for (int i=0; i< cmd.length; i++)
            cmd[i] = ByteUtil.toSignedByte(FontParams.FEED_CODES[0]);

        connection.writeAll(cmd);
    }


    /**
     * Empty by default. Drivers that override it write their bytes here, ahead of printText's
     * formatting command.
     */
    public void sendPreamble(){

    }


    /**
     * Reads four status bytes, clears any leftover input, packs the bytes little-endian and
     * converts the number into StatusFlags.
     */
    public StatusFlags getStatus() throws PrinterException {

        byte[] aux = readStatus();
        clearBuffer();

        long bits = ByteUtil.bytesToLong(aux);
        Logger.info("Status :" + ByteUtil.formatHex32(bits));

        return StatusFlags.fromBits(bits);
    }

    public byte[] readStatus() throws PrinterException {

        long time = System.currentTimeMillis();
        long lapsed = time - lastStatusTime;

        // a status read less than 500 ms ago is reused
        if (lapsed < 500){
            String msg = "";
            for (int i=0; i< 4; i++)
                msg += " " + ByteUtil.formatHex8(lastStatus[i]);
            Logger.info("Status(F) :" + msg);
            // The cached array itself is returned, not a copy.
            return lastStatus;
        }

        clearBuffer();
        // The reply is read as 6 bytes. The status is in bytes 2 to 5, so bytes 0 and 1 are
        // skipped.
        byte[] aux = sendAndReceive(ByteUtil.toByteArray(FontParams.STATUS_QUERY), 6);
        // When there is no reply it throws code 4 and leaves the cache unchanged.
        if (aux == null)
            throw new PrinterException(4L);

        byte[] res = new byte[4];
        System.arraycopy(aux, 2, res, 0, 4);
        String msg = "";

        for (int i=0; i< 4; i++)
            msg += " " + ByteUtil.formatHex8(res[i]);
        Logger.info("Status :" + msg);

        // The time is recorded after the read, so the 500 ms window starts from when the answer
        // arrived.
        lastStatusTime = System.currentTimeMillis();
        System.arraycopy(res, 0, lastStatus, 0, 4);

        return res;
    }




    public void detectFeatures(){

        if (!featuresSupported) {
            Logger.info("This printer doesn't supports GET PRINTER FEATURES...");
            features = new PrinterFeatures();
            return;
        }

        // Makes up to five attempts; the first success keeps its result, and any exception moves
        // on to the next try. After five failures a default PrinterFeatures is installed, so
        // features is not left null.
        for (int i=0; i<5; i++){

            try {
                features = fetchFeatures();
                Logger.info("GET PRINTER FEATURES... OK");
                return;

            } catch (Exception e){
            }

        }

        Logger.info("GET PRINTER FEATURES... FAILS");
        features = new PrinterFeatures();

    }

}
