/*
 * Carries a numeric printer error code and an optional description, and writes each construction
 * to the error log. getMessage and toString build the same text from the code alone through
 * describeError, ignoring both the description and any message passed in. Codes with no case, such
 * as 0, 14 or 15, give empty parentheses.
 */
package app.printer2;

import app.printer2.logging.Logger;

public class PrinterException extends Exception {
    private long errorCode = 0;
    private String description = "";

    public PrinterException(long errorCode) {
        super();
        this.errorCode = errorCode;
        this.description = "";

        Logger.error("EXCEPTION-> CustomException ErrorCode:" + errorCode);
    }

    public PrinterException(long errorCode, String description) {
        super();
        this.errorCode = errorCode;
        this.description = description;

        Logger.error("EXCEPTION->CustomException ErrorCode:" + errorCode + " Descr:" + description);
    }

    /**
     * sendCommand uses this constructor to wrap other failures: the text goes to the log and to
     * the superclass, but getMessage reports error 0.
     */
    public PrinterException(String message) {
        super(message);
        errorCode = 0;
        description = "";
        Logger.error("EXCEPTION->CustomException Message:" + message);
    }

    /**
     * The long is cast to int before the switch. Example: code 13 makes getMessage return
     * "Function failed: Error 13 (Printer RESPONSE Length is Wrong)".
     */
    private String describeError(long errorCode) {
        String description = "";
        switch ((int) errorCode) {
            case 2:
                description = "Parameter value";
                break;
            case 3:
                description = "Printer is not connected";
                break;
            case 4:
                description = "Printer communication error";
                break;
            case 6:
                description = "Device Not Supported";
                break;
            case 7:
                description = "Device Not Recognized";
                break;
            case 8:
                description = "Init Communication Error";
                break;
            case 9:
                description = "This printer do not support this API function";
                break;
            case 12:
                description = "Printer RESPONSE is Null or Empty";
                break;
            case 13:
                description = "Printer RESPONSE Length is Wrong";
                break;
        }

        return description;
    }

    @Override
    public String getMessage() {
        return "Function failed: Error " + errorCode + " (" + describeError(errorCode) + ")";
    }

    @Override
    public String toString() {
        return "Function failed: Error " + errorCode + " (" + describeError(errorCode) + ")";
    }
}
