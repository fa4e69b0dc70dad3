/*
 * Converts between unsigned 0–255 ints and Java's signed bytes, builds byte arrays from int
 * command tables, and formats numbers as hex. The drivers use it to turn int[] constants into wire
 * bytes and to pack status bytes into a single number.
 */
package printer.bytes;

public class ByteUtil {

    /**
     * Inputs 128 to 255 map to -128 to -1, so 238 becomes -18. Inputs below 128 are cast directly.
     */
    public static byte toSignedByte(int b) {

        if (b < 128)
            return (byte) b;

        return (byte) (b - 256);

    }

    /**
     * Reverses toSignedByte, so -18 gives back 238.
     */
    public static int toUnsignedInt(byte b) {

        if (b >= 0)
            return b;

        return 256 + b;
    }

    public static byte[] toByteArray(int[] ibytes) {

        byte[] out = new byte[ibytes.length];

        for (int i= 0; i< ibytes.length; i++)
            out[i] = ByteUtil.toSignedByte(ibytes[i]);

        return out;
    }

    public static String formatHex32(long byteData){
        return String.format("0x%08X", byteData);
    }

    /**
     * The result is one element longer than the input, with c converted and placed last.
     */
    public static byte [] concatByte(int[] bytes, int c){
        byte[] res = new byte[bytes.length + 1];

        for (int i=0; i<bytes.length; i++)
            res[i] = toSignedByte(bytes[i]);

        res[bytes.length] = toSignedByte(c);

        return res;
    }

    public static byte [] concatTwoBytes(int[] bytes, int c1, int c2){
        byte[] res = new byte[bytes.length + 2];

        for (int i=0; i<bytes.length; i++)
            res[i] = toSignedByte(bytes[i]);

        res[bytes.length] = toSignedByte(c1);
        res[bytes.length+1] = toSignedByte(c2);

        return res;
    }

    /**
     * Packs at most the first four bytes little-endian, each read as unsigned, so {0x01, 0xFF}
     * gives 0x01 | 0xFF << 8 = 0xFF01. Any later bytes are ignored, and an empty array gives 0.
     */
    public static long bytesToLong(byte[] buf){

        long b = 0;
        for (int i=0; i< buf.length ; i++) {
            if (i>3) break;
            b |= ((long) ByteUtil.toUnsignedInt(buf[i]) << 8*i);
        }

        return b;
    }

    public static String formatHex8(byte byteData){
        return String.format("0x%02X", ByteUtil.toUnsignedInt(byteData));
    }

}
