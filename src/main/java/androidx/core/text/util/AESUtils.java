package androidx.core.text.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecoder;

/** The app's AES helper (kept in this package by the app): encrypts device fields and signs request times. */
public class AESUtils {
    private static final String KEY = StringDecoder.decode("");

    /** AES/ECB/PKCS5 of the text, Base64 without wrapping; null when it can't be done (e.g. no key). */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Lower-case hex MD5 of the time followed by the secret. */
    public static String generateSign(long time, String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((time + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
