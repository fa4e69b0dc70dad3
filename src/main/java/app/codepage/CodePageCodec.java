/*
 * Converts between Java strings and single-byte printer code pages. setCodePage fills one static
 * table of CodePageEntry pairs for the chosen CodePage, and every later decode and encode call in
 * the process reads that shared table. decode sends each byte through decodeSafely and decodeByte,
 * and encode sends each char through encodeChar. Both directions pass values below 128 straight
 * through and look up anything higher with a linear, first-match scan of the table. A value with
 * no entry becomes 63, so unmapped input never stops a conversion, and calls made before
 * setCodePage see an empty table.
 */
package app.codepage;

import app.printer2.CodePage;
import app.printer2.logging.Logger;
import f.b.a.a.a.util.ByteUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the selected table is global. Two parts of the program that need
 * different code pages at the same time would overwrite each other's choice through setCodePage.
 * The class holds no per-instance state, so creating an instance changes nothing about how
 * conversion behaves.
 */
public class CodePageCodec
{
    /**
     * Current lookup table. loadTable replaces it as a whole instead of editing it in place. It
     * starts empty, so until setCodePage runs, the scans in decodeByte and encodeChar find nothing
     * and every byte or char at or above 128 maps to 63. Every array that loadTable installs has
     * all its slots assigned, and both scans rely on that because they call getters on each entry
     * they reach. Entry order matters, because both directions stop at the first match.
     */
    private static CodePageEntry[] mappings = new CodePageEntry[]{};

    /**
     * Turns one byte into a code point. The byte is first converted with ByteUtils.toUnsignedInt.
     * The byte values written in every table lie between 128 and 255, so only a converted value in
     * that range can hit an entry. Values below 128 skip the table entirely, which means no table
     * can remap them on decode. The result is the converted value, a table code point or 63, and
     * every code point written into the tables is below 0x10000.
     */
    private static int decodeByte(byte signedByte)
    {
        // The conversion has to happen before the range check below. Java holds bytes 0x80 to 0xFF
        // as -128 to -1, so comparing the signed byte directly would send every one of them down
        // the below-128 branch and the table would never be consulted.
        int bt = ByteUtils.toUnsignedInt(signedByte);

        //0 to 127
        if (bt < 128)
        {
            // Pass-through range. With any table loaded, a converted value of 65 comes back as
            // code point 65 without a scan.
            return bt;
        }

        //Table mappings
        for (int i = 0; i < mappings.length; i++)
        {
            // Linear scan from index 0, with no early exit except a match. With a 130-entry table,
            // an unmatched byte costs 130 comparisons before the fallback is reached.
            CodePageEntry entry = mappings[i];
            // The first entry whose code equals the converted byte wins. Where a table lists the
            // same byte twice, as the 130-entry tables do for 168 and 184, the later entry never
            // takes part in decoding.
            if (entry.getCode() == bt)
            {
                return entry.getCodePoint();
            }
        }
        // No entry for this byte, so 63 is returned as the code point itself. Because 63 is below
        // 128, encodeChar would send it through its own pass-through branch instead of the table.
        // That is the same branch that produces the unmapped fallback on the encode side.
        return 63;
    }

    /**
     * Wraps the conversion and lookup for one value from decode. decode passes each array element
     * already widened to int with its sign, for example -1 for an 0xFF byte.
     * ByteUtils.toSignedByte brings that int back to a byte before decodeByte runs. Any exception
     * on that path is logged and replaced by the decoding of 63. A single bad value therefore
     * becomes one fallback character instead of ending the whole decode call.
     */
    private static int decodeSafely(int bt)
    {
        try
        {
            // Because decode hands over a sign-extended byte, the int reaching this call always
            // lies between -128 and 127.
            byte signedByte = ByteUtils.toSignedByte(bt);
            return decodeByte(signedByte);
        }
        catch (Exception ex)
        {
            // Only the exception message is logged, not the offending value. getMessage may return
            // null, and that null is what reaches the logger.
            Logger.error(ex.getMessage());
            // Recovery decodes 63 through the same conversion and lookup as an ordinary byte
            // instead of returning 63 directly. The recovery value therefore follows the normal
            // path.
            byte signedByte = ByteUtils.toSignedByte(63);
            return decodeByte(signedByte);
        }
    }

    /**
     * Converts printer bytes to text using the table chosen by the last setCodePage call. Each
     * input byte yields one output char, so a 5-byte array gives a 5-char string. Null and empty
     * arrays both give an empty string. Example with CP866 loaded: byte 0x80 is held as -128,
     * converted back to 128, and matched to the entry at index 8, giving code point 0x0410.
     */
    public static String decode(byte[] binary)
    {
        StringBuilder textBuilder = new StringBuilder();

        // A null array is treated like an empty one rather than throwing. encode does not do the
        // same: its text must not be null.
        if (binary != null)
        {
            for (int i = 0; i < binary.length; i++)
            {
                // Assigning the byte to an int sign-extends it, so a byte of 0xC7 arrives in
                // decodeSafely as -57 rather than 199. decodeSafely converts it back to a byte
                // before any comparison with table codes.
                int bt = binary[i];
                int codepoint = decodeSafely(bt);
                // Character.toChars returns one char for a code point below 0x10000 and two above
                // it. The tables hold only code points below 0x10000, and the pass-through and
                // fallback values are below 128. Output length therefore matches input length.
                textBuilder.append(Character.toChars(codepoint));
            }
        }

        // The whole text is built in one StringBuilder. The cost grows with the byte count
        // multiplied by the length of the table scan for each byte at or above 128.
        return textBuilder.toString();
    }

    /**
     * Converts text to printer bytes using the table from the last setCodePage call, one byte per
     * UTF-16 char. An empty string gives an empty array, and a null string throws
     * NullPointerException at the isEmpty check. Example with CP1252 loaded: "A" followed by
     * U+20AC gives 65 from the pass-through branch. The second char is matched by the scan at
     * index 124, which returns the stored byte for 128.
     */
    public static byte[] encode(String text)
    {
        List<Byte> result = new ArrayList<Byte>();

        // The guard only skips the loop. With an empty string the loop would also run zero times,
        // so either way an empty list reaches ByteUtils.toByteArray.
        if (!text.isEmpty())
        {
            // Works on UTF-16 chars, not code points. A character above 0xFFFF arrives as two
            // surrogate chars between 0xD800 and 0xDFFF. No table lists any value in that range,
            // so such a character encodes to two fallback bytes.
            char[] cr = text.toCharArray();

            for (int i = 0; i < cr.length; i++)
            {
                // Each char is handled alone, with no look-ahead or state. Under one table, the
                // same char always gives the same byte wherever it appears in the text.
                int cp = ByteUtils.charToInt(cr[i]);
                result.add(encodeChar(cp));
            }
        }

        // The list of boxed Bytes becomes the returned array, and its length equals text.length().
        return ByteUtils.toByteArray(result);
    }

    /**
     * Maps one char value to a byte, mirroring decodeByte. Below 128 the value itself is
     * converted. Otherwise the table is scanned by code point and the first match's byte is
     * returned, and 63 is used when nothing matches. Because of the early return, a table entry
     * whose code point is below 128 never takes part in encoding. The CP9999 table has two such
     * entries, and they still act on decode.
     */
    private static byte encodeChar(int cp)
    {
        //0 to 127
        if (cp < 128)
            return ByteUtils.toSignedByte(cp);

        //Table mappings
        for (int i = 0; i < mappings.length; i++)
        {
            CodePageEntry entry = mappings[i];
            // First match wins here too. When a table lists one code point under two bytes, only
            // the earlier byte is ever produced, and the later byte can still decode to that code
            // point.
            if (entry.getCodePoint() == cp)
            {
                // Returns the entry's stored byte directly. It does not pass through ByteUtils as
                // the pass-through and fallback branches do.
                return entry.getByte();
            }
        }
        // No entry, so the char becomes the byte for 63. The substitution is silent: nothing is
        // logged on this side, unlike the exception path of decoding.
        return ByteUtils.toSignedByte(63);
    }

    /**
     * Selects the table for all later encode and decode calls in the process. It must run before
     * the first conversion of any byte or char at or above 128, otherwise those map to 63 because
     * the initial table is empty. A CodePage value that loadTable has no case for leaves the
     * previous table in place. A null argument throws NullPointerException when the switch reads
     * it.
     */
    public static void setCodePage(CodePage cp)
    {
        loadTable(cp);
    }

    //Each entry maps a unicode code point to its byte value in the selected code page
    private static void loadTable(CodePage cp)
    {
        // Each case replaces mappings with a new array, so the previous table is dropped, not
        // merged. The switch has no default branch. The byte written in every entry of every case
        // lies between 128 and 255. decodeByte only reaches the table for values of 128 or more,
        // so entries for other byte values could never decode.
        switch (cp)
        {
            // Standard table with 128 entries, filled slot by slot. Several code points appear
            // twice under different bytes. Encoding returns the byte of the earlier slot, while
            // both bytes decode to the same code point.
            case Standard:
                // Sized for indices 0 to 127, and every slot is assigned below, so no scan meets
                // an empty slot.
                mappings = new CodePageEntry[128];
                mappings[0] = new CodePageEntry(0x00A0, 255);
                // 0x015F also appears at index 96 with byte 159. encodeChar stops here, so 0x015F
                // always encodes to 173, while decoding either 173 or 159 yields 0x015F.
                mappings[1] = new CodePageEntry(0x015F, 173);
                mappings[2] = new CodePageEntry(0x00A2, 189);
                mappings[3] = new CodePageEntry(0x00A3, 156);
                mappings[4] = new CodePageEntry(0x00A4, 207);
                mappings[5] = new CodePageEntry(0x00A5, 190);
                mappings[6] = new CodePageEntry(0x0162, 221);
                mappings[7] = new CodePageEntry(0x00A7, 245);
                mappings[8] = new CodePageEntry(0x00A8, 249);
                // 0x015E repeats at index 55 with byte 158. Encoding stops here and returns 184,
                // but byte 158 still decodes to 0x015E through the later entry.
                mappings[9] = new CodePageEntry(0x015E, 184);
                mappings[10] = new CodePageEntry(0x011E, 166);
                mappings[11] = new CodePageEntry(0x00AB, 174);
                mappings[12] = new CodePageEntry(0x00AC, 170);
                mappings[13] = new CodePageEntry(0x00AD, 240);
                mappings[14] = new CodePageEntry(0x00AE, 169);
                mappings[15] = new CodePageEntry(0x0163, 238);
                mappings[16] = new CodePageEntry(0x00B0, 248);
                mappings[17] = new CodePageEntry(0x00B1, 241);
                mappings[18] = new CodePageEntry(0x00B2, 253);
                mappings[19] = new CodePageEntry(0x00B3, 252);
                mappings[20] = new CodePageEntry(0x00B4, 239);
                mappings[21] = new CodePageEntry(0x00B5, 230);
                mappings[22] = new CodePageEntry(0x00B6, 244);
                mappings[23] = new CodePageEntry(0x00B7, 250);
                mappings[24] = new CodePageEntry(0x00B8, 247);
                mappings[25] = new CodePageEntry(0x00B9, 251);
                mappings[26] = new CodePageEntry(0x011F, 167);
                mappings[27] = new CodePageEntry(0x00BB, 175);
                mappings[28] = new CodePageEntry(0x00BC, 172);
                mappings[29] = new CodePageEntry(0x00BD, 171);
                mappings[30] = new CodePageEntry(0x00BE, 243);
                mappings[31] = new CodePageEntry(0x00BF, 168);
                mappings[32] = new CodePageEntry(0x00C0, 183);
                mappings[33] = new CodePageEntry(0x00C1, 181);
                mappings[34] = new CodePageEntry(0x00C2, 182);
                mappings[35] = new CodePageEntry(0x0103, 199);
                mappings[36] = new CodePageEntry(0x00C4, 142);
                mappings[37] = new CodePageEntry(0x00C5, 143);
                mappings[38] = new CodePageEntry(0x00C6, 146);
                mappings[39] = new CodePageEntry(0x00C7, 128);
                mappings[40] = new CodePageEntry(0x00C8, 212);
                mappings[41] = new CodePageEntry(0x00C9, 144);
                mappings[42] = new CodePageEntry(0x00CA, 210);
                mappings[43] = new CodePageEntry(0x00CB, 211);
                mappings[44] = new CodePageEntry(0x00CC, 222);
                mappings[45] = new CodePageEntry(0x00CD, 214);
                mappings[46] = new CodePageEntry(0x00CE, 215);
                mappings[47] = new CodePageEntry(0x00CF, 216);
                mappings[48] = new CodePageEntry(0x00D0, 209);
                // 0x00D1 repeats at index 125 with byte 177. Encoding gives 165, and both 165 and
                // 177 decode to 0x00D1.
                mappings[49] = new CodePageEntry(0x00D1, 165);
                mappings[50] = new CodePageEntry(0x00D2, 227);
                mappings[51] = new CodePageEntry(0x00D3, 224);
                mappings[52] = new CodePageEntry(0x00D4, 226);
                mappings[53] = new CodePageEntry(0x00D5, 229);
                mappings[54] = new CodePageEntry(0x00D6, 153);
                mappings[55] = new CodePageEntry(0x015E, 158);
                mappings[56] = new CodePageEntry(0x00D8, 157);
                mappings[57] = new CodePageEntry(0x00D9, 235);
                mappings[58] = new CodePageEntry(0x00DA, 233);
                mappings[59] = new CodePageEntry(0x00DB, 234);
                mappings[60] = new CodePageEntry(0x00DC, 154);
                mappings[61] = new CodePageEntry(0x00DD, 237);
                mappings[62] = new CodePageEntry(0x00DE, 232);
                mappings[63] = new CodePageEntry(0x00DF, 225);
                mappings[64] = new CodePageEntry(0x00E0, 133);
                mappings[65] = new CodePageEntry(0x00E1, 160);
                mappings[66] = new CodePageEntry(0x00E2, 131);
                mappings[67] = new CodePageEntry(0x0102, 198);
                mappings[68] = new CodePageEntry(0x00E4, 132);
                mappings[69] = new CodePageEntry(0x00E5, 134);
                mappings[70] = new CodePageEntry(0x00E6, 145);
                mappings[71] = new CodePageEntry(0x00E7, 135);
                mappings[72] = new CodePageEntry(0x00E8, 138);
                mappings[73] = new CodePageEntry(0x00E9, 130);
                mappings[74] = new CodePageEntry(0x00EA, 136);
                mappings[75] = new CodePageEntry(0x00EB, 137);
                mappings[76] = new CodePageEntry(0x00EC, 141);
                mappings[77] = new CodePageEntry(0x00ED, 161);
                mappings[78] = new CodePageEntry(0x00EE, 140);
                mappings[79] = new CodePageEntry(0x00EF, 139);
                mappings[80] = new CodePageEntry(0x00F0, 208);
                mappings[81] = new CodePageEntry(0x00F1, 164);
                mappings[82] = new CodePageEntry(0x00F2, 149);
                mappings[83] = new CodePageEntry(0x00F3, 162);
                mappings[84] = new CodePageEntry(0x00F4, 147);
                mappings[85] = new CodePageEntry(0x00F5, 228);
                mappings[86] = new CodePageEntry(0x00F6, 148);
                mappings[87] = new CodePageEntry(0x00F7, 246);
                mappings[88] = new CodePageEntry(0x00F8, 155);
                mappings[89] = new CodePageEntry(0x00F9, 151);
                mappings[90] = new CodePageEntry(0x00FA, 163);
                mappings[91] = new CodePageEntry(0x00FB, 150);
                mappings[92] = new CodePageEntry(0x00FC, 129);
                mappings[93] = new CodePageEntry(0x00FD, 236);
                mappings[94] = new CodePageEntry(0x00FE, 231);
                mappings[95] = new CodePageEntry(0x00FF, 152);
                mappings[96] = new CodePageEntry(0x015F, 159);
                mappings[97] = new CodePageEntry(0x2017, 242);
                mappings[98] = new CodePageEntry(0x20AC, 213);
                mappings[99] = new CodePageEntry(0x2500, 196);
                mappings[100] = new CodePageEntry(0x2502, 179);
                mappings[101] = new CodePageEntry(0x250C, 218);
                mappings[102] = new CodePageEntry(0x2510, 191);
                mappings[103] = new CodePageEntry(0x2514, 192);
                mappings[104] = new CodePageEntry(0x2518, 217);
                mappings[105] = new CodePageEntry(0x251C, 195);
                mappings[106] = new CodePageEntry(0x2524, 180);
                mappings[107] = new CodePageEntry(0x252C, 194);
                mappings[108] = new CodePageEntry(0x2534, 193);
                mappings[109] = new CodePageEntry(0x253C, 197);
                mappings[110] = new CodePageEntry(0x2550, 205);
                mappings[111] = new CodePageEntry(0x2551, 186);
                mappings[112] = new CodePageEntry(0x2554, 201);
                mappings[113] = new CodePageEntry(0x2557, 187);
                mappings[114] = new CodePageEntry(0x255A, 200);
                mappings[115] = new CodePageEntry(0x255D, 188);
                mappings[116] = new CodePageEntry(0x2560, 204);
                mappings[117] = new CodePageEntry(0x2563, 185);
                mappings[118] = new CodePageEntry(0x2566, 203);
                mappings[119] = new CodePageEntry(0x2569, 202);
                mappings[120] = new CodePageEntry(0x256C, 206);
                mappings[121] = new CodePageEntry(0x2580, 223);
                mappings[122] = new CodePageEntry(0x2584, 220);
                mappings[123] = new CodePageEntry(0x2588, 219);
                mappings[124] = new CodePageEntry(0x00A1, 176);
                mappings[125] = new CodePageEntry(0x00D1, 177);
                mappings[126] = new CodePageEntry(0x2593, 178);
                // Last of the 128 slots. The break that follows leaves the switch with the new
                // table installed.
                mappings[127] = new CodePageEntry(0x25A0, 254);
                break;

            // Est_Europe table of 128 entries, written as a single array literal. Some code points
            // appear twice. 0x015E is listed with byte 184 and later with 158, so it encodes to
            // 184. 0x011A is listed twice with the same byte 177, so the second listing changes
            // nothing.
            case Est_Europe:
            {
                // The array length comes from the literal itself. Adding or removing an entry here
                // needs no size change, unlike the cases that assign by index into a fixed-size
                // array.
                mappings = new CodePageEntry[]{
                        new CodePageEntry(0x00A0, 255),
                        new CodePageEntry(0x015F, 173),
                        new CodePageEntry(0x00A2, 189),
                        new CodePageEntry(0x0165, 156),
                        new CodePageEntry(0x00A4, 207),
                        new CodePageEntry(0x00A5, 190),
                        new CodePageEntry(0x0162, 221),
                        new CodePageEntry(0x00A7, 245),
                        new CodePageEntry(0x00A8, 249),
                        new CodePageEntry(0x015E, 184),
                        new CodePageEntry(0x017D, 166),
                        new CodePageEntry(0x00AB, 174),
                        new CodePageEntry(0x20AC, 170),
                        new CodePageEntry(0x00AD, 240),
                        new CodePageEntry(0x00AE, 169),
                        new CodePageEntry(0x0163, 238),
                        new CodePageEntry(0x00B0, 248),
                        new CodePageEntry(0x00B1, 241),
                        new CodePageEntry(0x00B2, 253),
                        new CodePageEntry(0x00B3, 252),
                        new CodePageEntry(0x00B4, 239),
                        new CodePageEntry(0x0160, 230),
                        new CodePageEntry(0x00B6, 244),
                        new CodePageEntry(0x00B7, 250),
                        new CodePageEntry(0x00B8, 247),
                        new CodePageEntry(0x00B9, 251),
                        new CodePageEntry(0x017E, 167),
                        new CodePageEntry(0x00BB, 175),
                        new CodePageEntry(0x010C, 172),
                        new CodePageEntry(0x00BD, 171),
                        new CodePageEntry(0x00BE, 243),
                        new CodePageEntry(0x00BF, 168),
                        new CodePageEntry(0x00C0, 183),
                        new CodePageEntry(0x00C1, 181),
                        new CodePageEntry(0x00C2, 182),
                        new CodePageEntry(0x0103, 199),
                        new CodePageEntry(0x00C4, 142),
                        new CodePageEntry(0x00C5, 143),
                        new CodePageEntry(0x013A, 146),
                        new CodePageEntry(0x00C7, 128),
                        new CodePageEntry(0x010F, 212),
                        new CodePageEntry(0x00C9, 144),
                        new CodePageEntry(0x010E, 210),
                        new CodePageEntry(0x00CB, 211),
                        new CodePageEntry(0x00CC, 222),
                        new CodePageEntry(0x00CD, 214),
                        new CodePageEntry(0x00CE, 215),
                        new CodePageEntry(0x00CF, 216),
                        new CodePageEntry(0x00D0, 209),
                        new CodePageEntry(0x011A, 177),
                        new CodePageEntry(0x00D2, 227),
                        new CodePageEntry(0x00D3, 224),
                        new CodePageEntry(0x00D4, 226),
                        new CodePageEntry(0x0148, 229),
                        new CodePageEntry(0x00D6, 153),
                        new CodePageEntry(0x015E, 158),
                        new CodePageEntry(0x00D8, 157),
                        new CodePageEntry(0x00D9, 235),
                        new CodePageEntry(0x00DA, 233),
                        new CodePageEntry(0x0155, 234),
                        new CodePageEntry(0x00DC, 154),
                        new CodePageEntry(0x00DD, 237),
                        new CodePageEntry(0x0154, 232),
                        new CodePageEntry(0x00DF, 225),
                        new CodePageEntry(0x00E0, 133),
                        new CodePageEntry(0x00E1, 160),
                        new CodePageEntry(0x00E2, 131),
                        new CodePageEntry(0x0102, 198),
                        new CodePageEntry(0x00E4, 132),
                        new CodePageEntry(0x00E5, 134),
                        new CodePageEntry(0x0139, 145),
                        new CodePageEntry(0x00E7, 135),
                        new CodePageEntry(0x00E8, 138),
                        new CodePageEntry(0x00E9, 130),
                        new CodePageEntry(0x00EA, 136),
                        new CodePageEntry(0x00EB, 137),
                        new CodePageEntry(0x00EC, 141),
                        new CodePageEntry(0x00ED, 161),
                        new CodePageEntry(0x00EE, 140),
                        new CodePageEntry(0x00EF, 139),
                        new CodePageEntry(0x00F0, 208),
                        new CodePageEntry(0x00F1, 164),
                        new CodePageEntry(0x013D, 149),
                        new CodePageEntry(0x00F3, 162),
                        new CodePageEntry(0x00F4, 147),
                        new CodePageEntry(0x00F5, 228),
                        new CodePageEntry(0x00F6, 148),
                        new CodePageEntry(0x00F7, 246),
                        new CodePageEntry(0x0164, 155),
                        new CodePageEntry(0x00F9, 151),
                        new CodePageEntry(0x00FA, 163),
                        new CodePageEntry(0x013E, 150),
                        new CodePageEntry(0x00FC, 129),
                        new CodePageEntry(0x00FD, 236),
                        new CodePageEntry(0x0161, 231),
                        new CodePageEntry(0x00FF, 152),
                        new CodePageEntry(0x010D, 159),
                        new CodePageEntry(0x2017, 242),
                        new CodePageEntry(0x0147, 213),
                        new CodePageEntry(0x2500, 196),
                        new CodePageEntry(0x0158, 179),
                        new CodePageEntry(0x250C, 218),
                        new CodePageEntry(0x2510, 191),
                        new CodePageEntry(0x2514, 192),
                        new CodePageEntry(0x2518, 217),
                        new CodePageEntry(0x251C, 195),
                        new CodePageEntry(0x2524, 180),
                        new CodePageEntry(0x252C, 194),
                        new CodePageEntry(0x2534, 193),
                        new CodePageEntry(0x253C, 197),
                        new CodePageEntry(0x2550, 205),
                        new CodePageEntry(0x016E, 186),
                        new CodePageEntry(0x2554, 201),
                        new CodePageEntry(0x2557, 187),
                        new CodePageEntry(0x255A, 200),
                        new CodePageEntry(0x255D, 188),
                        new CodePageEntry(0x2560, 204),
                        new CodePageEntry(0x016F, 185),
                        new CodePageEntry(0x2566, 203),
                        new CodePageEntry(0x2569, 202),
                        new CodePageEntry(0x256C, 206),
                        new CodePageEntry(0x2580, 223),
                        new CodePageEntry(0x2584, 220),
                        new CodePageEntry(0x2588, 219),
                        new CodePageEntry(0x011B, 176),
                        new CodePageEntry(0x011A, 177),
                        new CodePageEntry(0x0159, 178),
                        new CodePageEntry(0x25A0, 254)
                };
            }
            // return ends loadTable at once. It has the same effect as break because nothing
            // follows the switch.
            return;

            // CP866 table of 130 entries. Code points 0x0410 to 0x043F run in step with bytes 128
            // to 175, and 0x0440 to 0x044F with bytes 224 to 239. Decoding byte 130 therefore
            // returns 0x0412, and encoding 0x0441 returns 225.
            case CP866:
            {
                // 130 slots for indices 0 to 129. Each one is assigned, including the two extra
                // entries at the end.
                mappings = new CodePageEntry[130];
                mappings[0] = new CodePageEntry(0x00A0, 255);
                mappings[1] = new CodePageEntry(0x00A4, 253);
                mappings[2] = new CodePageEntry(0x00B0, 248);
                mappings[3] = new CodePageEntry(0x00B7, 250);
                mappings[4] = new CodePageEntry(0x0401, 240);
                mappings[5] = new CodePageEntry(0x0404, 242);
                mappings[6] = new CodePageEntry(0x0407, 244);
                mappings[7] = new CodePageEntry(0x040E, 246);
                mappings[8] = new CodePageEntry(0x0410, 128);
                mappings[9] = new CodePageEntry(0x0411, 129);
                mappings[10] = new CodePageEntry(0x0412, 130);
                mappings[11] = new CodePageEntry(0x0413, 131);
                mappings[12] = new CodePageEntry(0x0414, 132);
                mappings[13] = new CodePageEntry(0x0415, 133);
                mappings[14] = new CodePageEntry(0x0416, 134);
                mappings[15] = new CodePageEntry(0x0417, 135);
                mappings[16] = new CodePageEntry(0x0418, 136);
                mappings[17] = new CodePageEntry(0x0419, 137);
                mappings[18] = new CodePageEntry(0x041A, 138);
                mappings[19] = new CodePageEntry(0x041B, 139);
                mappings[20] = new CodePageEntry(0x041C, 140);
                mappings[21] = new CodePageEntry(0x041D, 141);
                mappings[22] = new CodePageEntry(0x041E, 142);
                mappings[23] = new CodePageEntry(0x041F, 143);
                mappings[24] = new CodePageEntry(0x0420, 144);
                mappings[25] = new CodePageEntry(0x0421, 145);
                mappings[26] = new CodePageEntry(0x0422, 146);
                mappings[27] = new CodePageEntry(0x0423, 147);
                mappings[28] = new CodePageEntry(0x0424, 148);
                mappings[29] = new CodePageEntry(0x0425, 149);
                mappings[30] = new CodePageEntry(0x0426, 150);
                mappings[31] = new CodePageEntry(0x0427, 151);
                mappings[32] = new CodePageEntry(0x0428, 152);
                mappings[33] = new CodePageEntry(0x0429, 153);
                mappings[34] = new CodePageEntry(0x042A, 154);
                mappings[35] = new CodePageEntry(0x042B, 155);
                mappings[36] = new CodePageEntry(0x042C, 156);
                mappings[37] = new CodePageEntry(0x042D, 157);
                mappings[38] = new CodePageEntry(0x042E, 158);
                mappings[39] = new CodePageEntry(0x042F, 159);
                mappings[40] = new CodePageEntry(0x0430, 160);
                mappings[41] = new CodePageEntry(0x0431, 161);
                mappings[42] = new CodePageEntry(0x0432, 162);
                mappings[43] = new CodePageEntry(0x0433, 163);
                mappings[44] = new CodePageEntry(0x0434, 164);
                mappings[45] = new CodePageEntry(0x0435, 165);
                mappings[46] = new CodePageEntry(0x0436, 166);
                mappings[47] = new CodePageEntry(0x0437, 167);
                mappings[48] = new CodePageEntry(0x0438, 168);
                mappings[49] = new CodePageEntry(0x0439, 169);
                mappings[50] = new CodePageEntry(0x043A, 170);
                mappings[51] = new CodePageEntry(0x043B, 171);
                mappings[52] = new CodePageEntry(0x043C, 172);
                mappings[53] = new CodePageEntry(0x043D, 173);
                mappings[54] = new CodePageEntry(0x043E, 174);
                mappings[55] = new CodePageEntry(0x043F, 175);
                mappings[56] = new CodePageEntry(0x0440, 224);
                mappings[57] = new CodePageEntry(0x0441, 225);
                mappings[58] = new CodePageEntry(0x0442, 226);
                mappings[59] = new CodePageEntry(0x0443, 227);
                mappings[60] = new CodePageEntry(0x0444, 228);
                mappings[61] = new CodePageEntry(0x0445, 229);
                mappings[62] = new CodePageEntry(0x0446, 230);
                mappings[63] = new CodePageEntry(0x0447, 231);
                mappings[64] = new CodePageEntry(0x0448, 232);
                mappings[65] = new CodePageEntry(0x0449, 233);
                mappings[66] = new CodePageEntry(0x044A, 234);
                mappings[67] = new CodePageEntry(0x044B, 235);
                mappings[68] = new CodePageEntry(0x044C, 236);
                mappings[69] = new CodePageEntry(0x044D, 237);
                mappings[70] = new CodePageEntry(0x044E, 238);
                mappings[71] = new CodePageEntry(0x044F, 239);
                mappings[72] = new CodePageEntry(0x0451, 241);
                mappings[73] = new CodePageEntry(0x0454, 243);
                mappings[74] = new CodePageEntry(0x0457, 245);
                mappings[75] = new CodePageEntry(0x045E, 247);
                mappings[76] = new CodePageEntry(0x2116, 252);
                mappings[77] = new CodePageEntry(0x2219, 249);
                mappings[78] = new CodePageEntry(0x221A, 251);
                mappings[79] = new CodePageEntry(0x2500, 196);
                mappings[80] = new CodePageEntry(0x2502, 179);
                mappings[81] = new CodePageEntry(0x250C, 218);
                mappings[82] = new CodePageEntry(0x2510, 191);
                mappings[83] = new CodePageEntry(0x2514, 192);
                mappings[84] = new CodePageEntry(0x2518, 217);
                mappings[85] = new CodePageEntry(0x251C, 195);
                mappings[86] = new CodePageEntry(0x2524, 180);
                mappings[87] = new CodePageEntry(0x252C, 194);
                mappings[88] = new CodePageEntry(0x2534, 193);
                mappings[89] = new CodePageEntry(0x253C, 197);
                mappings[90] = new CodePageEntry(0x2550, 205);
                mappings[91] = new CodePageEntry(0x2551, 186);
                mappings[92] = new CodePageEntry(0x2552, 213);
                mappings[93] = new CodePageEntry(0x2553, 214);
                mappings[94] = new CodePageEntry(0x2554, 201);
                mappings[95] = new CodePageEntry(0x2555, 184);
                mappings[96] = new CodePageEntry(0x2556, 183);
                mappings[97] = new CodePageEntry(0x2557, 187);
                mappings[98] = new CodePageEntry(0x2558, 212);
                mappings[99] = new CodePageEntry(0x2559, 211);
                mappings[100] = new CodePageEntry(0x255A, 200);
                mappings[101] = new CodePageEntry(0x255B, 190);
                mappings[102] = new CodePageEntry(0x255C, 189);
                mappings[103] = new CodePageEntry(0x255D, 188);
                mappings[104] = new CodePageEntry(0x255E, 198);
                mappings[105] = new CodePageEntry(0x255F, 199);
                mappings[106] = new CodePageEntry(0x2560, 204);
                mappings[107] = new CodePageEntry(0x2561, 181);
                mappings[108] = new CodePageEntry(0x2562, 182);
                mappings[109] = new CodePageEntry(0x2563, 185);
                mappings[110] = new CodePageEntry(0x2564, 209);
                mappings[111] = new CodePageEntry(0x2565, 210);
                mappings[112] = new CodePageEntry(0x2566, 203);
                mappings[113] = new CodePageEntry(0x2567, 207);
                mappings[114] = new CodePageEntry(0x2568, 208);
                mappings[115] = new CodePageEntry(0x2569, 202);
                mappings[116] = new CodePageEntry(0x256A, 216);
                mappings[117] = new CodePageEntry(0x256B, 215);
                mappings[118] = new CodePageEntry(0x256C, 206);
                mappings[119] = new CodePageEntry(0x2580, 223);
                mappings[120] = new CodePageEntry(0x2584, 220);
                mappings[121] = new CodePageEntry(0x2588, 219);
                mappings[122] = new CodePageEntry(0x258C, 221);
                mappings[123] = new CodePageEntry(0x2590, 222);
                mappings[124] = new CodePageEntry(0x2591, 176);
                mappings[125] = new CodePageEntry(0x2592, 177);
                mappings[126] = new CodePageEntry(0x2593, 178);
                mappings[127] = new CodePageEntry(0x25A0, 254);
                // Bytes 168 and 184 are already claimed by the entries at indices 48 and 95, which
                // decoding reaches first. These last two entries only change encoding: 0xFF1C
                // encodes to 168 and 0xFF1E to 184.
                mappings[128] = new CodePageEntry(0xFF1C, 168);
                mappings[129] = new CodePageEntry(0xFF1E, 184);
                break;
            }

            // CP1250 table of 130 entries, in ascending code point order. The first five map a
            // code point to the byte of the same value, for example 0x0081 to 129. Those bytes
            // decode to the same number they were stored as.
            case CP1250:
            {
                mappings = new CodePageEntry[130];
                mappings[0] = new CodePageEntry(0x0081, 129);
                mappings[1] = new CodePageEntry(0x0083, 131);
                mappings[2] = new CodePageEntry(0x0088, 136);
                mappings[3] = new CodePageEntry(0x0090, 144);
                mappings[4] = new CodePageEntry(0x0098, 152);
                mappings[5] = new CodePageEntry(0x00A0, 160);
                mappings[6] = new CodePageEntry(0x00A4, 164);
                mappings[7] = new CodePageEntry(0x00A6, 166);
                mappings[8] = new CodePageEntry(0x00A7, 167);
                // This entry claims byte 168 first, so decoding 168 yields 0x00A8. The entry at
                // index 128 only serves the encoding of 0xFF1C.
                mappings[9] = new CodePageEntry(0x00A8, 168);
                mappings[10] = new CodePageEntry(0x00A9, 169);
                mappings[11] = new CodePageEntry(0x00AB, 171);
                mappings[12] = new CodePageEntry(0x00AC, 172);
                mappings[13] = new CodePageEntry(0x00AD, 173);
                mappings[14] = new CodePageEntry(0x00AE, 174);
                mappings[15] = new CodePageEntry(0x00B0, 176);
                mappings[16] = new CodePageEntry(0x00B1, 177);
                mappings[17] = new CodePageEntry(0x00B4, 180);
                mappings[18] = new CodePageEntry(0x00B5, 181);
                mappings[19] = new CodePageEntry(0x00B6, 182);
                mappings[20] = new CodePageEntry(0x00B7, 183);
                // Likewise, byte 184 decodes to 0x00B8 here, before the entry at index 129 is
                // reached.
                mappings[21] = new CodePageEntry(0x00B8, 184);
                mappings[22] = new CodePageEntry(0x00BB, 187);
                mappings[23] = new CodePageEntry(0x00C1, 193);
                mappings[24] = new CodePageEntry(0x00C2, 194);
                mappings[25] = new CodePageEntry(0x00C4, 196);
                mappings[26] = new CodePageEntry(0x00C7, 199);
                mappings[27] = new CodePageEntry(0x00C9, 201);
                mappings[28] = new CodePageEntry(0x00CB, 203);
                mappings[29] = new CodePageEntry(0x00CD, 205);
                mappings[30] = new CodePageEntry(0x00CE, 206);
                mappings[31] = new CodePageEntry(0x00D3, 211);
                mappings[32] = new CodePageEntry(0x00D4, 212);
                mappings[33] = new CodePageEntry(0x00D6, 214);
                mappings[34] = new CodePageEntry(0x00D7, 215);
                mappings[35] = new CodePageEntry(0x00DA, 218);
                mappings[36] = new CodePageEntry(0x00DC, 220);
                mappings[37] = new CodePageEntry(0x00DD, 221);
                mappings[38] = new CodePageEntry(0x00DF, 223);
                mappings[39] = new CodePageEntry(0x00E1, 225);
                mappings[40] = new CodePageEntry(0x00E2, 226);
                mappings[41] = new CodePageEntry(0x00E4, 228);
                mappings[42] = new CodePageEntry(0x00E7, 231);
                mappings[43] = new CodePageEntry(0x00E9, 233);
                mappings[44] = new CodePageEntry(0x00EB, 235);
                mappings[45] = new CodePageEntry(0x00ED, 237);
                mappings[46] = new CodePageEntry(0x00EE, 238);
                mappings[47] = new CodePageEntry(0x00F3, 243);
                mappings[48] = new CodePageEntry(0x00F4, 244);
                mappings[49] = new CodePageEntry(0x00F6, 246);
                mappings[50] = new CodePageEntry(0x00F7, 247);
                mappings[51] = new CodePageEntry(0x00FA, 250);
                mappings[52] = new CodePageEntry(0x00FC, 252);
                mappings[53] = new CodePageEntry(0x00FD, 253);
                mappings[54] = new CodePageEntry(0x0102, 195);
                mappings[55] = new CodePageEntry(0x0103, 227);
                mappings[56] = new CodePageEntry(0x0104, 165);
                mappings[57] = new CodePageEntry(0x0105, 185);
                mappings[58] = new CodePageEntry(0x0106, 198);
                mappings[59] = new CodePageEntry(0x0107, 230);
                mappings[60] = new CodePageEntry(0x010C, 200);
                mappings[61] = new CodePageEntry(0x010D, 232);
                mappings[62] = new CodePageEntry(0x010E, 207);
                mappings[63] = new CodePageEntry(0x010F, 239);
                mappings[64] = new CodePageEntry(0x0110, 208);
                mappings[65] = new CodePageEntry(0x0111, 240);
                mappings[66] = new CodePageEntry(0x0118, 202);
                mappings[67] = new CodePageEntry(0x0119, 234);
                mappings[68] = new CodePageEntry(0x011A, 204);
                mappings[69] = new CodePageEntry(0x011B, 236);
                mappings[70] = new CodePageEntry(0x0139, 197);
                mappings[71] = new CodePageEntry(0x013A, 229);
                mappings[72] = new CodePageEntry(0x013D, 188);
                mappings[73] = new CodePageEntry(0x013E, 190);
                mappings[74] = new CodePageEntry(0x0141, 163);
                mappings[75] = new CodePageEntry(0x0142, 179);
                mappings[76] = new CodePageEntry(0x0143, 209);
                mappings[77] = new CodePageEntry(0x0144, 241);
                mappings[78] = new CodePageEntry(0x0147, 210);
                mappings[79] = new CodePageEntry(0x0148, 242);
                mappings[80] = new CodePageEntry(0x0150, 213);
                mappings[81] = new CodePageEntry(0x0151, 245);
                mappings[82] = new CodePageEntry(0x0154, 192);
                mappings[83] = new CodePageEntry(0x0155, 224);
                mappings[84] = new CodePageEntry(0x0158, 216);
                mappings[85] = new CodePageEntry(0x0159, 248);
                mappings[86] = new CodePageEntry(0x015A, 140);
                mappings[87] = new CodePageEntry(0x015B, 156);
                mappings[88] = new CodePageEntry(0x015E, 170);
                mappings[89] = new CodePageEntry(0x015F, 186);
                mappings[90] = new CodePageEntry(0x0160, 138);
                mappings[91] = new CodePageEntry(0x0161, 154);
                mappings[92] = new CodePageEntry(0x0162, 222);
                mappings[93] = new CodePageEntry(0x0163, 254);
                mappings[94] = new CodePageEntry(0x0164, 141);
                mappings[95] = new CodePageEntry(0x0165, 157);
                mappings[96] = new CodePageEntry(0x016E, 217);
                mappings[97] = new CodePageEntry(0x016F, 249);
                mappings[98] = new CodePageEntry(0x0170, 219);
                mappings[99] = new CodePageEntry(0x0171, 251);
                mappings[100] = new CodePageEntry(0x0179, 143);
                mappings[101] = new CodePageEntry(0x017A, 159);
                mappings[102] = new CodePageEntry(0x017B, 175);
                mappings[103] = new CodePageEntry(0x017C, 191);
                mappings[104] = new CodePageEntry(0x017D, 142);
                mappings[105] = new CodePageEntry(0x017E, 158);
                mappings[106] = new CodePageEntry(0x02C7, 161);
                mappings[107] = new CodePageEntry(0x02D8, 162);
                mappings[108] = new CodePageEntry(0x02D9, 255);
                mappings[109] = new CodePageEntry(0x02DB, 178);
                mappings[110] = new CodePageEntry(0x02DD, 189);
                mappings[111] = new CodePageEntry(0x2013, 150);
                mappings[112] = new CodePageEntry(0x2014, 151);
                mappings[113] = new CodePageEntry(0x2018, 145);
                mappings[114] = new CodePageEntry(0x2019, 146);
                mappings[115] = new CodePageEntry(0x201A, 130);
                mappings[116] = new CodePageEntry(0x201C, 147);
                mappings[117] = new CodePageEntry(0x201D, 148);
                mappings[118] = new CodePageEntry(0x201E, 132);
                mappings[119] = new CodePageEntry(0x2020, 134);
                mappings[120] = new CodePageEntry(0x2021, 135);
                mappings[121] = new CodePageEntry(0x2022, 149);
                mappings[122] = new CodePageEntry(0x2026, 133);
                mappings[123] = new CodePageEntry(0x2030, 137);
                mappings[124] = new CodePageEntry(0x2039, 139);
                mappings[125] = new CodePageEntry(0x203A, 155);
                // Byte 128 sits near the end of this table, so decoding it compares 126 entries
                // before the match at index 126.
                mappings[126] = new CodePageEntry(0x20AC, 128);
                mappings[127] = new CodePageEntry(0x2122, 153);
                mappings[128] = new CodePageEntry(0xFF1C, 168);
                mappings[129] = new CodePageEntry(0xFF1E, 184);
                break;
            }

            // CP1252 table. Indices 0 to 98 each map a code point to the byte of the same value,
            // for example 0x00E9 to 233. Indices 99 to 125 hold the code points whose bytes differ
            // from their value, such as 0x20AC with byte 128.
            case CP1252:
            {
                // The size 130 matches indices 0 to 129, including the last two entries.
                mappings = new CodePageEntry[130];
                mappings[0] = new CodePageEntry(0x0081, 129);
                mappings[1] = new CodePageEntry(0x008D, 141);
                mappings[2] = new CodePageEntry(0x008F, 143);
                mappings[3] = new CodePageEntry(0x0090, 144);
                mappings[4] = new CodePageEntry(0x009D, 157);
                mappings[5] = new CodePageEntry(0x00A0, 160);
                mappings[6] = new CodePageEntry(0x00A1, 161);
                mappings[7] = new CodePageEntry(0x00A2, 162);
                mappings[8] = new CodePageEntry(0x00A3, 163);
                mappings[9] = new CodePageEntry(0x00A4, 164);
                mappings[10] = new CodePageEntry(0x00A5, 165);
                mappings[11] = new CodePageEntry(0x00A6, 166);
                mappings[12] = new CodePageEntry(0x00A7, 167);
                mappings[13] = new CodePageEntry(0x00A9, 169);
                mappings[14] = new CodePageEntry(0x00AA, 170);
                mappings[15] = new CodePageEntry(0x00AB, 171);
                mappings[16] = new CodePageEntry(0x00AC, 172);
                mappings[17] = new CodePageEntry(0x00AD, 173);
                mappings[18] = new CodePageEntry(0x00AE, 174);
                mappings[19] = new CodePageEntry(0x00AF, 175);
                mappings[20] = new CodePageEntry(0x00B0, 176);
                mappings[21] = new CodePageEntry(0x00B1, 177);
                mappings[22] = new CodePageEntry(0x00B2, 178);
                mappings[23] = new CodePageEntry(0x00B3, 179);
                mappings[24] = new CodePageEntry(0x00B4, 180);
                mappings[25] = new CodePageEntry(0x00B5, 181);
                mappings[26] = new CodePageEntry(0x00B6, 182);
                mappings[27] = new CodePageEntry(0x00B7, 183);
                mappings[28] = new CodePageEntry(0x00B9, 185);
                mappings[29] = new CodePageEntry(0x00BA, 186);
                mappings[30] = new CodePageEntry(0x00BB, 187);
                mappings[31] = new CodePageEntry(0x00BC, 188);
                mappings[32] = new CodePageEntry(0x00BD, 189);
                mappings[33] = new CodePageEntry(0x00BE, 190);
                mappings[34] = new CodePageEntry(0x00BF, 191);
                mappings[35] = new CodePageEntry(0x00C0, 192);
                mappings[36] = new CodePageEntry(0x00C1, 193);
                mappings[37] = new CodePageEntry(0x00C2, 194);
                mappings[38] = new CodePageEntry(0x00C3, 195);
                mappings[39] = new CodePageEntry(0x00C4, 196);
                mappings[40] = new CodePageEntry(0x00C5, 197);
                mappings[41] = new CodePageEntry(0x00C6, 198);
                mappings[42] = new CodePageEntry(0x00C7, 199);
                mappings[43] = new CodePageEntry(0x00C8, 200);
                mappings[44] = new CodePageEntry(0x00C9, 201);
                mappings[45] = new CodePageEntry(0x00CA, 202);
                mappings[46] = new CodePageEntry(0x00CB, 203);
                mappings[47] = new CodePageEntry(0x00CC, 204);
                mappings[48] = new CodePageEntry(0x00CD, 205);
                mappings[49] = new CodePageEntry(0x00CE, 206);
                mappings[50] = new CodePageEntry(0x00CF, 207);
                mappings[51] = new CodePageEntry(0x00D0, 208);
                mappings[52] = new CodePageEntry(0x00D1, 209);
                mappings[53] = new CodePageEntry(0x00D2, 210);
                mappings[54] = new CodePageEntry(0x00D3, 211);
                mappings[55] = new CodePageEntry(0x00D4, 212);
                mappings[56] = new CodePageEntry(0x00D5, 213);
                mappings[57] = new CodePageEntry(0x00D6, 214);
                mappings[58] = new CodePageEntry(0x00D7, 215);
                mappings[59] = new CodePageEntry(0x00D8, 216);
                mappings[60] = new CodePageEntry(0x00D9, 217);
                mappings[61] = new CodePageEntry(0x00DA, 218);
                mappings[62] = new CodePageEntry(0x00DB, 219);
                mappings[63] = new CodePageEntry(0x00DC, 220);
                mappings[64] = new CodePageEntry(0x00DD, 221);
                mappings[65] = new CodePageEntry(0x00DE, 222);
                mappings[66] = new CodePageEntry(0x00DF, 223);
                mappings[67] = new CodePageEntry(0x00E0, 224);
                mappings[68] = new CodePageEntry(0x00E1, 225);
                mappings[69] = new CodePageEntry(0x00E2, 226);
                mappings[70] = new CodePageEntry(0x00E3, 227);
                mappings[71] = new CodePageEntry(0x00E4, 228);
                mappings[72] = new CodePageEntry(0x00E5, 229);
                mappings[73] = new CodePageEntry(0x00E6, 230);
                mappings[74] = new CodePageEntry(0x00E7, 231);
                mappings[75] = new CodePageEntry(0x00E8, 232);
                mappings[76] = new CodePageEntry(0x00E9, 233);
                mappings[77] = new CodePageEntry(0x00EA, 234);
                mappings[78] = new CodePageEntry(0x00EB, 235);
                mappings[79] = new CodePageEntry(0x00EC, 236);
                mappings[80] = new CodePageEntry(0x00ED, 237);
                mappings[81] = new CodePageEntry(0x00EE, 238);
                mappings[82] = new CodePageEntry(0x00EF, 239);
                mappings[83] = new CodePageEntry(0x00F0, 240);
                mappings[84] = new CodePageEntry(0x00F1, 241);
                mappings[85] = new CodePageEntry(0x00F2, 242);
                mappings[86] = new CodePageEntry(0x00F3, 243);
                mappings[87] = new CodePageEntry(0x00F4, 244);
                mappings[88] = new CodePageEntry(0x00F5, 245);
                mappings[89] = new CodePageEntry(0x00F6, 246);
                mappings[90] = new CodePageEntry(0x00F7, 247);
                mappings[91] = new CodePageEntry(0x00F8, 248);
                mappings[92] = new CodePageEntry(0x00F9, 249);
                mappings[93] = new CodePageEntry(0x00FA, 250);
                mappings[94] = new CodePageEntry(0x00FB, 251);
                mappings[95] = new CodePageEntry(0x00FC, 252);
                mappings[96] = new CodePageEntry(0x00FD, 253);
                mappings[97] = new CodePageEntry(0x00FE, 254);
                mappings[98] = new CodePageEntry(0x00FF, 255);
                mappings[99] = new CodePageEntry(0x0152, 140);
                mappings[100] = new CodePageEntry(0x0153, 156);
                mappings[101] = new CodePageEntry(0x0160, 138);
                mappings[102] = new CodePageEntry(0x0161, 154);
                mappings[103] = new CodePageEntry(0x0178, 159);
                mappings[104] = new CodePageEntry(0x017D, 142);
                mappings[105] = new CodePageEntry(0x017E, 158);
                mappings[106] = new CodePageEntry(0x0192, 131);
                mappings[107] = new CodePageEntry(0x02C6, 136);
                mappings[108] = new CodePageEntry(0x02DC, 152);
                mappings[109] = new CodePageEntry(0x2013, 150);
                mappings[110] = new CodePageEntry(0x2014, 151);
                mappings[111] = new CodePageEntry(0x2018, 145);
                mappings[112] = new CodePageEntry(0x2019, 146);
                mappings[113] = new CodePageEntry(0x201A, 130);
                mappings[114] = new CodePageEntry(0x201C, 147);
                mappings[115] = new CodePageEntry(0x201D, 148);
                mappings[116] = new CodePageEntry(0x201E, 132);
                mappings[117] = new CodePageEntry(0x2020, 134);
                mappings[118] = new CodePageEntry(0x2021, 135);
                mappings[119] = new CodePageEntry(0x2022, 149);
                mappings[120] = new CodePageEntry(0x2026, 133);
                mappings[121] = new CodePageEntry(0x2030, 137);
                mappings[122] = new CodePageEntry(0x2039, 139);
                mappings[123] = new CodePageEntry(0x203A, 155);
                mappings[124] = new CodePageEntry(0x20AC, 128);
                mappings[125] = new CodePageEntry(0x2122, 153);
                mappings[126] = new CodePageEntry(0x00A8, 168);
                mappings[127] = new CodePageEntry(0x00B8, 184);
                // Bytes 168 and 184 already decode through the two entries above, so these two
                // only affect encoding of 0xFF1C and 0xFF1E.
                mappings[128] = new CodePageEntry(0xFF1C, 168);
                mappings[129] = new CodePageEntry(0xFF1E, 184);
                break;
            }

            // CP1253 table of 130 entries, in ascending code point order. Code points 0x0390 to
            // 0x03CE run in step with bytes 192 to 254, with no entry for 0x03A2; byte 210 is
            // assigned at index 126 instead. In this run, 0x03B1 encodes to 225.
            case CP1253:
            {
                mappings = new CodePageEntry[130];
                mappings[0] = new CodePageEntry(0x0081, 129);
                mappings[1] = new CodePageEntry(0x0088, 136);
                mappings[2] = new CodePageEntry(0x008A, 138);
                mappings[3] = new CodePageEntry(0x008C, 140);
                mappings[4] = new CodePageEntry(0x008D, 141);
                mappings[5] = new CodePageEntry(0x008E, 142);
                mappings[6] = new CodePageEntry(0x008F, 143);
                mappings[7] = new CodePageEntry(0x0090, 144);
                mappings[8] = new CodePageEntry(0x0098, 152);
                mappings[9] = new CodePageEntry(0x009A, 154);
                mappings[10] = new CodePageEntry(0x009C, 156);
                mappings[11] = new CodePageEntry(0x009D, 157);
                mappings[12] = new CodePageEntry(0x009E, 158);
                mappings[13] = new CodePageEntry(0x009F, 159);
                mappings[14] = new CodePageEntry(0x00A0, 160);
                mappings[15] = new CodePageEntry(0x00A3, 163);
                mappings[16] = new CodePageEntry(0x00A4, 164);
                mappings[17] = new CodePageEntry(0x00A5, 165);
                mappings[18] = new CodePageEntry(0x00A6, 166);
                mappings[19] = new CodePageEntry(0x00A7, 167);
                // Byte 168 decodes through this entry because it comes well before index 128.
                mappings[20] = new CodePageEntry(0x00A8, 168);
                mappings[21] = new CodePageEntry(0x00A9, 169);
                mappings[22] = new CodePageEntry(0x00AB, 171);
                mappings[23] = new CodePageEntry(0x00AC, 172);
                mappings[24] = new CodePageEntry(0x00AD, 173);
                mappings[25] = new CodePageEntry(0x00AE, 174);
                mappings[26] = new CodePageEntry(0x00B0, 176);
                mappings[27] = new CodePageEntry(0x00B1, 177);
                mappings[28] = new CodePageEntry(0x00B2, 178);
                mappings[29] = new CodePageEntry(0x00B3, 179);
                mappings[30] = new CodePageEntry(0x00B5, 181);
                mappings[31] = new CodePageEntry(0x00B6, 182);
                mappings[32] = new CodePageEntry(0x00B7, 183);
                mappings[33] = new CodePageEntry(0x00BB, 187);
                mappings[34] = new CodePageEntry(0x00BD, 189);
                mappings[35] = new CodePageEntry(0x0192, 131);
                mappings[36] = new CodePageEntry(0x0384, 180);
                mappings[37] = new CodePageEntry(0x0385, 161);
                mappings[38] = new CodePageEntry(0x0386, 162);
                // Byte 184 decodes to 0x0388 here. The entry at index 129 that also lists 184 is
                // never reached on decode.
                mappings[39] = new CodePageEntry(0x0388, 184);
                mappings[40] = new CodePageEntry(0x0389, 185);
                mappings[41] = new CodePageEntry(0x038A, 186);
                mappings[42] = new CodePageEntry(0x038C, 188);
                mappings[43] = new CodePageEntry(0x038E, 190);
                mappings[44] = new CodePageEntry(0x038F, 191);
                mappings[45] = new CodePageEntry(0x0390, 192);
                mappings[46] = new CodePageEntry(0x0391, 193);
                mappings[47] = new CodePageEntry(0x0392, 194);
                mappings[48] = new CodePageEntry(0x0393, 195);
                mappings[49] = new CodePageEntry(0x0394, 196);
                mappings[50] = new CodePageEntry(0x0395, 197);
                mappings[51] = new CodePageEntry(0x0396, 198);
                mappings[52] = new CodePageEntry(0x0397, 199);
                mappings[53] = new CodePageEntry(0x0398, 200);
                mappings[54] = new CodePageEntry(0x0399, 201);
                mappings[55] = new CodePageEntry(0x039A, 202);
                mappings[56] = new CodePageEntry(0x039B, 203);
                mappings[57] = new CodePageEntry(0x039C, 204);
                mappings[58] = new CodePageEntry(0x039D, 205);
                mappings[59] = new CodePageEntry(0x039E, 206);
                mappings[60] = new CodePageEntry(0x039F, 207);
                mappings[61] = new CodePageEntry(0x03A0, 208);
                mappings[62] = new CodePageEntry(0x03A1, 209);
                mappings[63] = new CodePageEntry(0x03A3, 211);
                mappings[64] = new CodePageEntry(0x03A4, 212);
                mappings[65] = new CodePageEntry(0x03A5, 213);
                mappings[66] = new CodePageEntry(0x03A6, 214);
                mappings[67] = new CodePageEntry(0x03A7, 215);
                mappings[68] = new CodePageEntry(0x03A8, 216);
                mappings[69] = new CodePageEntry(0x03A9, 217);
                mappings[70] = new CodePageEntry(0x03AA, 218);
                mappings[71] = new CodePageEntry(0x03AB, 219);
                mappings[72] = new CodePageEntry(0x03AC, 220);
                mappings[73] = new CodePageEntry(0x03AD, 221);
                mappings[74] = new CodePageEntry(0x03AE, 222);
                mappings[75] = new CodePageEntry(0x03AF, 223);
                mappings[76] = new CodePageEntry(0x03B0, 224);
                mappings[77] = new CodePageEntry(0x03B1, 225);
                mappings[78] = new CodePageEntry(0x03B2, 226);
                mappings[79] = new CodePageEntry(0x03B3, 227);
                mappings[80] = new CodePageEntry(0x03B4, 228);
                mappings[81] = new CodePageEntry(0x03B5, 229);
                mappings[82] = new CodePageEntry(0x03B6, 230);
                mappings[83] = new CodePageEntry(0x03B7, 231);
                mappings[84] = new CodePageEntry(0x03B8, 232);
                mappings[85] = new CodePageEntry(0x03B9, 233);
                mappings[86] = new CodePageEntry(0x03BA, 234);
                mappings[87] = new CodePageEntry(0x03BB, 235);
                mappings[88] = new CodePageEntry(0x03BC, 236);
                mappings[89] = new CodePageEntry(0x03BD, 237);
                mappings[90] = new CodePageEntry(0x03BE, 238);
                mappings[91] = new CodePageEntry(0x03BF, 239);
                mappings[92] = new CodePageEntry(0x03C0, 240);
                mappings[93] = new CodePageEntry(0x03C1, 241);
                mappings[94] = new CodePageEntry(0x03C2, 242);
                mappings[95] = new CodePageEntry(0x03C3, 243);
                mappings[96] = new CodePageEntry(0x03C4, 244);
                mappings[97] = new CodePageEntry(0x03C5, 245);
                mappings[98] = new CodePageEntry(0x03C6, 246);
                mappings[99] = new CodePageEntry(0x03C7, 247);
                mappings[100] = new CodePageEntry(0x03C8, 248);
                mappings[101] = new CodePageEntry(0x03C9, 249);
                mappings[102] = new CodePageEntry(0x03CA, 250);
                mappings[103] = new CodePageEntry(0x03CB, 251);
                mappings[104] = new CodePageEntry(0x03CC, 252);
                mappings[105] = new CodePageEntry(0x03CD, 253);
                mappings[106] = new CodePageEntry(0x03CE, 254);
                mappings[107] = new CodePageEntry(0x2013, 150);
                mappings[108] = new CodePageEntry(0x2014, 151);
                mappings[109] = new CodePageEntry(0x2015, 175);
                mappings[110] = new CodePageEntry(0x2018, 145);
                mappings[111] = new CodePageEntry(0x2019, 146);
                mappings[112] = new CodePageEntry(0x201A, 130);
                mappings[113] = new CodePageEntry(0x201C, 147);
                mappings[114] = new CodePageEntry(0x201D, 148);
                mappings[115] = new CodePageEntry(0x201E, 132);
                mappings[116] = new CodePageEntry(0x2020, 134);
                mappings[117] = new CodePageEntry(0x2021, 135);
                mappings[118] = new CodePageEntry(0x2022, 149);
                mappings[119] = new CodePageEntry(0x2026, 133);
                mappings[120] = new CodePageEntry(0x2030, 137);
                mappings[121] = new CodePageEntry(0x2039, 139);
                mappings[122] = new CodePageEntry(0x203A, 155);
                mappings[123] = new CodePageEntry(0x20AC, 128);
                mappings[124] = new CodePageEntry(0x2122, 153);
                // These three code points are below 0x10000, so decoding bytes 170, 210 and 255
                // still yields exactly one char each.
                mappings[125] = new CodePageEntry(0xF8F9, 170);
                mappings[126] = new CodePageEntry(0xF8FA, 210);
                mappings[127] = new CodePageEntry(0xF8FB, 255);
                // As in the other 130-entry tables, earlier entries already own bytes 168 and 184.
                // These two only add encodings for 0xFF1C and 0xFF1E.
                mappings[128] = new CodePageEntry(0xFF1C, 168);
                mappings[129] = new CodePageEntry(0xFF1E, 184);
                break;
            }

            // CP9999 table of 130 entries. Index k holds byte 128 plus k up to index 127, then
            // come the two extra entries. Many code points repeat under two bytes, and encoding
            // returns the lower byte because it is listed first. For example, 0x00C7 sits at bytes
            // 128 and 199 and always encodes to 128, while both bytes decode to 0x00C7.
            case CP9999:
            {
                mappings = new CodePageEntry[130];
                mappings[0] = new CodePageEntry(0x00C7, 128);
                mappings[1] = new CodePageEntry(0x00FC, 129);
                mappings[2] = new CodePageEntry(0x00E9, 130);
                mappings[3] = new CodePageEntry(0x00E2, 131);
                mappings[4] = new CodePageEntry(0x00E4, 132);
                mappings[5] = new CodePageEntry(0x00E0, 133);
                mappings[6] = new CodePageEntry(0x00E5, 134);
                mappings[7] = new CodePageEntry(0x00E7, 135);
                mappings[8] = new CodePageEntry(0x00EA, 136);
                mappings[9] = new CodePageEntry(0x00EB, 137);
                mappings[10] = new CodePageEntry(0x00E8, 138);
                mappings[11] = new CodePageEntry(0x00EF, 139);
                mappings[12] = new CodePageEntry(0x00EE, 140);
                mappings[13] = new CodePageEntry(0x00EC, 141);
                mappings[14] = new CodePageEntry(0x00C4, 142);
                mappings[15] = new CodePageEntry(0x00C5, 143);
                mappings[16] = new CodePageEntry(0x00C9, 144);
                mappings[17] = new CodePageEntry(0x0139, 145);
                mappings[18] = new CodePageEntry(0x013A, 146);
                mappings[19] = new CodePageEntry(0x00F4, 147);
                mappings[20] = new CodePageEntry(0x00F6, 148);
                mappings[21] = new CodePageEntry(0x013D, 149);
                mappings[22] = new CodePageEntry(0x013E, 150);
                mappings[23] = new CodePageEntry(0x00F9, 151);
                mappings[24] = new CodePageEntry(0x00FF, 152);
                mappings[25] = new CodePageEntry(0x00D6, 153);
                mappings[26] = new CodePageEntry(0x00DC, 154);
                mappings[27] = new CodePageEntry(0x0164, 155);
                mappings[28] = new CodePageEntry(0x0165, 156);
                mappings[29] = new CodePageEntry(0x00D8, 157);
                // 0x017E also appears at index 39 with byte 167. Encoding gives 158 from this
                // earlier slot.
                mappings[30] = new CodePageEntry(0x017E, 158);
                mappings[31] = new CodePageEntry(0x010D, 159);
                mappings[32] = new CodePageEntry(0x00E1, 160);
                mappings[33] = new CodePageEntry(0x00ED, 161);
                mappings[34] = new CodePageEntry(0x00F3, 162);
                mappings[35] = new CodePageEntry(0x00FA, 163);
                mappings[36] = new CodePageEntry(0x00A4, 164);
                mappings[37] = new CodePageEntry(0x0104, 165);
                mappings[38] = new CodePageEntry(0x017D, 166);
                mappings[39] = new CodePageEntry(0x017E, 167);
                mappings[40] = new CodePageEntry(0x00BF, 168);
                mappings[41] = new CodePageEntry(0x00A9, 169);
                mappings[42] = new CodePageEntry(0x20AC, 170);
                mappings[43] = new CodePageEntry(0x00BD, 171);
                mappings[44] = new CodePageEntry(0x010C, 172);
                mappings[45] = new CodePageEntry(0x00A1, 173);
                mappings[46] = new CodePageEntry(0x00AB, 174);
                mappings[47] = new CodePageEntry(0x00BB, 175);
                mappings[48] = new CodePageEntry(0x011B, 176);
                mappings[49] = new CodePageEntry(0x011A, 177);
                mappings[50] = new CodePageEntry(0x0159, 178);
                mappings[51] = new CodePageEntry(0x0158, 179);
                mappings[52] = new CodePageEntry(0x00B4, 180);
                mappings[53] = new CodePageEntry(0x00C1, 181);
                mappings[54] = new CodePageEntry(0x00B6, 182);
                mappings[55] = new CodePageEntry(0x00B7, 183);
                mappings[56] = new CodePageEntry(0x00B8, 184);
                mappings[57] = new CodePageEntry(0x016F, 185);
                mappings[58] = new CodePageEntry(0x016E, 186);
                mappings[59] = new CodePageEntry(0x00BB, 187);
                mappings[60] = new CodePageEntry(0x013D, 188);
                mappings[61] = new CodePageEntry(0x02DD, 189);
                mappings[62] = new CodePageEntry(0x013E, 190);
                mappings[63] = new CodePageEntry(0x017C, 191);
                mappings[64] = new CodePageEntry(0x0154, 192);
                mappings[65] = new CodePageEntry(0x00C1, 193);
                mappings[66] = new CodePageEntry(0x00C2, 194);
                mappings[67] = new CodePageEntry(0x0102, 195);
                // Code point 0x002D is below 128, so encodeChar returns it directly and never
                // reaches this entry. Only decoding uses it, turning byte 196 into 45.
                mappings[68] = new CodePageEntry(0x002D, 196);
                mappings[69] = new CodePageEntry(0x0139, 197);
                mappings[70] = new CodePageEntry(0x0106, 198);
                mappings[71] = new CodePageEntry(0x00C7, 199);
                mappings[72] = new CodePageEntry(0x010C, 200);
                mappings[73] = new CodePageEntry(0x00C9, 201);
                mappings[74] = new CodePageEntry(0x0118, 202);
                mappings[75] = new CodePageEntry(0x00CB, 203);
                mappings[76] = new CodePageEntry(0x011A, 204);
                // Same for 0x003D: byte 205 decodes to 61, while encoding 61 takes the
                // pass-through branch and never gives 205.
                mappings[77] = new CodePageEntry(0x003D, 205);
                mappings[78] = new CodePageEntry(0x00CE, 206);
                mappings[79] = new CodePageEntry(0x010E, 207);
                mappings[80] = new CodePageEntry(0x0110, 208);
                mappings[81] = new CodePageEntry(0x0143, 209);
                // 0x010E also sits at index 79 with byte 207. Encoding gives 207, and both 207 and
                // 210 decode to 0x010E.
                mappings[82] = new CodePageEntry(0x010E, 210);
                mappings[83] = new CodePageEntry(0x00D3, 211);
                mappings[84] = new CodePageEntry(0x010F, 212);
                mappings[85] = new CodePageEntry(0x0147, 213);
                mappings[86] = new CodePageEntry(0x00CD, 214);
                mappings[87] = new CodePageEntry(0x00D7, 215);
                mappings[88] = new CodePageEntry(0x0158, 216);
                mappings[89] = new CodePageEntry(0x016E, 217);
                mappings[90] = new CodePageEntry(0x00DA, 218);
                mappings[91] = new CodePageEntry(0x0170, 219);
                mappings[92] = new CodePageEntry(0x00DC, 220);
                mappings[93] = new CodePageEntry(0x00DD, 221);
                mappings[94] = new CodePageEntry(0x0162, 222);
                mappings[95] = new CodePageEntry(0x00DF, 223);
                mappings[96] = new CodePageEntry(0x00D3, 224);
                mappings[97] = new CodePageEntry(0x00DF, 225);
                mappings[98] = new CodePageEntry(0x00D4, 226);
                mappings[99] = new CodePageEntry(0x03C0, 227);
                mappings[100] = new CodePageEntry(0x03A3, 228);
                mappings[101] = new CodePageEntry(0x0148, 229);
                mappings[102] = new CodePageEntry(0x0160, 230);
                mappings[103] = new CodePageEntry(0x0161, 231);
                mappings[104] = new CodePageEntry(0x0154, 232);
                mappings[105] = new CodePageEntry(0x00DA, 233);
                mappings[106] = new CodePageEntry(0x0155, 234);
                mappings[107] = new CodePageEntry(0x03B4, 235);
                mappings[108] = new CodePageEntry(0x00FD, 236);
                mappings[109] = new CodePageEntry(0x00DD, 237);
                mappings[110] = new CodePageEntry(0x0395, 238);
                mappings[111] = new CodePageEntry(0x03A0, 239);
                mappings[112] = new CodePageEntry(0x0111, 240);
                mappings[113] = new CodePageEntry(0x00B1, 241);
                mappings[114] = new CodePageEntry(0x0148, 242);
                mappings[115] = new CodePageEntry(0x00F3, 243);
                mappings[116] = new CodePageEntry(0x00F4, 244);
                mappings[117] = new CodePageEntry(0x0151, 245);
                mappings[118] = new CodePageEntry(0x00F7, 246);
                // 0x00F7 appears in two adjacent entries, with bytes 246 and 247. Encoding gives
                // 246, and both bytes decode to 0x00F7.
                mappings[119] = new CodePageEntry(0x00F7, 247);
                mappings[120] = new CodePageEntry(0x00B0, 248);
                mappings[121] = new CodePageEntry(0x016F, 249);
                mappings[122] = new CodePageEntry(0x00FA, 250);
                mappings[123] = new CodePageEntry(0x0171, 251);
                mappings[124] = new CodePageEntry(0x00FC, 252);
                mappings[125] = new CodePageEntry(0x00B2, 253);
                mappings[126] = new CodePageEntry(0x0163, 254);
                mappings[127] = new CodePageEntry(0x02D9, 255);
                // Bytes 168 and 184 already decode through the entries at indices 40 and 56. These
                // two entries only add encodings for 0xFF1C and 0xFF1E.
                mappings[128] = new CodePageEntry(0xFF1C, 168);
                mappings[129] = new CodePageEntry(0xFF1E, 184);
                break;
            }
        }
    }
}
