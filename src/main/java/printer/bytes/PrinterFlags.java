package printer.bytes;

/**
 * Shared mutable defaults: ready and supported start true, and connectDelayMillis starts at zero.
 */
public class PrinterFlags {

    public static Boolean ready = true;
    public static Boolean supported = true;
    public static int connectDelayMillis = 0;
}
