package f.b.b.a.a.session;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.printer.BluetoothPrinterConnection;
import app.bluetooth.printer.SerialLink;
import printer.bytes.PrinterFlags;
import printer.drivers.PrinterFactory;
import printer.log.Logger;

public class PrinterConnector {

	private PrinterFlags flags = new PrinterFlags();
	private SerialLink connection = null;

	
	/// <summary>
	/// Lists the bonded Bluetooth devices.
	/// </summary>
	public static BluetoothDevice[] listDevices()
			throws PrinterException {

		return BluetoothPrinterConnection.listBondedDevices();
	}

	/// <summary>
	/// Connects to a paired device and opens a printer on it.
	/// </summary>
	public PrinterCommand connect(BluetoothDevice device)
			throws PrinterException {
		if (device == null) {
			throw new PrinterException(2L);
		}

		// Only one connection is held at a time, and any previous one is closed before
		// reconnecting.
		if (this.connection != null) {
			this.connection.close();
			this.connection = null;
		}
		
		try {
			this.connection = new BluetoothPrinterConnection();
			int port = this.connection.connect(device);
			// The code 8 thrown on a -1 port is caught below and thrown again after the cleanup.
			if (port == -1 ) {
				Logger.error("No printer Answer");
				if (this.connection != null){
					this.connection.close();
					this.connection = null;
					throw new PrinterException(8L);
				}
			}

			PrinterCommand ret = PrinterFactory.openPrinter(port,
					this.connection);
			// The returned command keeps a reference back to this connector.
			ret.setOwner(this);
			return ret;
		} catch (Exception ex ) {
			if (this.connection != null){
				this.connection.close();
				this.connection = null;
			}
			
			try { Thread.sleep(30); } catch (Exception ex1) {}
			
			if (this.connection != null){
				this.connection.close();
				this.connection = null;
			}

			// A PrinterException keeps its own code; any other failure becomes code 8.
			if (ex instanceof PrinterException)
				throw (PrinterException) ex;
		}
		
		throw new PrinterException(8L);
		
	}
	
	
}
