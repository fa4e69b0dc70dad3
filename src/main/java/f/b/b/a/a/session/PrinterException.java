/*
 * A checked exception that carries a numeric error code and an optional description, and logs both
 * through Logger.error as soon as it is built. getMessage and toString produce the same text from
 * the code and a fixed table of descriptions, so the description passed to the constructor appears
 * only in that log line.
 */
package f.b.b.a.a.session;

import printer.log.Logger;

public class PrinterException extends Exception {

	private long errorCode = 0;
	private String errorDescription = "";

	public PrinterException(long error) {
		
		this.errorCode = error;
		this.errorDescription = "";
		
		Logger.error("EXCEPTION-> CustomException ErrorCode:" + error);
	}
	
	public PrinterException(long error, String description) {
		
		this.errorCode = error;
		this.errorDescription = description;
		
		Logger.error("EXCEPTION->CustomException ErrorCode:" + error + " Descr:"
				+ description);
	}

	/**
	 * Codes 1 to 10 have fixed texts, and any other code, including the default 0, gives an empty
	 * string. The long is cast to int first, so only its low 32 bits are compared.
	 */
	private String describeError(long code) {
		switch ((int) code) {
		case 1:
			return "Picture Wrong";

		case 2:
			return "Parameter value";

		case 3:
			return "Printer is not connected";

		case 4:
			return "Printer communication error";

		case 5:
			return "PrinterFont Wrong";

		case 6:
			return "Device Not Supported";
				
		case 7:
			return "Device Not Recognized";

		case 8:
			return "Init Communication Error";

		case 9:
			return "This printer do not support this API function";

		case 10:
			return "Data/text value incorrect for this type of Barcode";
		default:
			return "";
		}
	}

	/**
	 * For code 4 this yields "Function failed: Error 4 (Printer communication error)".
	 */
	@Override
	public String getMessage() {
		return "Function failed: Error " + errorCode + " (" + describeError(errorCode) + ")";
	}
	
	@Override
	public String toString() {
		return "Function failed: Error " + errorCode + " (" + describeError(errorCode) + ")";
	}
}
