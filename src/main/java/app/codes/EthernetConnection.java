package app.codes;

import app.printer2.PrinterException;
import app.printer2.logging.Logger;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket transport for the printer. A reader thread fills receiveBuffer and a watchdog thread
 * polls status when the link is idle. threadState drives both threads: open sets it to 1, 0
 * pauses them, and 2 stops them until the next open starts new ones.
 */
public class EthernetConnection extends PrinterCore {


    DataOutputStream output;
    DataInputStream input;
    Socket socket = null;

    /**
     * The worker threads start with the first open, not here, so an instance that is never opened
     * runs none.
     */
    public EthernetConnection(){

        this.connected = false;
    }

    @Override
    public synchronized void writeDataToDevice(byte[] data) {

        try{
            // Each write restarts the watchdog's 60 s idle timer.
            lastActivityMillis = System.currentTimeMillis();
            output.flush();
            Logger.info( "Write Data To Device Begin");
            output.write(data, 0, data.length);
            Logger.info( "Write Data To Device End");
        } catch (Exception ex){
            Logger.error(ex.getMessage());

            // Any failure, including null data or no open stream, surfaces as PrinterException
            // code 4.
            throw sneakyThrow(new PrinterException(4L, "Socket Write Data Error"));
        }

    }

    @Override
    protected void finalize() throws Throwable{
        // 2 makes both loops return. Closing the socket below also ends a read blocked on it,
        // which interrupt alone does not.
        this.threadState = 2;
        try {
            readerThread.interrupt();
            readerThread = null;
            watchdogThread.interrupt();
            watchdogThread = null;

            connected = false;
        } catch(Exception e)
        {
        }

        if (socket != null ) {
            try {
                socket.close();
            } catch(Exception e){
            }
            socket = null;
            input = null;
            output = null;
        }


        super.finalize();
    }



    @Override
    public void clearReceiveBuffer() {
        super.clearReceiveBuffer();
    }

    @Override
    public void open(String ipAddress, int port){
        try{
            Logger.info("Start Connect...");
            InetSocketAddress endpoint = null;
            try {

                // Both worker threads start on the first open, and again on an open after close
                // stopped them; the stopped ones are ended first so that only one reads the socket.
                // They wait in 50 and 100 ms sleeps until a stream exists.
                if (readerThread == null || threadState == 2) {
                    if (readerThread != null) {
                        watchdogThread.interrupt();
                        readerThread.join();
                        watchdogThread.join();
                    }
                    threadState = 0;
                    this.readerThread = new Thread(new ReadThread(this));
                    this.readerThread.start();
                    this.watchdogThread = new Thread(new WatchdogThread(this));
                    this.watchdogThread.start();
                }

                if (socket != null)
                {
                    if (socket.isConnected()){
                        socket.shutdownInput();
                        socket.shutdownOutput();
                        socket.close();
                    }

                    socket = null;
                }

                endpoint = new InetSocketAddress(ipAddress, port);

                Logger.info(String.format("Created Edndpoint at %s port:%d", ipAddress, port));

                if (endpoint != null && endpoint.isUnresolved())
                {
                    // This is caught below and replaced by the generic code-3 "Connection Error".
                    throw new PrinterException(3L,"EndPoint is Unresolved");
                }

                socket = new Socket();
                // 1024 matches the reader's buffer size. No-delay sends short commands at once
                // instead of coalescing them.
                socket.setReceiveBufferSize(1024);
                socket.setTcpNoDelay(true);
                // Gives up after 5000 ms.
                socket.connect(endpoint, 5000);
                Logger.info(String.format("Socket Connected at %s port:%d", ipAddress, port));

                connected = true;


                output = new DataOutputStream(socket.getOutputStream());
                input = new DataInputStream(socket.getInputStream());


                printerId = "IP:" + ipAddress + " PORT:" + port;
                // Set only after both streams exist. The worker loops act on any value other than
                // 0 and 2.
                threadState = 1;

            } catch(Exception e){
                Logger.error("ETHConnect Error "+e.getMessage());
                // close() sets threadState to 2, so a failed open ends both worker threads until
                // the next open.
                this.close();
                throw new PrinterException(3L,"Connection Error");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public void close(){
        try {
            // Set first so the worker loops stop before the streams go away.
            threadState = 2;

            if (socket != null && socket.isConnected()) {
                try {
                    socket.shutdownInput();
                    Logger.info( "Shutdown Input Executed");

                    socket.shutdownOutput();
                    Logger.info( "Shutdown output Executed");

                    if (input != null)
                    {
                        input.close();
                        Logger.info( "SocketRX Closed");
                    }

                    if (output != null)
                    {
                        output.close();
                        Logger.info( "SocketTX Closed");
                    }

                    socket.close();
                    Logger.info( "Socket Closed");

                    // Reset only when every shutdown and close step succeeded.
                    this.connected = false;
                } catch(Exception e){
                    Logger.error("ETHConnect Error "+e.getMessage());
                }
            }
            Logger.info( "Connection closed");
        } catch(Exception e){
            Logger.error("ETHConnect Error "+e.getMessage());
        } finally {
            // The socket is closed and the fields cleared even when it never connected or a
            // shutdown step failed. Exceptions from close() are logged, never thrown.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
            socket = null;
            input = null;
            output = null;
        }
    }

    @Override
    public int getLastError(){
        // Always 1, whatever the connection state.
        return 1;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
