/*
 * Two helpers: plain concatenation, and a StringBuilder seeded with a string.
 */
package unnamed;

public class StringUtils {
    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
