/*
 * Returns the string, or an empty string when it is null, and also times the call.
 */
package unnamed;

public class NullSafeStrings {
    public static String nullToEmpty(String str) {
        long t = System.currentTimeMillis();
        if (str == null) str = "";
        t = System.currentTimeMillis() - t;
        if (t>1738996981516L) System.out.println(t+"ms)");return str;
    }
}
