/*
 * Turns a status reply into five flags read from its first five characters, in this order: ready,
 * paperEmpty, coverOpen, cutterError, overheated. A '1' sets a flag and any other character leaves
 * it false, so "10100" yields ready and coverOpen. Null, empty or shorter replies give error 12,
 * and characters past the fifth are ignored. equals compares the five flags.
 */
package app.printer2;

public class PrinterStatus {
    public boolean ready = false;
    public boolean paperEmpty = false;
    public boolean coverOpen = false;
    public boolean cutterError = false;
    public boolean overheated = false;

    public static PrinterStatus parse(String status) throws PrinterException {

        if (status == null || status.length() == 0)
            throw new PrinterException(12L);

        if (status.length() < 5)
            throw new PrinterException(12L);

        PrinterStatus ns = new PrinterStatus();
        if (status.charAt(0) == '1')
            ns.ready = true;
        if (status.charAt(1) == '1')
            ns.paperEmpty = true;
        if (status.charAt(2) == '1')
            ns.coverOpen = true;
        if (status.charAt(3) == '1')
            ns.cutterError = true;
        if (status.charAt(4) == '1')
            ns.overheated = true;

        return ns;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrinterStatus ns = (PrinterStatus) o;

        if (ready != ns.ready) return false;
        if (paperEmpty != ns.paperEmpty) return false;
        if (coverOpen != ns.coverOpen) return false;
        if (cutterError != ns.cutterError) return false;
        if (overheated != ns.overheated) return false;

        return true;
    }
}
