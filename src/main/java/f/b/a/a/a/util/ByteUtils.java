/*
 * Static helpers that convert between signed Java bytes and their 0 to 255 unsigned values, move
 * data between byte arrays and Byte lists, and take a command code from the front of a command
 * string.
 */
package f.b.a.a.a.util;

import app.printer2.PrinterException;

import java.util.ArrayList;
import java.util.List;

public class ByteUtils {

	/**
	 * Values of 128 and above wrap into the negative range, for example 200 becomes 200 - 256 =
	 * -56; the input is not range-checked.
	 */
	public static byte toSignedByte(int b) {
		if (b < 128)
			return (byte) b;
		else
			return (byte) (b - 256);
	}

	/**
	 * Inverse of toSignedByte: -56 becomes -56 + 256 = 200.
	 */
	public static int toUnsignedInt(byte ub) {
		if (ub >= 0)
			return ub;
		else
			return ub + 256;
	}

	/**
	 * A Java char is never negative, so the result is the character's code unchanged.
	 */
	public static int charToInt(char ch) {
		if (ch >= 0)
			return ch;
		else
			return ch + 256;
	}

	// Returns the first four characters, or an empty string if the command is shorter
	public static String getCommandCode(String extendedCommand) throws PrinterException {
		// An empty command fails with code 2, while lengths 1 to 3 fall through to the empty
		// result.
		if (extendedCommand.isEmpty())
			throw new PrinterException(2L, "Invalid extendedCommand. It must be not empty");

		if (extendedCommand.length() >= 4)
			return extendedCommand.substring(0, 4);
		else
			return "";
	}

	public static List<Byte> toByteList(byte[] array) {
		List<Byte> result = new ArrayList<Byte>();
		for (Byte b : array)
			result.add(b);
		return result;
	}

	/**
	 * Each Byte is unboxed, so a null element in source throws NullPointerException.
	 */
	public static byte[] toByteArray(List<Byte> source) {
		byte[] result = new byte[source.size()];
		for (int i = 0; i < source.size(); i++) {
				result[i] = source.get(i);
		}
		return result;
	}

}
