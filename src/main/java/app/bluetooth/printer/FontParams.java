package app.bluetooth.printer;

/**
 * ESC/POS command prefixes sent to the Bluetooth printers; ByteUtil turns them into bytes and
 * appends the parameters.
 */
public class FontParams {

    /** GS I: transmit printer ID, followed by printerIdExtraCommand. */
    public static final int[] printerIdCommand = {29, 73};
    /** n = 1: the one-byte model id; 0xFF means an extended id follows. */
    public static final int[] printerIdExtraCommand = {1};
    /** GS I 255: the extended model id, two bytes, high first. */
    public static final int[] printerIdFfCommand = {29, 73, 255};

    /** DLE EOT 20: full status, answered by 0x10 0x0F and four status bytes. */
    public static final int[] STATUS_QUERY = {16, 4, 20};
    /** DLE EOT 1: the one-byte printer status of the S'Print. */
    public static final int[] SPRINT_STATUS_QUERY = {16, 4, 1};
    /** GS I 33: the printer's feature information. */
    public static final int[] FEATURES_QUERY = {29, 73, 33};

    /** ESC !: print mode flags. */
    public static final int[] STYLE_FLAGS = {27, 33};
    /** ESC E: emphasized (weight). */
    public static final int[] WEIGHT = {27, 69};
    /** GS !: character size. */
    public static final int[] SIZE = {29, 33};
    /** ESC $: absolute horizontal position, low byte first. */
    public static final int[] POSITION_X = {27, 36};
    /** GS $: absolute vertical position, low byte first. */
    public static final int[] POSITION_Y = {29, 36};
    /** ESC 3: line spacing. */
    public static final int[] LINE_SPACING = {27, 51};

    /** LF: print and feed one line. */
    public static final int[] FEED_CODES = {10};
}
