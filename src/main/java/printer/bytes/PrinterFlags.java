package printer.bytes;

/**
 * Shared mutable defaults: ready and supported start true, and count starts at zero.
 */
public class PrinterFlags {

    public static Boolean ready = true;
    public static Boolean supported = true;
    public static int count = 0;
}
