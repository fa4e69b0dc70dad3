package app.codepage;

import f.b.a.a.a.util.ByteUtils;

/**
 * Maps a unicode code point to its byte value, 0 to 255, in a code page.
 */
public class CodePageEntry
{
    private final int codePoint;
    private final int code;

    public CodePageEntry(int codePoint, int code)
    {
        this.codePoint = codePoint;
        this.code = code;
    }

    public int getCodePoint()
    {
        return codePoint;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * The code as the signed Java byte with the same bits, e.g. 200 gives -56.
     */
    public byte getByte()
    {
        return ByteUtils.toSignedByte(code);
    }
}
