/*
 * Adapts a PrinterCore to PrinterLink by forwarding each call to the wrapped port. The status code
 * comes from getLastError, the response from getPrinterId, and readiness is the negation of
 * hasFailed. transmit sends the text with 0 as the command's second argument.
 */
package f.b.a.a.a.printer;

import app.codes.PrinterCore;
import app.printer2.PrinterException;
import app.printer2.PrinterLink;

public class CustomPrinter extends PrinterLink {
	private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	protected PrinterCore port = null;
	
	public CustomPrinter(PrinterCore basePort) {
		this.port = basePort;

	}

	@Override
	public void close() {
		this.port.close();
	}

	@Override
	public int getStatusCode() {
        // getStatusCode cannot declare the checked PrinterException, so code 3 is thrown unchecked
        // through sneakyThrow.
        if (this.port == null)
            throw sneakyThrow(new PrinterException(3L));

		return this.port.getLastError();
	}

	@Override
	public String readResponse() {
		return this.port.getPrinterId();
	}

	@Override
	public boolean isReady() {
		// A null port counts as not ready instead of throwing.
		return this.port != null ? this.port.hasFailed() == false : false;
	}
	
	@Override
	public String transmit(String data) {
		return this.port.sendCommand(data, 0);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
