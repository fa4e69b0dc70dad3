/*
 * Keeps a Bluetooth RFCOMM link to a printer and moves bytes over it. connect picks one of two
 * connect threads by the device name and polls up to 4 s for the connected flag. It then opens
 * data streams on the socket that thread left behind, sets threadState to 1 and returns the
 * printer id from readPrinterId. A reader thread copies incoming bytes into the shared buffer, and
 * a keep-alive thread writes two bytes after 20 s without writes. writeAll and the id queries need
 * a socket from a prior connect; close sets threadState to 2, stops both threads and closes the
 * streams and socket.
 */
package app.bluetooth.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import printer.bytes.ByteUtil;
import printer.bytes.PrinterFlags;
import printer.log.Logger;
import f.b.b.a.a.session.PrinterException;

public class BluetoothPrinterConnection extends SerialLink {
    /**
     * Service-record UUID that ServiceRecordConnectThread asks the device for; the reflective path
     * ignores it and uses channel 1.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Monitor held by readPrinterId and readPrinterIdFf so that one id query and its reply are not
     * interleaved with another.
     */
    private String ioLock = "lock";

    BluetoothSocket socket = null;
    DataOutputStream outputStream = null;
    DataInputStream inputStream = null;
    BluetoothDevice device = null;
    /**
     * Time of the last flush that succeeded; closeStreams waits until 2 s after it before closing
     * the socket.
     */
    long lastWriteTime = System.currentTimeMillis();
    /**
     * The loops of the reader and the keep-alive threads, kept so that a connect after close can
     * run them on new threads.
     */
    private final Runnable reader, keepAlive;

    /**
     * This constructor starts the reader and the keep-alive threads.
     */
    public BluetoothPrinterConnection() {
        connected = false;
        reader = new Runnable() {
            @Override
            public void run() {
                // Each pass moves at most 1024 bytes from the stream into the shared buffer.
                byte[] read = new byte[1024];
                int len = 0, count = 0;
                // threadState 0 means not connected yet, 1 connected, 2 shutting down; the loop ends
                // only on 2.
                while (threadState != 2) {
                    if ((threadState == 0) || (socket == null)) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {

                        }
                        continue;
                    }
                    try {
                        DataInputStream ip = inputStream;
                        if (ip == null) {
                            try {
                                Thread.sleep(50);
                            } catch (Exception e) {

                            }
                            continue;
                        }
                        // Checking available first means read is only called when bytes are
                        // pending, so the loop goes back to the threadState test instead of
                        // waiting inside read.
                        count = ip.available();

                        if (count > 0) {
                            len = inputStream.read(read);
                        } else {
                            len = 0;
                        }
                    } catch (Exception ex) {
                        // A read error counts as no data and the loop goes on; only threadState 2
                        // stops it.
                        len = 0;
                    }
                    if (len > 0) {
                        // The shared buffer is locked for the whole chunk, so a reader of buffer
                        // sees all of the chunk or none of it.
                        synchronized (buffer) {
                            for (int i = 0; i < len; i++) {
                                buffer.add(read[i]);
                            }
                        }
                    }
                }
            }
        };
        readerThread = new Thread(reader);
        readerThread.start();

        keepAlive = new Runnable() {
            @Override
            public void run() {
                // Two fixed bytes are written as the keep-alive payload through writeAll, which
                // serialises them with other writes.
                byte[] buf = new byte[]{0x00, 24};
                lastActivity = System.currentTimeMillis();
                while (threadState != 2) {
                    if ((threadState == 0) || (inputStream == null)) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {

                        }
                        // While no link is up, the idle clock keeps being reset, so the 20 s count
                        // starts only once the streams exist.
                        lastActivity = System.currentTimeMillis();
                        continue;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    // Checked about once a second: with the last activity at 0 ms and a check at
                    // 21000 ms, 0 + 20000 < 21000 holds and the keep-alive is sent.
                    if ((lastActivity + 20000) < System.currentTimeMillis()) {
                        // keep-alive after 20 sec without writes
                        try {
                            writeAll(buf);
                        } catch (Exception ex) {
                        }
                        // The clock is reset even when the write failed, so a broken link is tried
                        // at most once every 20 s.
                        lastActivity = System.currentTimeMillis();
                    }
                }
            }
        };
        keepAliveThread = new Thread(keepAlive);
        keepAliveThread.start();
    }

    /**
     * Returns the bonded devices in the set's iteration order, or null when there are none. Throws
     * code 8 when the phone has no Bluetooth adapter or the adapter is off.
     */
    public static BluetoothDevice[] listBondedDevices() throws PrinterException {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Logger.info("Bluetooth Not Supported");
            throw new PrinterException(8L, "Bluetooth Not Supported");
        }
        Logger.info("Bluetooth Supported");
        if (!mBluetoothAdapter.isEnabled()) {
            throw new PrinterException(8L, "Bluetooth Not Enabled. Turn on bluetooth");
        }
        Logger.info("Bluetooth Enabled");
        int size = mBluetoothAdapter.getBondedDevices().size();
        Logger.info("Bonded devices: " + size);
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        int count = 0;
        BluetoothDevice[] listed = new BluetoothDevice[size];
        int j = 0;
        if (pairedDevices.size() > 0) {
            // 'j' will be incremented in each iteration
            for (BluetoothDevice device : pairedDevices) {
                // put device in the BluetoothDevice array
                listed[j] = device;
                count++;
                j++;
            }
        }

        // With no bonded devices the result is null, not an empty array, so callers must test for
        // null.
        if (count == 0) {
            return null;
        }
        // The first array is copied into one of exactly count entries; with three bonded devices,
        // count and size are both 3.
        BluetoothDevice[] devices = new BluetoothDevice[count];
        j = 0;
        for (int i = 0; i < size; i++) {
            devices[j] = listed[i];
            j++;
        }
        return devices;
    }

    /**
     * This method finalizes the object and closes the connection.
     */
    @Override
    protected void finalize() throws Throwable {
        // Closing here stops the two background threads and the socket if the object is collected
        // without an explicit close.
        close();
        super.finalize();
    }

    /**
     * Cleans the buffer
     */
    @Override
    public void clearBuffer() {
        super.clearBuffer();
    }

    /**
     * Returns the id from readPrinterId, which may be -1 when the reply has the wrong length.
     * Every failure, including a PrinterException from the id query, reaches the inner catch and
     * becomes code 3 after close.
     */
    @Override
    public int connect(BluetoothDevice device) throws PrinterException {
        boolean useServiceRecord = false;

        this.device = device;
        String dev_name = device.getName();
        Logger.info("BT Device name: " + dev_name);

        // Devices whose name contains this marker use the service-record connect thread; all
        // others, and a device whose name is not known, use channel 1 through reflection.
        if (dev_name != null && dev_name.toUpperCase(Locale.getDefault()).indexOf("S'PRINT-BT") >= 0) {
            Logger.info("Change the BT connection mode to Alternate...");

            useServiceRecord = true; // use the service record connection
        } else {
            useServiceRecord = false;
        }

        // enable only asks for the adapter to be turned on; nothing here waits for it before the
        // connect thread starts.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
            BluetoothAdapter.getDefaultAdapter().enable();

        try {
            ServiceRecordConnectThread serviceRecordThread = null;
            ReflectiveConnectThread reflectiveThread = null;
            try {

                // A previous link is torn down first: flush, close streams and socket, then a 200
                // ms pause before connected is cleared.
                if (socket != null) {
                    if (connected == true) {
                        try {
                            outputStream.flush();
                        } catch (Exception ex) {
                        }
                        closeStreams();
                        Thread.sleep(200);
                        connected = false;
                    }
                    socket = null;
                }
            } catch (Exception ex) {
            }
            // open socket
            try {
                if (!useServiceRecord) {
                    reflectiveThread = new ReflectiveConnectThread();
                    reflectiveThread.start();
                } else {
                    serviceRecordThread = new ServiceRecordConnectThread();
                    serviceRecordThread.start();
                }
                // Polls every 25 ms for at most 4000 ms. If the connect thread sets connected at
                // 1300 ms, the loop exits on the next check.
                long startTime = System.currentTimeMillis();
                // normal or fallback open socket
                while ((startTime + 4000) >= System.currentTimeMillis()) {
                    if (connected == true) {
                        break;
                    }
                    if (connected == false) {
                        try {
                            Thread.sleep(25);
                        } catch (Exception e) {
                        }
                    }
                    if (connected == true) {
                        break;
                    }
                }
                if (connected != true) {
                    connected = false;
                    Logger.error("TO exit from Bluetooth Open Socket...");
                }
                // cancel only sets the flag tested at the top of the retry loop, so an attempt
                // already under way runs to its end. interrupt cuts short the thread's sleeps.
                if (!useServiceRecord) {
                    try {
                        reflectiveThread.cancel();
                        reflectiveThread.interrupt();
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        serviceRecordThread.cancel();
                        serviceRecordThread.interrupt();
                    } catch (Exception ex) {
                    }
                }
                // Thrown inside the inner try, so it goes through the catch below, which closes
                // everything before code 3 is thrown again.
                if (connected != true) {
                    throw new PrinterException(3L, "Connection Error");
                }
                // Open the streams
                Logger.info("Bluetooth Open Socket...");
                // The socket read here is the one the connect thread stored before setting
                // connected.
                outputStream = new DataOutputStream(socket.getOutputStream());
                inputStream = new DataInputStream(socket.getInputStream());
                // set the name of the connection
                deviceName = "ADDRESS:" + device.getAddress() + " NAME:" + device.getName();
                Logger.info("Bluetooth Open Socket OK");
                // Connected and the streams are open
                threadState = 1;
                // A close stopped the reader and keep-alive threads; this connect starts new ones.
                if (readerThread == null) {
                    readerThread = new Thread(reader);
                    readerThread.start();
                    keepAliveThread = new Thread(keepAlive);
                    keepAliveThread.start();
                }
                // A fixed 100 ms pause, plus PrinterFlags.connectDelayMillis when it is positive,
                // comes before the first id query.
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
                if (PrinterFlags.connectDelayMillis > 0) {
                    // wait for PrinterFlags.connectDelayMillis ms
                    Thread.sleep(PrinterFlags.connectDelayMillis);
                }
                return readPrinterId();
            } catch (Exception ex) {
                // Open socket Error
                Logger.error("BTConnect Error " + ex.getMessage());
                // close sets threadState to 2 and drops both background threads, so after a failed
                // connect this instance has no reader or keep-alive thread until the next connect.
                close();
                throw new PrinterException(3L, "Connection Error");
            }
        } catch (PrinterException e) {
            throw e;
        }
    }

    /**
     * This method closes the serial connection to the printer.
     */
    @Override
    public void close() {
        // threadState 2 makes both background loops exit; they are also interrupted to cut short any
        // sleep.
        threadState = 2;
        // After an earlier close both thread fields are null; the exception from interrupt is
        // swallowed and the socket teardown below still runs.
        try {
            readerThread.interrupt();
            readerThread = null;
            keepAliveThread.interrupt();
            keepAliveThread = null;
        } catch (Exception ex) {
        }
        try {
            if (socket != null) {
                closeStreams();
                if (connected == true) {
                    // The 200 ms pause is taken only when the link was marked connected.
                    Thread.sleep(200);
                    connected = false;
                }
                socket = null;
            }
            Logger.info("Connection closed");
        } catch (Exception e) {
            Logger.info("Connection closed ERROR");
        } finally {
            // socket is cleared even when closing the streams throws.
            socket = null;
        }
    }

    /**
     * This method reads the printer id and returns its value.
     */
    public int readPrinterId() throws PrinterException {
        // Sends two id commands and reads the reply into a local array. A single byte is the id,
        // so 0x2A gives 42; 0xFF leads to the two-byte query; any other reply length gives -1.
        byte[] buffer = new byte[1024];
        // Both id queries need an open socket with connected set to true, else code 3; a failed write
        // or read gives code 4.
        if ((socket == null) || (connected != true)) {
            throw new PrinterException(3L);
        }
        // clear the buffer
        clearBuffer();
        synchronized (ioLock) {
            int i = 0;
            try {
                writeAll(ByteUtil.toByteArray(FontParams.printerIdCommand));
                writeAll(ByteUtil.toByteArray(FontParams.printerIdExtraCommand));
                i = this.read(buffer);
            } catch (Exception e) {
                Logger.error("getPrinterId Error " + e.getMessage());
                throw new PrinterException(4L);
            }
            // Zero bytes or more than one byte both give -1 rather than an exception.
            if (i != 1) {
                return -1;
            }
            int c = ByteUtil.toUnsignedInt(buffer[0]);
            if (c == 0xFF) { // read the two-byte printer id
                // Called while ioLock is still held; Java monitors are reentrant, so the nested
                // synchronized block does not block.
                return readPrinterIdFf();
            } else {
                return c;
            }
        }
    }

    /**
     * Sends the extended id command and expects exactly two bytes, high byte first. A reply of
     * 0x01 0x02 gives (1 << 8) | 2 = 258; any other length gives -1.
     */
    private int readPrinterIdFf() throws PrinterException {
        byte[] buffer = new byte[1024];
        if ((socket == null) || (connected != true)) {
            throw new PrinterException(3L);
        }
        // limpiar el buffer de entrada
        clearBuffer();
        synchronized (ioLock) {
            int i = 0;
            try {
                writeAll(ByteUtil.toByteArray(FontParams.printerIdFfCommand));
                // recivir los datos
                i = this.read(buffer);
            } catch (Exception e) {
                Logger.error("getPrinterIdFF Error " + e.getMessage());
                throw new PrinterException(4L);
            }

            if (i != 2) {
                return -1;
            }

            int lo = ByteUtil.toUnsignedInt(buffer[1]);
            int hi = ByteUtil.toUnsignedInt(buffer[0]);

            return (hi << 8) | lo;
        }
    }

    /**
     * Flushes and closes the output stream, closes the input stream, then closes the socket. Each
     * field is set to null so that a later call skips what is already gone.
     */
    private void closeStreams() {
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (Exception ex) {

            }
            try {
                outputStream.close();
            } catch (Exception ex) {

            }
            outputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {

            }
            inputStream = null;
        }
        if (socket != null) {
            int wt = (int) (System.currentTimeMillis() - this.lastWriteTime);
            // wait until 2 sec have passed since the last write
            int wtDelay = 2000 - wt;
            if (wtDelay > 0) {
                try {
                    Thread.sleep(wtDelay);
                } catch (Exception ex) {

                }
            }
            try {
                socket.close();
            } catch (Exception ex) {

            }
            socket = null;
        }
    }

    @Override
    public byte[] writeBytes(byte[] inCmd, int readSize) throws PrinterException {
        if (readSize < 1 || readSize > 1024) {
            throw new PrinterException(2L, "Invalid readSize. It must be between 1-1024");
        }
        byte[] buffer = new byte[readSize];
        // limpiar el buffer de entrada
        clearBuffer();
        writeAll(inCmd);
        // recibir los datos
        byte[] result = this.readBytes(readSize);
        // copy the response
        int len = (result != null) ? result.length : 0;
        byte[] resRet = null;
        if (len != 0) {
            resRet = new byte[len];
            for (int i = 0; i < len; i++) {
                resRet[i] = result[i];
            }
        }
        return resRet;
    }

    // Synchronized so that only one thread writes to the output stream at a time
    @Override
    synchronized public void writeAll(byte[] toSend) throws PrinterException {
        // Only socket is tested here; a missing output stream shows up as an exception inside the
        // try blocks below and becomes code 4.
        if (socket == null) {
            Logger.error("Connection closed");
            throw new PrinterException(4L, "Connection closed");
        }
        // Sends of 64 bytes or more go out in 64-byte slices with one flush at the end, e.g. 150
        // bytes are written as 64, 64 and 22. A write error is logged and thrown as code 4.
        if (toSend.length < 64) {
            try {
                // The idle clock is stamped before the write, so even a failed attempt delays the
                // next keep-alive.
                this.lastActivity = System.currentTimeMillis();
                outputStream.write(toSend);
                outputStream.flush();
                // lastWriteTime moves only after the flush succeeds, so closeStreams measures its
                // 2 s wait from the last completed write.
                lastWriteTime = System.currentTimeMillis();
            } catch (Exception ex) {
                Logger.error("writeDataToDevice Error " + ex.getMessage());
                throw new PrinterException(4L);
            }
        } else {
            int sh = 0;
            do {
                int len = 64;
                if (sh + 64 > toSend.length) {
                    // The final slice takes what is left; with 150 bytes, sh goes 0, 64, 128, and
                    // the last len is 22.
                    len = toSend.length - sh;
                }
                // an error is logged and ends the send
                try {
                    // Refreshed on every slice so a long send keeps the keep-alive thread from
                    // adding its bytes in between.
                    this.lastActivity = System.currentTimeMillis();
                    outputStream.write(toSend, sh, len);
                } catch (Exception ex) {
                    Logger.error("writeDataToDevice Error " + ex.getMessage());
                    throw new PrinterException(4L);
                }
                sh += len;
            }
            while (sh < toSend.length);
            try {
                outputStream.flush();
            } catch (Exception ex) {
                Logger.error("writeDataToDevice Error " + ex.getMessage());
                throw new PrinterException(4L);
            }
            // For long sends the stamp is set once, after the single final flush.
            lastWriteTime = System.currentTimeMillis();
        }
    }

    /**
     * Retries until cancelled, every 10 ms: an insecure RFCOMM socket on channel 1, then a secure
     * one on channel 1. Success is reported only by setting connected to true and leaving the new
     * socket in socket.
     */
    private class ReflectiveConnectThread extends Thread {
        /**
         * Written by cancel on the connect caller's thread and read by the retry loop.
         */
        boolean cancelled = false;

        public ReflectiveConnectThread() {
            Logger.info("Bluetooth BTConnectStandard... ");
            // connected is cleared before the thread starts, so connect's wait loop cannot see a
            // true left over from an earlier link.
            connected = false;
        }

        public void cancel() {
            cancelled = true;
        }

        public void run() {
            connected = false;

            while ((cancelled == false)) {
                // Discovery is cancelled before every attempt, since a connect is attempted only
                // after this step.
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                    try {
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    } catch (Exception ex) {

                    }
                }
                socket = null;
                try {
                    Logger.info("Bluetooth createInsecureRfcommSocket... ");
                    Method createInsecureRfcommSocket = device.getClass().
                            getMethod("createInsecureRfcommSocket", new Class[]{int.class});
                    createInsecureRfcommSocket.setAccessible(true);
                    socket = (BluetoothSocket) createInsecureRfcommSocket.invoke(device, 1);
                    Logger.info("Bluetooth Connecting " + socket);
                } catch (Exception e) {
                    Logger.info("Bluetooth Connect (1) Error " + e.getMessage());
                } catch (NoSuchMethodError e) {
                    Logger.info("Bluetooth Connect (2) Error " + e.getMessage());
                }

                // A local copy keeps connect and close on this attempt's socket while the shared
                // field is reassigned.
                BluetoothSocket connecting = socket;
                if (connecting != null) {
                    try {
                        // Connect the device through the socket. This will block
                        // until it succeeds or throws an exception
                        connecting.connect();
                        Logger.info("Bluetooth Connect");
                        //connection OK
                        connected = true;
                        return;
                    } catch (IOException connectException) {
                        Logger.info("Try fallback Connection...");
                        // The failed socket is closed before the fallback replaces it.
                        try {
                            connecting.close();
                        } catch (Exception ex) {
                        }
                        try {
                            Method createRfcommSocket = device.getClass().
                                    getMethod("createRfcommSocket", new Class[]{int.class});
                            createRfcommSocket.setAccessible(true);
                            socket = (BluetoothSocket) createRfcommSocket.invoke(device, 1);
                            // A 50 ms pause separates closing the failed insecure socket from
                            // connecting the secure channel-1 socket.
                            Thread.sleep(50);
                            socket.connect();
                            Logger.info("Bluetooth Connect(2)");
                            connected = true;
                            return;
                        } catch (Exception ex2) {
                            Logger.error("Fallback failed. Cancelling " + ex2.getMessage());
                            try {
                                // closeStreams also closes the failed fallback socket held in
                                // socket, and may sleep up to 2 s if a write happened less than 2
                                // s earlier.
                                closeStreams();
                                Thread.sleep(200);
                            } catch (Exception ex) {

                            }
                            socket = null;
                            try {
                                Thread.sleep(50);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("Bluetooth Connect (4) Error " + e.getMessage());
                    } catch (NoSuchMethodError e) {
                        Logger.error("Bluetooth Connect (5) Error " + e.getMessage());
                    }
                    // Any failed round leaves socket null, so connect's caller never picks up a
                    // half-open socket.
                    socket = null;
                } else {
                    Logger.info("Bluetooth Socket Null");
                }

                try {
                    Thread.sleep(10);
                } catch (Exception ex) {

                }
            }
        }
    }// end ReflectiveConnectThread

    /**
     * Retries until cancelled: an insecure socket from the service record for SERIAL_PORT_UUID,
     * then a secure reflective socket on channel 1. Like the other thread, it reports success only
     * through connected and socket.
     */
    private class ServiceRecordConnectThread extends Thread {
        boolean cancelled = false;

        public ServiceRecordConnectThread() {
            Logger.info("Bluetooth BTConnectSocketToServiceRecord... ");
            connected = false;
        }

        public void cancel() {
            cancelled = true;
        }

        public void run() {
            connected = false;
            try {
                // Discovery is started once, before the loop; each attempt cancels it just before
                // socket.connect.
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            } catch (Exception ex) {
            }

            while ((cancelled == false)) {

                socket = null;
                try {
                    Logger.info("Bluetooth createInsecureRfcommSocketToServiceRecord... ");
                    socket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                    Logger.info("Bluetooth Connecting " + socket);
                } catch (Exception e) {
                    Logger.info("Bluetooth Connect (1) Error " + e.getMessage());
                } catch (NoSuchMethodError e) {
                    Logger.info("Bluetooth Connect (2) Error " + e.getMessage());
                }

                if (socket != null) {
                    try {
                        // Connect the device through the socket. This will block
                        // until it succeeds or throws an exception
                        try {
                            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                        } catch (Exception ex) {
                        }
                        socket.connect();
                        Logger.info("Bluetooth Connect");
                        //connection OK
                        connected = true;
                        return;
                    } catch (IOException connectException) {
                        Logger.info("Try fallback Connection...");
                        // The failed socket is closed before the fallback replaces it.
                        try {
                            socket.close();
                        } catch (Exception ex) {
                        }
                        try {
                            Method createRfcommSocket = device.getClass().
                                    getMethod("createRfcommSocket", new Class[]{int.class});
                            // Unlike the other thread, setAccessible is not called here, and the
                            // pause before the fallback connect is 500 ms.
                            socket = (BluetoothSocket) createRfcommSocket.invoke(device, 1);
                            Thread.sleep(500);
                            socket.connect();
                            Logger.info("Bluetooth Connect(2)");
                            connected = true;
                            return;
                        } catch (Exception ex2) {
                            Logger.error("Fallback failed. Cancelling " + ex2.getMessage());
                            try {
                                closeStreams();
                                Thread.sleep(200);
                            } catch (Exception ex) {

                            }
                            socket = null;
                            try {
                                Thread.sleep(50);
                            } catch (Exception ex) {

                            }
                        }
                    } catch (Exception e) {
                        Logger.error("Bluetooth Connect (4) Error " + e.getMessage());
                    } catch (NoSuchMethodError e) {
                        Logger.error("Bluetooth Connect (5) Error " + e.getMessage());
                    }
                    // A failed round waits 130 ms before retrying, and a failure to create the
                    // socket waits 200 ms.
                    socket = null;
                    try {
                        Thread.sleep(130);
                    } catch (Exception ex) {

                    }
                } else {
                    Logger.info("Bluetooth Socket Null");
                    try {
                        Thread.sleep(200);
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }
}
