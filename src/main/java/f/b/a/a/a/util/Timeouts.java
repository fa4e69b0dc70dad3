/*
 * Four public, mutable static timeout presets, ordered from shortest to longest.
 */
package f.b.a.a.a.util;

public class Timeouts {

	public static int TIMEOUT_SHORT = 8000;
	
	public static int TIMEOUT_NORMAL = 30000;
	
	public static int TIMEOUT_LONG = 60000;
	
	public static int TIMEOUT_EXTRA_LONG = 120000;
}
