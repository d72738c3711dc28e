package androidx.core.text.util;

import com.talratra.guang.convert.Convert;

import unnamed.StringDecoder;

/** The app's AES helper (kept in this package by the app): encrypts device fields and signs request times. */
public class AESUtils {
    private static final String KEY = StringDecoder.decode("");

    /** AES/ECB/PKCS5 of the text, Base64 without wrapping; null when it can't be done (e.g. no key). */
    public static String encrypt(String text) {
        return text == null ? null : Convert.aes(text, KEY);
    }

    /** Lower-case hex MD5 of the time followed by the secret. */
    public static String generateSign(long time, String secret) {
        return Convert.md5Hex(time + secret);
    }
}
