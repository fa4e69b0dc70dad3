package app.codes;

/**
 * One row of CodeTable: a four-character command code, the length of its reply body, whether that
 * length may vary, and how long PrinterCore waits for the reply.
 */
public class CodeEntry {
    public final String code;
    public final int responseLength;
    public final boolean variableLength;
    public final int timeoutMs;

    public CodeEntry(String code, int responseLength, boolean variableLength, int timeoutMs) {
        this.code = code;
        this.responseLength = responseLength;
        this.variableLength = variableLength;
        this.timeoutMs = timeoutMs;
    }
}
