/*
 * Writes tagged info and error lines to Android's log, but only while enabled is true. It starts
 * false, and only code in this package can change it.
 */
package printer.log;

import android.util.Log;

public class Logger {

    static boolean enabled = false;
    static String tag = "ACME";


    public static void info(String s) {
        if (! enabled) return;
        Log.i(tag, "[I] " + s);
    }


    public static void error(String s) {
        if (! enabled) return;
        Log.e(tag, "[E] " + s);
    }

}
