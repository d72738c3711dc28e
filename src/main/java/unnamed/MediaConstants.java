/*
 * Holds string constants, decoded when the class initializes, and static helpers that test paths,
 * URIs and file names against them. The prefix checks compare case-sensitively and return false
 * for null input. The endsWith checks lowercase the argument first and dereference it without a
 * null check. Two helpers cut a tail out of a string and fall back to a default if that throws.
 * classify sorts a URI into one of three kinds, which sameKind compares.
 */
package unnamed;

import android.text.TextUtils;

public final class MediaConstants {

    public static final String PREFIX_A = StringDecoder.decode("");
    public static final String VALUE_A = StringDecoder.decode("");

    public static final String VALUE_B = StringDecoder.decode("");
    public static final String VALUE_C = StringDecoder.decode("");
    public static final String PREFIX_J = StringDecoder.decode("");
    public static final String PREFIX_K = StringDecoder.decode("");

    public static final String PREFIX_L = StringDecoder.decode("");
    private static final String PREFIX_B = StringDecoder.decode("");
    public static final String VALUE_D = StringDecoder.decode("");
    private static final String SPECIAL_PREFIX = StringDecoder.decode("");
    private static final String PREFIX_C = StringDecoder.decode("");
    private static final String SUFFIX_E = StringDecoder.decode("");
    private static final String SUFFIX_LOWER = StringDecoder.decode("");
    private static final String SUFFIX_D = StringDecoder.decode("");
    private static final String SUFFIX_C = StringDecoder.decode("");
    private static final String EXTENSION_A = StringDecoder.decode("");
    private static final String EXTENSION_B = StringDecoder.decode("");
    private static final String SUFFIX_B = StringDecoder.decode("");
    private static final String VALUE_E = StringDecoder.decode("");
    public static final String SUFFIX_A  = StringDecoder.decode("");
    public static final String SUFFIX_DEFAULT  = StringDecoder.decode("");
    public static final String SUFFIX_N = StringDecoder.decode("");

    public static final String SUFFIX_D_PUBLIC = StringDecoder.decode("");
    public static final String SUFFIX_O = StringDecoder.decode("");

    public static final String VALUE_F = StringDecoder.decode("");

    public static final String SUFFIX_F = StringDecoder.decode("");
    public static final String PREFIX_D = StringDecoder.decode("");
    public static final String SUFFIX_G = StringDecoder.decode("");

    public static final String SUFFIX_H = StringDecoder.decode("");
    public static final String SUFFIX_I = StringDecoder.decode("");
    public static final String SUFFIX_J = StringDecoder.decode("");

    public static final String PREFIX_E = StringDecoder.decode("");

    public static final String PREFIX_F = StringDecoder.decode("");
    public static final String PREFIX_G = StringDecoder.decode("");
    public static final String PREFIX_H = StringDecoder.decode("");
    public static final String PREFIX_I = StringDecoder.decode("");
    public static final String SUFFIX_K = StringDecoder.decode("");
    public static final String SUFFIX_L = StringDecoder.decode("");
    public static final String SUFFIX_M = StringDecoder.decode("");

    public static boolean startsWithSpecialPrefix(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SPECIAL_PREFIX);
    }

    public static String getPrefixA() {
        return PREFIX_A;
    }

    public static String getSuffixLower() {
        return SUFFIX_LOWER;
    }

    public static boolean startsWithPrefixAOrSpecial(String path) {
        // Either prefix is enough; a null or empty path gives false.
        return !TextUtils.isEmpty(path) && (path.startsWith(PREFIX_A) || path.startsWith(SPECIAL_PREFIX));
    }

    public static boolean endsWithSuffixLower(String file) {
        // Matching ignores the input's case but not SUFFIX_H's, since only the argument is
        // lowercased.
        return file.toLowerCase().endsWith(SUFFIX_H);
    }


    public static String getExtensionA() {
        return EXTENSION_A;
    }

    public static boolean endsWithKnownSuffix(String type) {
        // Lowercases type once per test against four suffixes; the last suffix is decoded on each
        // call rather than held in a field.
        return type.toLowerCase().endsWith(SUFFIX_DEFAULT) || type.toLowerCase().endsWith(SUFFIX_A) || type.toLowerCase().endsWith(SUFFIX_N)  || type.toLowerCase().endsWith(StringDecoder.decode(""));
    }

    /**
     * Returns "" when the marker is absent, or when a null dir makes the try throw.
     */
    public static String getAfterLast(String dir) {
        String tail = "";
        try {
            final String marker = StringDecoder.decode("");
            final int i = dir.lastIndexOf(marker);
            if (i != -1) {
                // The cut starts one character past where the marker begins.
                tail = dir.substring(i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tail;
    }

    public static String getPrefixB() {
        return PREFIX_B;
    }
    public static String getSuffixB() {
        return SUFFIX_B;
    }

    public static boolean startsWithKnownPrefix(String path) {
        // Tests the start against PREFIX_C, SUFFIX_E and SUFFIX_LOWER, in that order, through
        // their getters.
        return !TextUtils.isEmpty(path) && (path.startsWith(getPrefixC()) || path.startsWith(getSuffixE()) || path.startsWith(getSuffixLower()));
    }

    public static String getValueE() {
        return VALUE_E;
    }

    public static boolean startsWithPrefixC(String path) {
        // classify returns 3 for this same prefix.
        return path != null && path.startsWith(PREFIX_L);
    }

    public static boolean endsWithSuffixC(String file) {
        return file.toLowerCase().endsWith(SUFFIX_D_PUBLIC);
    }

    public static String getValueA() {
        return VALUE_A;
    }

    public static boolean startsWithPrefixD(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Empty or null input returns false before any prefix is decoded.
        return uri.startsWith(StringDecoder.decode(""));
    }

    public static boolean startsWithEitherPrefix(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return uri.startsWith(StringDecoder.decode("")) || uri.startsWith(StringDecoder.decode(""));
    }

    public static boolean equalsIgnoreCaseValue(String mark) {
        // Compares case-insensitively, unlike the startsWith checks.
        return mark != null && mark.equalsIgnoreCase(SUFFIX_C);
    }

    public static String getTrailingPart(String uri) {
        String part="";
        try {
            final String start = StringDecoder.decode("");
            // Keeps the text from the last occurrence of start onward, marker included, then
            // applies the replace. If start is absent, lastIndexOf gives -1 and substring throws,
            // as a null uri does, so SUFFIX_DEFAULT is returned.
            part = uri.substring(uri.lastIndexOf(start)).replace(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return SUFFIX_DEFAULT;
        }
        return part;
    }


    public static String getSuffixC() {
        return SUFFIX_C;
    }

    public static boolean startsWithPrefixE(String path) {
        // classify returns 2 for this same prefix.
        return path != null && path.startsWith(PREFIX_K);
    }

    public static String getSuffixD() {
        return SUFFIX_D;
    }

    public static boolean endsWithSuffixE(String file) {
        return file.toLowerCase().endsWith(SUFFIX_O);
    }

    public static boolean equalsEitherValue(String path) {
        // Uses exact, case-sensitive equality against SUFFIX_D or a second decoded value.
        return path != null && (path.equals(SUFFIX_D) || path.equals(StringDecoder.decode("")));
    }

    public static boolean startsWithPrefixF(String path) {
        return path != null && path.startsWith(PREFIX_J);
    }

    public static String getPrefixC() {
        return PREFIX_C;
    }

    public static boolean endsWithAnySuffix(String file) {
        return file.toLowerCase().endsWith(SUFFIX_F) || file.toLowerCase().endsWith(SUFFIX_G);
    }

    public static boolean sameKind(String a, String b) {
        // A null or empty a matches any b.
        if (TextUtils.isEmpty(a)) {
            return true;
        }

        // Two unrecognised strings both classify as 1 and so match. A PREFIX_K string against a
        // PREFIX_L string gives 2 versus 3, which is false.
        return classify(a) == classify(b);
    }

    public static String getSuffixE() {
        return SUFFIX_E;
    }

    // 1 for empty or unrecognised input, 2 or 3 for the two recognised prefixes
    public static int classify(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return 1;
        }
        // PREFIX_K is tested first, so a uri that starts with both prefixes classifies as 2.
        if (uri.startsWith(PREFIX_K)) {
            return 2;
        }
        if (uri.startsWith(PREFIX_L)) {
            return 3;
        }
        return 1;
    }

}
