/*
 * Turns a Java string into printer bytes. ASCII characters pass through unchanged, and each other
 * character is encoded with a code-page row chosen by the mode; a single byte 63 is written when
 * no encoding works. encodeText drives the loop. encodeWithCharset gets a charset name from
 * CodePageTable.codePageName and rejects single-byte ASCII results, while encodeCodePoint and
 * encodeCharFallback serve the mode that names a charset directly. The only state is the
 * selected-row index local to one encodeText call.
 */
package escpos.codepage;

import printer.bytes.ByteList;
import printer.bytes.ByteUtil;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class CodePageEncoder {
    /**
     * Prefixes written when encodeText switches rows. A row whose third column is 1 gets KANJI_ON
     * then CODE_PAGE_SELECT; any other row gets KANJI_OFF alone. In both cases the row's second
     * column follows as the last byte.
     */
    private static final int[] CODE_PAGE_SELECT = {27, 116};
    private static final int[] KANJI_ON = {28, 37, 0};
    private static final int[] KANJI_OFF = {28, 37};

    /**
     * Returns null when getBytes throws for an unsupported name and when the result is empty.
     * codePage is a row's first column, so rows holding 0 fall to codePageName's IBM437 default.
     */
    private static ByteList encodeWithCharset(String text, int codePage) {
        ByteList out = new ByteList();
        byte[] bytes;
        try {
            bytes = text.getBytes(CodePageTable.codePageName(codePage));
        } catch (Exception e) {
            return null;
        }
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // a single ASCII byte is treated as no mapping for this code page
        if (bytes.length != 1 || ByteUtil.toUnsignedInt(bytes[0]) >= 128) {
            // Reached for any multi-byte result, or for a single byte of 128 or more; a two-byte
            // result is kept even when its first byte is below 128.
            for (byte value : bytes) {
                out.add(value);
            }
            return out;
        }
        return null;
    }

    /**
     * Returns a new array of exactly the encoded length, or null when the name is unknown or the
     * code point is invalid, since both throw and are caught. Charset.encode substitutes
     * replacement bytes for unmappable input, so an unmappable character still yields bytes here,
     * unlike encodeWithCharset.
     */
    public static byte[] encodeCodePoint(int codePoint, String charset) {
        try {
            Charset cs = Charset.forName(charset);
            ByteBuffer buffer = cs.encode(new String(Character.toChars(codePoint)));
            if (buffer == null) {
                return null;
            }
            byte[] result = new byte[buffer.limit()];
            for (int i = 0; i < buffer.limit(); i++) {
                result[i] = buffer.array()[i];
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rows of charsets are {code page number, selector byte, flag}. Mode 0 searches every row;
     * modes 1 to 5 use the row for 866, 857, 852, 862 or 737 and write no selection bytes; mode -1
     * uses the charset named by codePage. Text is walked one UTF-16 unit at a time, and empty text
     * gives an empty array.
     */
    public static byte[] encodeText(String text, int[][] charsets, int mode, String codePage)  {
        ByteList protocol = new ByteList();
        int cursor = 0;
        // Row last selected in the output, -1 until the first non-ASCII character; selection bytes
        // are written only when this changes.
        int currentCharset = -1;
        while (cursor < text.length()) {
            char singleChar = text.charAt(cursor);
            String charText = text.substring(cursor, cursor + 1);

            if (singleChar <= 127) {
                protocol.addUnsigned(singleChar);
                cursor++;
            }else{
                boolean encoded = true;
                if (mode == 0) {
                    // select the first code page before the first non-ASCII character
                    if (currentCharset == -1) {
                        // The first non-ASCII character always selects row 0 first, so if another
                        // row encodes it, both selections are written.
                        if (charsets[0][2] == 1) {
                            protocol.addInts(KANJI_ON);
                            protocol.addInts(CODE_PAGE_SELECT);
                            protocol.addUnsigned(charsets[0][1]);
                        } else {
                            protocol.addInts(KANJI_OFF);
                            protocol.addUnsigned(charsets[0][1]);
                        }
                        currentCharset = 0;
                    }
                    // Each character restarts the search at row 0, so the earliest matching row
                    // wins. Example: row 0 fails and row 5 maps the character, so row 5 is
                    // selected; a following character that row 0 maps switches back to row 0.
                    int pageIndex = 0;
                    while (true) {
                        if (pageIndex >= charsets.length) {
                            encoded = false;
                            break;
                        }
                        ByteList encodingAll = encodeWithCharset(charText, charsets[pageIndex][0]);
                        if (encodingAll != null) {
                            if (currentCharset != pageIndex) {
                                if (charsets[pageIndex][2] == 1) {
                                    protocol.addInts(KANJI_ON);
                                    protocol.addInts(CODE_PAGE_SELECT);
                                    protocol.addUnsigned(charsets[pageIndex][1]);
                                } else {
                                    protocol.addInts(KANJI_OFF);
                                    protocol.addUnsigned(charsets[pageIndex][1]);
                                }
                                currentCharset = pageIndex;
                            }
                            protocol.append(encodingAll);
                            break;
                        }
                        pageIndex++;
                    }
                    if (!encoded) {
                        protocol.addUnsigned(63);
                    }
                    cursor++;
                } else {
                    if (mode == 1) {
                        // Precondition: charsets has a row whose first column is 866 (857, 852,
                        // 862 or 737 for modes 2 to 5).
                        ByteList encodedData = encodeWithCharset(charText, charsets[CodePageTable.findPageIndex(charsets, 866)][0]);
                        if (encodedData != null) {
                            protocol.append(encodedData);
                        } else {
                            encoded = false;
                        }
                    } else if (mode == 2) {
                        ByteList encodedData = encodeWithCharset(charText, charsets[CodePageTable.findPageIndex(charsets, 857)][0]);
                        if (encodedData != null) {
                            protocol.append(encodedData);
                        } else {
                            encoded = false;
                        }
                    } else if (mode == 3) {
                        ByteList encodedData = encodeWithCharset(charText, charsets[CodePageTable.findPageIndex(charsets, 852)][0]);
                        if (encodedData != null) {
                            protocol.append(encodedData);
                        } else {
                            encoded = false;
                        }
                    } else if (mode == 4) {
                        ByteList encodedData = encodeWithCharset(charText, charsets[CodePageTable.findPageIndex(charsets, 862)][0]);
                        if (encodedData != null) {
                            protocol.append(encodedData);
                        } else {
                            encoded = false;
                        }
                    } else if (mode == 5) {
                        ByteList encodedData = encodeWithCharset(charText, charsets[CodePageTable.findPageIndex(charsets, 737)][0]);
                        if (encodedData != null) {
                            protocol.append(encodedData);
                        } else {
                            encoded = false;
                        }
                    }else if(mode == -1){
                        ByteList encodedAll = encodeCharFallback(singleChar, codePage);
                        if(encodedAll != null){
                            protocol.append(encodedAll);
                        }
                        else{
                            encoded = false;
                        }
                    }
                    // A mode outside -1 to 5 leaves encoded true and appends nothing, so the
                    // character is dropped.
                    if (!encoded) {
                        protocol.addUnsigned(63);
                    }
                    cursor++;
                }
            }
        }
        return protocol.toByteArray();
    }


    /**
     * Passes encodeCodePoint's null through, so encodeText writes byte 63 instead.
     */
    private static ByteList encodeCharFallback(int codepoint, String codePage)
    {
        ByteList result = new ByteList();
        byte[] encoded = encodeCodePoint(codepoint, codePage);
        if(encoded==null)
            return null;
        for(int i=0; i<encoded.length;i++)
        {
            result.add(encoded[i]);
        }
        return result;
    }

}
