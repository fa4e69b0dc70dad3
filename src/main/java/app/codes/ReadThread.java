/*
 * Runs as the connection's reader thread, started by EthernetConnection.open. Each pass reads the
 * shared threadState: it returns on 2, sleeps 50 ms on 0, and otherwise reads up to 1024 bytes
 * from connection.input and appends each byte to receiveBuffer under that buffer's lock. The
 * socket, stream and buffer are reached through the connection on every pass, so a socket that
 * open replaces is used from the next pass on.
 */
package app.codes;

import app.printer2.logging.Logger;
import java.io.IOException;

/**
 * Copies bytes from the socket into connection.receiveBuffer until threadState becomes 2.
 */
class ReadThread implements Runnable {

    final EthernetConnection connection;

    ReadThread(EthernetConnection connection){
        this.connection = connection;
    }

    @Override
    public void run(){

        // Cleared after the first pass that finds a socket, so setSoTimeout runs once for the life
        // of this thread.
        Boolean firstRead = true;

            while (true) {

                Logger.info("Ethernet LOW LEVEL COMM - Start Read Thread Loop");

                // 2 = stopped
                if (this.connection.threadState == 2) {
                    return;
                }

                // 0 = paused
                if (this.connection.threadState == 0) {
                    Logger.info("Ethernet LOW LEVEL COMM - TH_PAUSE");
                    try {
                        Logger.info("Ethernet LOW LEVEL COMM - TH_PAUSE sleep 50") ;
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                    continue;
                }

                if (this.connection.socket != null) {

                    if (firstRead)
                    {

                        try
                        {
                            Logger.info("Ethernet LOW LEVEL COMM - Set Read Timeout");
                            // A timeout of 0 makes read block with no limit, so a change of
                            // threadState is seen only after data arrives or the socket closes.
                            // Failures here are ignored and firstRead is still cleared.
                            this.connection.socket.setSoTimeout(this.connection.timeoutMillis);
                        } catch (Exception e)
                        {
                        }
                        firstRead = false;
                    }

                    // A fresh buffer each pass; read fills at most its 1024 bytes, so 300 waiting
                    // bytes give rc = 300 and 300 appends.
                    byte[] buffer = new byte[1024];
                    int rc;
                    try
                    {
                        // Blocks until data, end of stream, the timeout or a close; close()
                        // shutting the socket makes this return -1 or throw, so the loop can then
                        // see threadState 2.
                        rc = this.connection.input.read(buffer);
                    }
                    catch (IOException ioe)
                    {
                        // A timeout or a closed socket counts as zero bytes. The loop then
                        // rechecks threadState.
                        rc = 0;
                        Logger.info("Ethernet LOW LEVEL COMM - Read Soket IOException");
                        Logger.info(ioe.getMessage());
                    }
                    catch (Exception e)
                    {
                        // Any other failure, such as input still being null while socket is
                        // already set, also counts as zero bytes.
                        rc = 0;
                        Logger.info("Ethernet LOW LEVEL COMM - Read Soket Exception");
                        Logger.info(e.getMessage());
                    }
                    Logger.info(String.format("Ethernet LOW LEVEL COMM - Recieved %d Byte(s)", rc));

                    // -1 at end of stream stores nothing, and the loop waits 50 ms before reading
                    // again, as when paused.
                    if (rc < 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                        }
                    }
                    if (rc > 0) {
                        for (int i = 0; i < rc; i++) {
                            byte characterRecieved = buffer[i];
                            Logger.info(String.format("Ethernet LOW LEVEL COMM - Converted Recieved Byte %d", characterRecieved));
                            Logger.info("Ethernet LOW LEVEL COMM - Start Store Readed Bytes");
                            // Each byte takes the lock on its own, so a consumer locking
                            // receiveBuffer may see only part of a chunk.
                            synchronized (this.connection.receiveBuffer) {
                                this.connection.receiveBuffer.add(characterRecieved);
                            }
                            Logger.info("Ethernet LOW LEVEL COMM - End Store Readed Bytes");
                        }
                    }
                    Logger.info("Ethernet LOW LEVEL COMM - End Read Thread Loop");

                } else {
                    try
                    {
                        Logger.info("Ethernet LOW LEVEL COMM - Socket null sleep 50");
                        Thread.sleep(50);
                    } catch (Exception e)
                    {
                    }
                }
            }
    }
}
