/*
 * Runs as the connection's watchdog thread beside ReadThread, sharing threadState and
 * lastActivityMillis with EthernetConnection, whose writeDataToDevice stamps that time on each
 * write. While a stream exists it sleeps 1 s per pass and, once more than 60 s have passed since
 * the stamp, calls getPrinterStatus on this thread and stamps the time again. When paused or with
 * no stream it sleeps 100 ms and restarts the timer.
 */
package app.codes;

import app.printer2.logging.Logger;

/**
 * Calls getPrinterStatus after 60 s without a write, checking about once per second.
 */
class WatchdogThread implements Runnable{

    final EthernetConnection connection;


    WatchdogThread(EthernetConnection connection){
        this.connection = connection;
    }


    @Override
    public void run(){

        // Starting the timer here makes the first poll come at least 60 s after the thread starts.
        this.connection.lastActivityMillis = System.currentTimeMillis();

        while (true) {

            Logger.info("Ethernet WATCHDOG - Start Watchdog Thread Loop");

            // 2 = stopped
            if (this.connection.threadState == 2) {
                return;
            }

            // 0 = paused
            if (this.connection.threadState == 0) {
                try {
                    Logger.info("Ethernet WATCHDOG - TH_PAUSE sleep 100");
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                // Restart the idle timer after a pause.
                this.connection.lastActivityMillis = System.currentTimeMillis();
                continue;
            }


            // Tests input rather than socket, because open sets input only after the connect
            // succeeds.
            if (this.connection.input != null) {

                try {
                    Logger.info("Ethernet WATCHDOG - sleep 1000");
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                // Strictly greater: with the last write at t = 0 and checks about 1 s apart, the
                // first check after 60000 ms fires, such as one at about 61 s.
                if (this.connection.lastActivityMillis + 60000 < System.currentTimeMillis())
                {
                    try
                    {
                        Logger.info("Ethernet WATCHDOG - Begin TX+RX Routine");

                        this.connection.getPrinterStatus();

                        Logger.info("Ethernet WATCHDOG - End TX+RX Routine");
                    } catch (Exception e)
                    {
                    }
                    // Reset even when getPrinterStatus fails, so failures retry every 60 s rather than
                    // every second.
                    this.connection.lastActivityMillis = System.currentTimeMillis();
                }

                Logger.info("Ethernet WATCHDOG - End Watchdog Thread Loop");

            }else {

                try
                {
                    Logger.info("Ethernet WATCHDOG - Socket null sleep 100");
                    Thread.sleep(100);
                } catch (Exception e)
                {
                }
                // Restart the idle timer while there is no stream.
                this.connection.lastActivityMillis = System.currentTimeMillis();
            }
        }
    }
}
