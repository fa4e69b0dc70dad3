/*
 * Print modes a driver declares. The drivers shown use only FE_RLE or SINGLE_LINE.
 */
package printer.mode;

public enum PrintMode {
    NONE,
    FE_RLE,
    SINGLE_LINE
}
