/*
 * Buffers bytes received from a Bluetooth serial link in a shared Vector and hands them to callers
 * through polling reads bounded by the timeout field. read returns whatever is buffered once
 * anything is there. readBytes waits until a requested count is buffered. drainBuffer returns
 * everything at once without waiting. All three copy the contents and then empty the buffer under
 * a lock on the buffer itself, so the copy and the clear happen as one step.
 */
package app.bluetooth.printer;

import android.bluetooth.BluetoothDevice;

import printer.log.Logger;
import f.b.b.a.a.session.PrinterException;

import java.util.Vector;

public class SerialLink {

	/**
	 * Poll limit in milliseconds: read and readBytes keep looping while the current time is at
	 * most the start time plus this value, so with 1000 they give up about one second after the
	 * call.
	 */
	public int timeout = 1000;
	public int readTimeout = 500;
	
	String deviceName = "";
	
	/**
	 * isClosed reports true exactly when this is false.
	 */
	Boolean connected = false;
	
	int threadState = 0;	
	
	//The bluetooth buffer
	Vector<Byte> buffer = new Vector<Byte>();
	
	Thread readerThread  = null;
	
	long lastActivity = System.currentTimeMillis();
	
	Thread keepAliveThread = null;


	public int connect(BluetoothDevice device) throws PrinterException {
		throw null;
	}

	/**
	 * Busy-polls until the buffer holds at least one byte, copies all of them into bytes and
	 * returns the count. On timeout it logs and throws code 4. The caller's array must be at least
	 * as long as the buffered data, for example 3 buffered bytes fill indexes 0 to 2 and return 3.
	 */
	public synchronized int read(byte[] bytes) throws PrinterException {
		long t0 = System.currentTimeMillis();
		do{

			Byte [] tmp = null;
		// Copying and clearing under one lock keeps a byte added between the two steps from being
		// dropped unseen.
		synchronized (buffer) {			
			tmp = new Byte[buffer.size()];
			tmp = buffer.toArray(tmp);
			buffer.clear();				
		}
		
		if (tmp.length != 0) {			
			for (int i = 0; i < tmp.length; i++)
				bytes[i] = tmp[i];
			return tmp.length;
		} 
		
		} while (t0 + timeout >= System.currentTimeMillis() );

		Logger.error("Read Data Timeout");
		throw new PrinterException(4L);
	}
	
	
	/**
	 * Waits until at least length bytes are buffered, then returns the last length of them
	 * and clears the buffer
	 * 
	 * @param length
	 * @return
	 * @throws PrinterException
	 */
	public synchronized byte [] readBytes(int length) throws PrinterException {
		
		Byte [] tmp = null;

		byte[] result = null;
		
		long t0 = System.currentTimeMillis();
		do {
		
		synchronized (this.buffer) {
			if ( this.buffer.size() >= length ) {	
				tmp = new Byte[this.buffer.size()];
				tmp = this.buffer.toArray(tmp);
				//clear buffer 
				this.buffer.removeAllElements();
				
				result = new byte[length];

				for (int i=0;i<length;i++){
					// With 5 bytes buffered and length 3 the offset is 5 - 3 = 2, so result gets
					// tmp[2], tmp[3] and tmp[4]; the first two bytes are discarded with the
					// cleared buffer.
					result[i] = tmp[tmp.length-length+i]; 
				}				
				
				return result;
				}	
			}
			
		} while (t0 + timeout >= System.currentTimeMillis() );	
		
		throw new PrinterException(4L);
	}

	public byte[] writeBytes(byte[] bytes, int length) throws PrinterException {
		throw null;
	}
	
	public void writeAll(byte[] bytes) throws PrinterException {
		throw null;
	}

	public boolean isClosed() {

		return this.connected==false;
	}

	public void clearBuffer()   {
		
		
		synchronized (this.buffer) {
			
			if ( buffer.size() > 0 )
				buffer.removeAllElements();			
		}

	}

	/**
	 * Returns every buffered byte as a primitive array without waiting, an empty array when
	 * nothing is buffered, and leaves the buffer empty.
	 */
	public synchronized byte[] drainBuffer() {
		Byte [] tmp = null;
		
		synchronized (this.buffer) {

			if ( buffer.size() >= 0 ) {

				byte[] ansBuff = new byte[buffer.size()];

				tmp = new Byte[buffer.size()];
				tmp = buffer.toArray(tmp);

				for (int i = 0; i < ansBuff.length; i++) {
					ansBuff[i] = tmp[i];
				}


				buffer.removeAllElements();

				return ansBuff;

			}
			return null;
		}
	}

	public void close() {
		throw null;
	}
}
