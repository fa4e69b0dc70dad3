package f.b.b.a.a.session;

/**
 * Generic class for a command sent to the printer.
 */
public class PrinterCommand {

	protected PrinterConnector owner = null;

	/**
	 * Set by PrinterConnector.connect after the command is opened. Protected access lets this
	 * package and subclasses assign it.
	 */
	protected void setOwner(PrinterConnector owner) {
		this.owner = owner;
	}

	

	/**
	 * Executes the command.
	 */
	public void run()   {
		throw null;
	}

	/**
	 * Gets the data returned by the command.
	 */
	public String getResult()  {
		throw null;
	}

	/**
	 * @return true if the command succeeded
	 */
	public boolean isOk()  {
		throw null;
	}

	/**
	 * @return true if the printer was found busy
	 */
	public boolean isBusy()  {
		throw null;
	}

	public void configure(String command, f.b.b.a.a.session.PrinterSettings settings)  {
		throw null;
	}
}
