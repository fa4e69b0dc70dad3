/*
 * Maps a code string to a CodeEntry by a case-insensitive linear search over two static lists.
 * findByCode checks an optional override list, cachedEntries, before the built-in table entries,
 * so an element in the override list hides a built-in row with the same code. Both lists are
 * static and shared by every caller, and the built-in table is built once when the class
 * initializes. Each row gives CodeEntry a code, an integer, a boolean and a Timeouts constant, but
 * lookups read only the code. A code found in neither list yields null rather than an exception,
 * so callers must test the result.
 */
package app.codes;

import f.b.a.a.a.util.Timeouts;
import java.util.Arrays;
import java.util.List;

/**
 * Lookup table of known codes.
 */
public class CodeTable {
    /**
     * Optional list searched ahead of the built-in table; while it is null or empty, every lookup
     * falls straight through to entries. Because it is consulted first, an element placed here
     * takes precedence over a built-in row with the same code, and among its own elements the one
     * at the lowest index wins.
     */
    private static List<CodeEntry> cachedEntries = null;

    // Searches cachedEntries first (when present), then the built-in table.
    public static CodeEntry findByCode(String code) {
        // The null test must come first: short-circuit && then never calls isEmpty() or size() on
        // a null list, which would throw NullPointerException. An empty list would only run zero
        // iterations, so the isEmpty test changes no result and just skips the loop.
        if (cachedEntries != null && !cachedEntries.isEmpty()) {
            // Index-based scan in list order that returns on the first match, so if a code
            // appeared twice the earlier element would be returned and the later one never
            // reached.
            for (int i = 0; i < cachedEntries.size(); i++) {
                CodeEntry entry = cachedEntries.get(i);
                // equalsIgnoreCase returns false for a null argument, so findByCode(null) matches
                // nothing here and in the second loop, and the method ends by returning null. The
                // call is made on entry.code, so an element whose code field is null would throw
                // NullPointerException instead. Case folding matters only for codes containing
                // letters; for all-digit codes it gives the same answer as equals.
                if (entry.code.equalsIgnoreCase(code)) return entry;
            }
        }
        // Fallback scan of the built-in table, reached when the cached list is null, empty or has
        // no match. The table is grouped by leading digit but not fully sorted: for example "1403"
        // and "6512" sit after "9900" near the end. A linear scan is therefore needed, and a
        // binary search would first require sorting the list.
        for (int i = 0; i < entries.size(); i++) {
            // For the Arrays.asList table get(i) is a constant-time array read, so a lookup costs
            // one string comparison per row scanned. A code listed near the end, such as "6605",
            // is compared against every row before it.
            CodeEntry entry = entries.get(i);
            // Returns the row object held in the table itself, not a copy, so repeated lookups of
            // the same code hand every caller the same instance. Example: findByCode("1002") with
            // no cached list skips the first loop, walks "0001" through "1001" without a match,
            // and returns the row created with 36 and true.
            if (entry.code.equalsIgnoreCase(code)) return entry;
        }
        // Reached only when neither list holds the code, including for null input and strings of
        // another length. Example: findByCode("0010") returns null because the table goes from
        // "0009" straight to "0011".
        return null;
    }

    /**
     * Built-in table, created once during class initialization. Arrays.asList returns a fixed-size
     * list backed by its array, so add or remove throws UnsupportedOperationException while set
     * replaces a row in place. Static initializers run before any call to findByCode from another
     * class, so such a call sees the list already filled even though it is declared below the
     * method. A new row can go anywhere in the list, but an existing row with the same code placed
     * earlier would shadow it. Only each row's code is read by this class; the other three
     * arguments go to CodeEntry unused here.
     */
    private static List<CodeEntry> entries = Arrays.asList(
        new CodeEntry("0001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0002", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0003", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0004", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0005", 5, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("0006", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0007", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("0008", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0009", 2, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("0011", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("0012", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("0013", 20, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("0014", 4, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("1001", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1002", 36, true, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1003", 61, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1004", 88, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1005", 32, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1006", 32, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1007", 14, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1008", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1009", 2, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1010", 11, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1011", 2, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1012", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1013", 32, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1015", 40, true, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1016", 3, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1017", 25, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1018", -1, true, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1019", 11, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1020", -1, true, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1021", 2, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1023", 4, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1030", -1, true, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1104", 8, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1105", 9, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1109", 5, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1111", 6, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1112", 5, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1113", 9, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1209", 6, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1213", 18, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1215", 20, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1270", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1309", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1409", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1410", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1510", 30, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1511", 36, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1512", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1513", 0, false, Timeouts.TIMEOUT_EXTRA_LONG),
        new CodeEntry("1514", 13, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1515", 18, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1516", 4, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1517", 74, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1518", 9, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("2001", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2002", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("2003", 0, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("2004", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("2005", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2006", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2007", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2008", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("2102", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2103", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2201", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2202", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("2203", 0, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("3001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3002", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3003", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3004", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3005", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3006", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3007", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3008", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3009", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3010", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3011", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3012", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3013", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3014", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3015", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3016", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3017", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3018", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3020", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3021", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3022", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3024", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3025", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3026", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3101", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3111", 4, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3116", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3201", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3203", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3301", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3302", 0, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("4001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4002", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4003", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4004", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4005", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4006", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4007", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("4008", -1, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("5001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5002", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5003", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5004", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5005", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5006", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5007", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("5008", -1, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("6000", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6015", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6301", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6302", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6500", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6501", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6502", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6503", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6504", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6505", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6506", 0, false, Timeouts.TIMEOUT_EXTRA_LONG),
        new CodeEntry("6507", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6508", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6509", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6510", 103, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6801", 1, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("7001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7002", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7005", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7006", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7007", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7008", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7009", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7010", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7011", 0, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("7012", 33, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7013", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7101", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7102", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7103", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7104", 5, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7106", 10, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7109", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7110", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7114", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7202", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7302", -1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7400", 2, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("7401", 2, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7402", 12, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7403", 0, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("7405", 3, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("7407", 16, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7408", 2, false, Timeouts.TIMEOUT_NORMAL),
        new CodeEntry("7409", 3, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7410", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7411", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7412", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7413", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7414", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7415", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7416", 2, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7417", 123, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("8001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8002", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8003", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8004", 32, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8005", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8006", 36, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8007", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("8008", 5, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("9000", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("9001", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("9002", 0, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("9007", 32, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("9059", 0, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("9100", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("9103", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("9104", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("9105", 0, false, Timeouts.TIMEOUT_LONG),
        new CodeEntry("9106", 0, false, Timeouts.TIMEOUT_LONG),

        new CodeEntry("9900", 0, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("1403", 85, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1404", 102, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1405", 29, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1406", 29, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1407", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("1505", 20, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3401", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3501", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3404", 14, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3405", 14, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3407", 14, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7108", 1, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("3019", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6607", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6601", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6602", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6603", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6511", 20, false, Timeouts.TIMEOUT_SHORT),

        new CodeEntry("6512", 112, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("7406", 0, false, Timeouts.TIMEOUT_SHORT),
        new CodeEntry("6605", 0, false, Timeouts.TIMEOUT_SHORT)
    );
}
