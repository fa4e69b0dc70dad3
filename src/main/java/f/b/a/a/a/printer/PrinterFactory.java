/*
 * Wraps a non-null PrinterCore in a CustomPrinter, rejecting null with code 8, and logs the new
 * link's status.
 */
package f.b.a.a.a.printer;

import app.codes.PrinterCore;
import app.printer2.PrinterException;
import app.printer2.PrinterLink;
import app.printer2.logging.Logger;

public class PrinterFactory {
	public static PrinterLink create(PrinterCore port) throws PrinterException {
		if (port == null) {
			Logger.info("Communication Port Null or Empty");
			throw new PrinterException(8L);
		}
		PrinterLink printer = new CustomPrinter(port);
		
		// The logged number is whatever the port's getLastError returns, read through
		// getStatusCode.
		Logger.info(String.format("CustomFiscalPrinter Object Created! Comm Type: %d", printer.getStatusCode()));
		return printer;
	}
}
