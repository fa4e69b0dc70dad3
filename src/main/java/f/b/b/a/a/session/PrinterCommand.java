package f.b.b.a.a.session;

/**
 * Generic class for a printer opened on a link by PrinterConnector.
 */
public class PrinterCommand {

	protected PrinterConnector owner = null;

	/**
	 * Set by PrinterConnector.connect after the printer is opened. Protected access lets this
	 * package and subclasses assign it.
	 */
	protected void setOwner(PrinterConnector owner) {
		this.owner = owner;
	}

	

	/**
	 * Closes the link to the printer.
	 */
	public void close()   {
		throw null;
	}

	/**
	 * Gets the printer's model name.
	 */
	public String getModelName()  {
		throw null;
	}

	/**
	 * @return true if the printer supports printing
	 */
	public boolean isSupported()  {
		throw null;
	}

	/**
	 * @return true if the printer answers a status request
	 */
	public boolean isOnline()  {
		throw null;
	}

	public void printLine(String text, PrinterSettings settings)  {
		throw null;
	}
}
