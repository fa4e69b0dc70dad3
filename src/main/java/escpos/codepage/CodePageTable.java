/*
 * Holds the printer code-page table that CodePageEncoder uses and maps a code-page number to a
 * Java charset name. Each row is {code page number, selector byte written after a switch, flag
 * choosing the switch prefix}. findPageIndex searches rows by their first column, and codePageName
 * turns that column into the name passed to String.getBytes.
 */
package escpos.codepage;

public class CodePageTable {
    /**
     * This field is public and not final, and getCodePages returns this same array object, so any
     * change made through either is seen by every later caller.
     */
    public static int[][] CODE_PAGES;

    static {
        // new int[3] starts zeroed, so the first row is {437, 0, 1}.
        int[] defaultPage = new int[3];
        defaultPage[0] = 437;
        defaultPage[2] = 1;
        // Several rows hold 0 as their number, and codePageName has no case for 0, so those rows
        // encode as IBM437. Only the last two rows have flag 0, which makes encodeText use the
        // KANJI_OFF prefix for them.
        CODE_PAGES = new int[][]{defaultPage, new int[]{850, 2, 1}, new int[]{860, 3, 1}, new int[]{863, 4, 1}, new int[]{865, 5, 1}, new int[]{858, 19, 1}, new int[]{290, 1, 1}, new int[]{0, 6, 1}, new int[]{0, 7, 1}, new int[]{851, 11, 1}, new int[]{853, 12, 1}, new int[]{857, 13, 1}, new int[]{737, 14, 1}, new int[]{28597, 15, 1}, new int[]{1252, 16, 1}, new int[]{866, 17, 1}, new int[]{852, 18, 1}, new int[]{874, 20, 1}, new int[]{0, 21, 1}, new int[]{0, 22, 1}, new int[]{0, 23, 1}, new int[]{0, 24, 1}, new int[]{0, 25, 1}, new int[]{0, 26, 1}, new int[]{0, 30, 1}, new int[]{0, 31, 1}, new int[]{720, 32, 1}, new int[]{755, 33, 1}, new int[]{855, 34, 1}, new int[]{861, 35, 1}, new int[]{862, 36, 1}, new int[]{864, 37, 1}, new int[]{869, 38, 1}, new int[]{28592, 39, 1}, new int[]{28605, 40, 1}, new int[]{1098, 41, 1}, new int[]{1118, 42, 1}, new int[]{1119, 43, 1}, new int[]{1125, 44, 1}, new int[]{1250, 45, 1}, new int[]{1251, 46, 1}, new int[]{1253, 47, 1}, new int[]{1254, 48, 1}, new int[]{1255, 49, 1}, new int[]{1256, 50, 1}, new int[]{1257, 51, 1}, new int[]{1258, 52, 1}, new int[]{1048, 53, 1}, new int[]{18030, 1, 0}, new int[]{949, 2, 0}};
    }

    /**
     * Linear scan that returns the first row whose first column equals targetCode, so with
     * duplicates the earliest row wins; it returns -1 when none matches. Example:
     * findPageIndex(CODE_PAGES, 866) returns 15.
     */
    public static int findPageIndex(int[][] pages, int targetCode) {
        int length = pages.length;
        for (int i = 0; i < length; i++) {
            if (pages[i][0] == targetCode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any number without a case, including 437 and 0, returns IBM437.
     */
    public static String codePageName(int codePage) {
        switch (codePage) {
            // These numbers, along with 851 and 853 below, map to an empty name rather than to the
            // IBM437 default.
            case 11:
            case 18:
            case 42:
                return "";

            case 290:
                return "IBM290";

            case 720:
                return "x-IBM720";

            case 737:
                return "x-IBM737";

            case 775:
                return "IBM775";

            case 850:
                return "IBM850";

            case 851:
                return "";

            case 852:
                return "IBM852";

            case 853:
                return "";

            case 855:
                return "IBM855";

            case 857:
                return "IBM857";

            case 858:
                return "IBM00858";

            case 860:
                return "IBM860";

            case 861:
                return "IBM861";

            case 862:
                return "IBM862";

            case 863:
                return "IBM863";

            case 864:
                return "IBM864";

            case 865:
                return "IBM865";

            case 866:
                return "IBM866";

            case 869:
                return "IBM869";

            case 874:
                return "x-IBM874";

            case 949:
                return "x-IBM949";

            case 1048:
                return "KZ-1048";

            case 1098:
                return "x-IBM1098";

            case 1118:
                return "x-IBM1118";

            case 1119:
                return "x-IBM1119";

            case 1125:
                return "x-IBM1125";

            case 1250:
                return "windows-1250";

            case 1251:
                return "windows-1251";

            case 1252:
                return "windows-1252";

            case 1253:
                return "windows-1253";

            case 1254:
                return "windows-1254";

            case 1255:
                return "windows-1255";

            case 1256:
                return "windows-1256";

            case 1257:
                return "windows-1257";

            case 1258:
                return "windows-1258";

            case 18030:
                return "GB18030";

            case 28592:
                return "ISO-8859-2";

            case 28597:
                return "ISO-8859-7";

            case 28605:
                return "ISO-8859-15";

            default:
                return "IBM437";
        }
    }

    public static int[][] getCodePages() {
        return CODE_PAGES;
    }
}
