/*
 * Checks CodePageCodec's static state. setCodePage picks the table that both encode and decode
 * then use, so one character gets different bytes on different pages. A character listed twice
 * encodes to its first entry, while both bytes decode to it, and characters missing from the table
 * encode as '?'.
 */
package app.codepage;

import org.junit.Test;

import app.printer2.CodePage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CodePageCodecTest {

    /**
     * Masks with 0xFF because encode gives signed bytes; for example, 213 comes back as -43 and
     * the mask turns it into 213 again.
     */
    private static int encoded(CodePage page, String character) {
        CodePageCodec.setCodePage(page);
        return CodePageCodec.encode(character)[0] & 0xFF;
    }

    @Test
    public void eachCodePageHasItsOwnTable() {
        assertEquals(213, encoded(CodePage.Standard, "€"));
        assertEquals(170, encoded(CodePage.Est_Europe, "€"));
        assertEquals(240, encoded(CodePage.CP866, "Ё"));
        assertEquals(128, encoded(CodePage.CP1250, "€"));
        assertEquals(128, encoded(CodePage.CP1252, "€"));
        assertEquals(128, encoded(CodePage.CP1253, "€"));
        assertEquals(170, encoded(CodePage.CP9999, "€"));
        // Decode uses the page set last, which is CP9999 here.
        assertEquals("€", CodePageCodec.decode(new byte[]{(byte) 170}));
    }

    @Test
    public void firstEntryWinsAndAsciiPassesThrough() {
        CodePageCodec.setCodePage(CodePage.Standard);
        assertArrayEquals(new byte[]{'A', (byte) 184}, CodePageCodec.encode("A\u015E"));
        // Both 184 and 158 decode to Ş, yet encode chose 184, the first entry.
        assertEquals("\u015E\u015E", CodePageCodec.decode(new byte[]{(byte) 184, (byte) 158}));
    }

    @Test
    public void unmappedCharactersBecomeQuestionMarks() {
        CodePageCodec.setCodePage(CodePage.CP1252);
        assertArrayEquals(new byte[]{'a', 63, 'b'}, CodePageCodec.encode("a\u4E2Db"));
    }
}
