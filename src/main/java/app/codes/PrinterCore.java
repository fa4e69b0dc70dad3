/*
 * Drives a framed request and reply exchange with a printer over a queue of received bytes.
 * sendCommand checks the command and receipt number and looks up its CodeEntry. It then encodes
 * the text, frames it with buildRequest, writes it and waits in writeAndReadResponse, cuts the
 * framing in extractResponse and decodes the body. All readers lock receiveBuffer while they
 * inspect or consume it. The protocol field picks how a reply is read and cut: Custom reads to ETX
 * and trims a header, while CustomDLL reads a counted body.
 */
package app.codes;

import app.codepage.CodePageCodec;
import app.printer2.ConnectionType;
import app.printer2.PrinterException;
import app.printer2.PrinterStatus;
import app.printer2.logging.Logger;
import f.b.a.a.a.util.ByteUtils;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PrinterCore {
    /**
     * Defaults to Custom; PrinterConnector.open sets it before opening, and both
     * writeAndReadResponse and extractResponse switch on it.
     */
    public ConnectionType protocol = ConnectionType.Custom;
    /**
     * Deadline for one readBytes call, separate from the per-command timeout that is passed into
     * writeAndReadResponse.
     */
    public int timeoutMillis = 1000;
    public int retryDelayMillis = 500;
    private String lockName = "lock";
    String printerId = "";
    /**
     * Starts false, so hasFailed reports failure and getPrinterId and getPrinterStatus refuse with
     * error 3 until connected becomes true.
     */
    Boolean connected = false;
    int threadState = 0;
    /**
     * Received bytes, oldest first. Each access here locks the Vector itself, which is the monitor
     * Vector's own methods use, so an append through Vector methods cannot land in the middle of a
     * multi-step read.
     */
    Vector<Byte> receiveBuffer = new Vector<>();
    Thread readerThread = null;
    Thread watchdogThread = null;
    long lastActivityMillis = System.currentTimeMillis();

    /**
     * Frames a payload as STX, the two-digit receipt number, a '0', the payload, a two-digit
     * checksum and ETX. The checksum adds the receipt digits, the '0' and every payload byte taken
     * unsigned, then keeps the result mod 100. Example: receipt 5 and payload bytes
     * '1','0','0','8' give 48+48+53+201 = 350, checksum "50", and the frame STX 0 5 0 1 0 0 8 5 0
     * ETX.
     */
    private byte[] buildRequest(byte[] fullPayload, int receiptNo) {
        Logger.info("buildProtocolRequestMessage Begin");

        // sendCommand limits receiptNo to 0..99, so this is always exactly two ASCII digits, which
        // the checksum line reads as [0] and [1].
        byte[] receiptBytes = String.format("%02d", receiptNo).getBytes();

        int checksum = ByteUtils.toUnsignedInt((byte) '0') +
                receiptBytes[0] +
                receiptBytes[1];
        for (int i = 0; i < fullPayload.length; i++) {
            checksum += ByteUtils.toUnsignedInt(fullPayload[i]);
        }

        // The sum is non-negative, so checksum % 100 is 0..99, and %02d pads it, e.g. 7 becomes
        // "07".
        byte[] checksumBytes = String.format("%02d", checksum % 100).getBytes();
        List<Byte> message = new ArrayList<>();
        message.add((byte) 0x02);  //STX
        message.addAll(ByteUtils.toByteList(receiptBytes));
        message.add((byte) '0');
        message.addAll(ByteUtils.toByteList(fullPayload));
        message.addAll(ByteUtils.toByteList(checksumBytes));
        message.add((byte) 0x03);  //ETX

        Logger.info("buildProtocolRequestMessage End");

        return ByteUtils.toByteArray(message);
    }

    /**
     * Sends a framed request and collects the raw reply bytes for extractResponse to trim. From
     * the moment the write returns, timeoutMs bounds the whole exchange and not each phase. The
     * first byte must be ACK (0x06) or NAK (0x15); what is read after it depends on protocol.
     */
    private byte[] writeAndReadResponse(byte[] fullPayload, int expectedLength, int timeoutMs) throws PrinterException, InterruptedException {
        Logger.info("private writeDataAndReadResponse Begin");

        if (fullPayload == null || fullPayload.length < 4)
            throw new PrinterException(2L, "Invalid data. Its length must be greater than 4");
        if (timeoutMs <= 0)
            throw new PrinterException(2L, "Invalid cmdTimeout. Its length must be greater than 0");
        if (expectedLength < 0 || expectedLength > 1024)
            throw new PrinterException(2L, "Invalid readSize. It must be between 0-1024");

        List<Byte> buffer = new ArrayList<>();
        boolean ack = false;
        boolean nak = false;

        long t0;
        int l = 0;

        // Drops stale bytes first, so that a byte left over from an earlier exchange is not taken
        // as this request's ACK or NAK.
        clearReceiveBuffer();

        Logger.info("private writeDataAndReadResponse Begin writeDataToDevice");
        writeDataToDevice(fullPayload);
        Logger.info("private writeDataAndReadResponse End writeDataToDevice");

        t0 = System.currentTimeMillis();
        Logger.info("private writeDataAndReadResponse Begin Read Sequence");
        // Reads exactly one byte, because l rises on any byte. A first byte that is neither ACK
        // nor NAK therefore also ends this wait, and it leads to the timeout error below.
        while (l <= 0 && ((System.currentTimeMillis() - t0) < timeoutMs)) {
            if (hasDataAvailable()) {
                Logger.info("ack-nak found!");
                l++;
                byte[] bbuffer = readBytes(1);
                Logger.info("ack-nak stored in tmp buffer");
                if (bbuffer != null && bbuffer.length > 0) {
                    if (bbuffer[0] == 0x06) {
                        ack = true;
                        Logger.info("ack Recieved");
                    } else if (bbuffer[0] == 0x15) {
                        nak = true;
                        Logger.info("nak Recieved");
                    }
                }
            } else {
                Logger.info("ack-nak not found");
                Thread.sleep(10);
            }
        }

        if (ack || nak) {
            switch (protocol) {
                case CustomDLL:
                    Logger.info("printerProtocol -> CustomDLL");
                    if (ack) {
                        Logger.info("start read body message");
                        int count = 0;
                        // Reads up to expectedLength bytes against the same deadline t0. If time
                        // runs out, the shorter buffer is returned without error, and
                        // extractResponse decides whether that length is acceptable.
                        while (count < expectedLength && ((System.currentTimeMillis() - t0) < timeoutMs)) {
                            if (hasDataAvailable()) {
                                Logger.info("data available!");
                                byte[] bbuffer = readBytes(1);
                                if (bbuffer != null && bbuffer.length > 0) {
                                    Logger.info("data available!");
                                    buffer.add(bbuffer[0]);
                                    count++;
                                }
                            } else {
                                Logger.info("data not available");
                                Thread.sleep(10);
                            }
                        }
                    } else if (nak) {
                        Logger.info("start read body message (ERR##)");
                        int count = 0;
                        // After a NAK the body is a fixed five bytes, and it is returned as the
                        // reply rather than raised as an error.
                        while (count < 5 && ((System.currentTimeMillis() - t0) < timeoutMs)) {
                            if (hasDataAvailable()) {
                                Logger.info("data available!");
                                byte[] bbuffer = readBytes(1);
                                if (bbuffer != null && bbuffer.length > 0) {
                                    buffer.add(bbuffer[0]);
                                    count++;
                                }
                            } else {
                                Logger.info("data not available");
                                Thread.sleep(10);
                            }
                        }
                    }
                    break;

                case Custom:
                    Logger.info("printerProtocol -> Custom");
                    if (ack) {
                        Boolean endr = false;
                        // Reads until ETX and keeps STX and ETX in the buffer for extractResponse
                        // to cut. Bytes already queued are still taken after the deadline; only an
                        // empty queue past the deadline ends with error 15.
                        while (!endr) {
                            Logger.info("start read body message");
                            while (!hasDataAvailable() && ((System.currentTimeMillis() - t0) < timeoutMs)) {
                                Logger.info("data not available");
                                Thread.sleep(10);
                            }
                            if (hasDataAvailable()) {
                                byte[] bbuffer = readBytes(1);
                                if (bbuffer != null && bbuffer.length > 0) {
                                    Logger.info("data available!");
                                    buffer.add(bbuffer[0]);
                                    if (bbuffer[0] == 0x02) {
                                        Logger.info("STX Recieved");
                                    } else if (bbuffer[0] == 0x03) {
                                        Logger.info("ETX Recieved");
                                        endr = true;
                                    }
                                }
                            } else {
                                throw new PrinterException(15L, "TIMEOUT Error Reading body message");
                            }
                        }
                    } else if (nak) {
                        throw new PrinterException(14L, "Request Message Checksum Error");
                    }
                    break;

                default:
                    throw new PrinterException(2L, "Invalid printer Protocol type. Comunication protocol must be CUSTOM or CUSTOMDLL");
            }

        } else {
            Logger.error("TIMEOUT Error Reading ACK or NAK byte");
            throw new PrinterException(15L, "TIMEOUT Error Reading ACK or NAK byte");
        }

        Logger.info("private writeDataAndReadResponse End Read Sequence");
        Logger.info(String.format("private writeDataAndReadResponse End with result length= %d", buffer.size()));
        return ByteUtils.toByteArray(buffer);
    }

    /**
     * Cuts the protocol framing off a raw reply. CustomDLL keeps every byte and only checks that a
     * fixed-length command got at least responseLength bytes. Custom drops a leading header and
     * the last three bytes.
     */
    private byte[] extractResponse(byte[] PrinterRxFlow, CodeEntry commandCode) throws PrinterException {
        Logger.info("extractProtocolResponseMessage Begin");

        if (commandCode == null)
            throw new PrinterException(2L, "Command null or Empty");

        if (PrinterRxFlow == null)
            throw new PrinterException(2L, "PrinterRxFlow null or Empty");

        List<Byte> buffer = ByteUtils.toByteList(PrinterRxFlow);

        switch (protocol) {
            case CustomDLL:
                Logger.info("printerProtocol -> CustomDLL");

                if (PrinterRxFlow.length < 0)
                    throw new PrinterException(13L, "Response length is less than CUSTOMDLL_PROTOCOL_OFFSET");

                List<Byte> frameBodyData = buffer.subList(0, buffer.size());

                // variableLength commands skip this check, so a short or empty CustomDLL reply
                // passes through unchanged.
                if (!commandCode.variableLength && frameBodyData.size() < commandCode.responseLength)
                    throw new PrinterException(13L, String.format("Response length is less than %s", commandCode.responseLength));
                Logger.info(String.format("extractProtocolResponseMessage End with result length= %d", frameBodyData.size()));
                return ByteUtils.toByteArray(frameBodyData);

            case Custom:
                Logger.info("printerProtocol -> Custom");

                // Eleven bytes is the smallest frame that leaves an eight-byte header and a
                // three-byte tail, and such a frame yields an empty body.
                if (buffer.size() < 11)
                    throw new PrinterException(13L, "Response length is less than CUSTOM_PROTOCOL_OFFSET");

                int baseOffset = 8;

                // a response carrying an "ERR" code starts its body earlier
                if (buffer.get(4) == 'E' && buffer.get(5) == 'R' && buffer.get(6) == 'R')
                    baseOffset = 4;

                // The dropped tail is three bytes, the same length as a request's two checksum
                // digits and ETX. Example: a 12-byte frame with ERR at index 4 gives bytes 4 to 8,
                // which is five bytes starting with ERR.
                List<Byte> messageBody = buffer.subList(baseOffset, buffer.size() - 3);
                Logger.info(String.format("extractProtocolResponseMessage End with result length= %d", messageBody.size()));
                return ByteUtils.toByteArray(messageBody);

            default:
                return null;
        }
    }

    public void writeDataToDevice(byte[] b) {
        throw null;
    }

    /**
     * Busy-waits without sleeping until bufferSize bytes are queued, then removes them and returns
     * them oldest first; it raises error 4 once timeoutMillis has passed. A bufferSize of 0
     * returns an empty array at once. Because the method is synchronized, two callers cannot split
     * one reply between them.
     */
    public synchronized byte[] readBytes(int bufferSize) throws PrinterException {
        long t0 = System.currentTimeMillis();
        do {
            synchronized (receiveBuffer) {
                if (receiveBuffer.size() >= bufferSize) {
                    List<Byte> b = new ArrayList<>(receiveBuffer.subList(0, bufferSize));
                    for (int i = 0; i < bufferSize; i++) {
                        // Each removal at index 0 shifts the rest forward, so after the loop the
                        // queue starts at the first unread byte.
                        receiveBuffer.removeElementAt(0);
                    }
                    return ByteUtils.toByteArray(b);
                }
            }
            long t1 = System.currentTimeMillis();

            if ((t0 + timeoutMillis) < t1) {
                throw new PrinterException(4L);
            }
        } while (true);
    }

    @SneakyThrows
    public String sendCommand(String commandStr, int receiptNo) {
        Logger.info(String.format("writeDataAndReadResponse Begin - command = %s counter = %d", commandStr,
                receiptNo));

        if (commandStr.isEmpty() || commandStr.length() < 4)
            throw new PrinterException(2L, "Invalid command. Its length must be greater than 4");

        // A number in 0..99 keeps the receipt field at the two digits that buildRequest frames.
        if (receiptNo < 0 || receiptNo > 99)
            throw new PrinterException(2L, "Invalid counter. It must be between 0-99");

        String code = ByteUtils.getCommandCode(commandStr);
        CodeEntry commandCode = CodeTable.findByCode(code);
        // Commands with no CodeEntry are refused before anything is written, because the reply
        // length and timeout come from that entry.
        if (commandCode == null) {
            throw new PrinterException(2L, "Unknown command");
        }

        String responseString;
        try {
            byte[] payload = CodePageCodec.encode(commandStr);
            byte[] message = buildRequest(payload, receiptNo);
            byte[] rawResponse = writeAndReadResponse(message, commandCode.responseLength, commandCode.timeoutMs);
            byte[] bodyData = extractResponse(rawResponse, commandCode);
            responseString = CodePageCodec.decode(bodyData);

        } catch (Exception e) {
            // Any failure in the exchange, including an interrupted sleep, is rethrown as a
            // PrinterException with error code 0; the inner message reaches the log through that
            // constructor.
            throw new PrinterException(e.getMessage());
        }
        Logger.info("writeDataAndReadResponse End");
        return responseString;
    }

    public boolean hasFailed() {
        return !connected;
    }

    /**
     * Takes the same lock as the readers, so no append lands while the queue is being emptied.
     */
    public void clearReceiveBuffer() {
        synchronized (receiveBuffer) {
            if (receiveBuffer.size() > 0)
                receiveBuffer.removeAllElements();
        }
    }

    public void open(String address, int port) {
        throw null;
    }

    /**
     * True as soon as one byte is queued. The read loops poll this before asking readBytes for one
     * byte, so that read returns without waiting.
     */
    public Boolean hasDataAvailable() {
        synchronized (receiveBuffer) {
            if (receiveBuffer.size() > 0)
                return true;

            return false;
        }
    }

    public void close() {
        throw null;
    }

    public int getLastError() {
        throw null;
    }

    /**
     * Refuses with error 3 before taking the lock when not connected. Holding lockName keeps the
     * "1008" exchange from interleaving with getPrinterStatus, and any failure inside becomes
     * error 4.
     */
    @SneakyThrows
    public String getPrinterId() {
        if (hasFailed())
            throw new PrinterException(3L);

        synchronized (lockName) {
            try {
                return sendCommand("1008", 0);
            } catch (Exception e) {
                Logger.error("getPrinterId Error " + e.getMessage());
                throw new PrinterException(4L);
            }
        }
    }

    /**
     * Uses the same guard and lock as getPrinterId but sends "1109". Because parsing runs inside
     * the try, a reply too short for PrinterStatus.parse also ends as error 4.
     */
    public PrinterStatus getPrinterStatus() throws PrinterException {
        if (hasFailed())
            throw new PrinterException(3L);

        synchronized (lockName) {
            try {
                return PrinterStatus.parse(sendCommand("1109", 0));

            } catch (Exception e) {
                Logger.error("getPrinterId Error " + e.getMessage());
                throw new PrinterException(4L);
            }
        }
    }
}
