/*
 * Builds two printer byte sequences from a PrinterSettings object. buildFontCommand pairs
 * FontParams prefixes with values for style bits, weight, size, position and line spacing.
 * buildStyleCommands emits a fixed header followed by single-byte switches. Both collect bytes in
 * a ByteList, return its array and keep no state between calls.
 */
package escpos.codepage;

import f.b.b.a.a.session.PrinterSettings;
import printer.bytes.ByteList;
import printer.bytes.ByteUtil;
import app.bluetooth.printer.FontParams;
import printer.log.Logger;

public class FontCommands {
    public static byte[] buildFontCommand(PrinterSettings settings, int x, int y) {
        // widthTable[n] is n × 16 and heightTable[n] is n, so size packs the alignment index into
        // the high nibble and the font index into the low nibble. Both indexes must be 0 to 7.
        // Example: font 2 and alignment 3 give 2 | 48 = 50.
        int[] widthTable = new int[8];
        widthTable[1] = 16;
        widthTable[2] = 32;
        widthTable[3] = 48;
        widthTable[4] = 64;
        widthTable[5] = 80;
        widthTable[6] = 96;
        widthTable[7] = 112;
        int[] heightTable = new int[8];
        heightTable[1] = 1;
        heightTable[2] = 2;
        heightTable[3] = 3;
        heightTable[4] = 4;
        heightTable[5] = 5;
        heightTable[6] = 6;
        heightTable[7] = 7;
        ByteList result = new ByteList();
        // Style bits: nonzero line spacing sets 1, isItalic sets 8, isBold sets 64 and isReverse
        // sets 128.
        int flags = 0;
        if (settings.getLineSpacing() != 0) {
            Logger.info("Font - Type B");
            flags = 1;
        }
        if (settings.isItalic()) {
            Logger.info("Font - Bold");
            flags |= 8;
        }
        if (settings.isBold()) {
            Logger.info("Font - Italic");
            flags |= 64;
        }
        if (settings.isReverse()) {
            Logger.info("Font - Underline");
            flags |= 128;
        }
        result.addAll(ByteUtil.concatByte(FontParams.STYLE_FLAGS, flags));
        result.addAll(ByteUtil.concatByte(FontParams.WEIGHT, settings.getBarcodeType()));
        int height = heightTable[settings.getFont()];
        int size = height | widthTable[settings.getAlignment()];
        Logger.info("Font - Size " + size);
        result.addAll(ByteUtil.concatByte(FontParams.SIZE, size));
        // Positions go low byte then high byte, so x = 300 gives 44 then 1. A y of -1 leaves out
        // the Y position entirely.
        result.addAll(ByteUtil.concatTwoBytes(FontParams.POSITION_X, x & 255, x >> 8));
        if (y != -1) {
            result.addAll(ByteUtil.concatTwoBytes(FontParams.POSITION_Y, y & 255, y >> 8));
        }
        // The brightness setting is the value sent as line spacing.
        int lineSpacing = settings.getBrightness();
        Logger.info("Font - Line Spacing " + lineSpacing);
        result.addAll(ByteUtil.concatByte(FontParams.LINE_SPACING, lineSpacing));
        return result.toByteArray();
    }

    public static byte[] buildStyleCommands(PrinterSettings settings, int x, int y) {
        // resetStyle is a single zero byte. It and the four fixed bytes always come first,
        // followed by one switch each for isItalic, isReverse, nonzero alignment and nonzero font,
        // in that order.
        int[] resetStyle = new int[1];
        int[] setFontB = {2};
        int[] sizeOn = {1};
        int[] boldOn = {3};
        int[] underlineOn = {27, 81};
        ByteList result = new ByteList();
        result.addAll(ByteUtil.toByteArray(resetStyle));
        result.addAll(ByteUtil.toByteArray(new int[]{7, 4, 27, 113}));
        if (settings.isItalic()) {
            result.addAll(ByteUtil.toByteArray(boldOn));
            Logger.info("Font - Bold");
        }
        if (settings.isReverse()) {
            result.addAll(ByteUtil.toByteArray(underlineOn));
            Logger.info("Font - Underline");
        }
        if (settings.getAlignment() != 0) {
            result.addAll(ByteUtil.toByteArray(setFontB));
        }
        if (settings.getFont() != 0) {
            result.addAll(ByteUtil.toByteArray(sizeOn));
        }
        return result.toByteArray();
    }
}
