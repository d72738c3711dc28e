package unnamed;

/**
 * Entry point of the app's hidden strings. The hiding itself is not part of this tree: every member hands
 * back what it is given, so a hidden (empty) value stays empty and the code's own fallbacks take over.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String getHostString(String value) {
        return value;
    }

    public static String base64Decode(String value) {
        return value;
    }

    public static String 解密聚合字符(String value) {
        return value;
    }

    public static String 曓嚫曓嚫曓(String value) {
        return value;
    }

    public static String 解(String value) {
        return value;
    }
}
