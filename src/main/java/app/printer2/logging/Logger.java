/*
 * Sends info and error lines, each with a level prefix, to the Android log under one tag, but only
 * while enabled is true.
 */
package app.printer2.logging;

import android.util.Log;

public class Logger {

	static String tag = "CUSTOM";
	static boolean enabled = false;

	public static void info(String message) {
		if (!enabled)
			return;
		Log.i(tag, "[I] " + message);
	}

	public static void error(String message) {
		if (!enabled)
			return;
		Log.e(tag, "[E] " + message);
	}

}
