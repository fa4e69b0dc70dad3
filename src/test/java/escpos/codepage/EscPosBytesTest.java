/*
 * Checks, byte for byte, the ESC/POS sequences that FontCommands builds from a PrinterSettings,
 * and the bytes CodePageEncoder writes for text against the CodePageTable pages: how it switches
 * character tables, and what it writes for characters it cannot map.
 */
package escpos.codepage;

import org.junit.Test;

import f.b.b.a.a.session.PrinterSettings;

import static org.junit.Assert.assertArrayEquals;

/** The bytes that the drivers send for fonts and text. */
public class EscPosBytesTest {

    /**
     * Casts each int to a byte, so values above 127, such as 0x8A or 200, keep their low eight
     * bits and become negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void fontCommandCarriesTheSettings() throws Exception {
        PrinterSettings settings = new PrinterSettings();
        settings.setItalic(true);
        settings.setBold(true);
        // ESC $ carries the position as a low byte then a high byte: 44 + 1 × 256 = 300, the
        // second argument. With -1 as the third argument no GS $ follows; below, 5 gives GS $ 5 0.
        assertArrayEquals(bytes(27, 33, 72, 27, 69, 0, 29, 33, 0, 27, 36, 44, 1, 27, 51, 64),
                FontCommands.buildFontCommand(settings, 300, -1));
        settings.setFont(2);
        settings.setAlignment(3);
        settings.setBarcodeType(1);
        settings.setReverse(true);
        assertArrayEquals(bytes(27, 33, 200, 27, 69, 1, 29, 33, 50, 27, 36, 0, 0, 29, 36, 5, 0, 27, 51, 64),
                FontCommands.buildFontCommand(settings, 0, 5));
    }

    @Test
    public void styleCommandsAddOnlyTheSettingsThatAreOn() throws Exception {
        PrinterSettings settings = new PrinterSettings();
        assertArrayEquals(bytes(0, 7, 4, 27, 113), FontCommands.buildStyleCommands(settings, 0, 0));
        settings.setItalic(true);
        settings.setReverse(true);
        settings.setAlignment(1);
        settings.setFont(1);
        assertArrayEquals(bytes(0, 7, 4, 27, 113, 3, 27, 81, 2, 1), FontCommands.buildStyleCommands(settings, 0, 0));
    }

    @Test
    public void textSelectsTheFirstCodePageThatMapsEachCharacter() {
        // The table switch 28 37 0 27 116 n is sent only when the table changes: plain ASCII goes
        // out as is, and the second è reuses table 0 without a new switch.
        int[][] pages = CodePageTable.getCodePages();
        // è is in page 437 (table 0); € first in page 858 (table 19)
        assertArrayEquals(bytes('a', 28, 37, 0, 27, 116, 0, 0x8A, 'b', 0x8A, 28, 37, 0, 27, 116, 19, 0xD5),
                CodePageEncoder.encodeText("aèbè€", pages, 0, null));
    }

    @Test
    public void unmappedCharacterBecomesQuestionMark() {
        int[][] pages = CodePageTable.getCodePages();
        assertArrayEquals(bytes('a', '?'), CodePageEncoder.encodeText("aè", pages, 1, null));
        assertArrayEquals(bytes(28, 37, 0, 27, 116, 0, '?'), CodePageEncoder.encodeText("\uD800", pages, 0, null));
    }
}
