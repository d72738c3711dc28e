package androidx.core.text.util;

import android.util.Base64;

import com.talratra.guang.convert.Convert;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecoder;

/** The app's request/response body encoding (kept in this package by the app): AES/ECB/PKCS5 with Base64. */
public class EncodeUtils {
    private static final String KEY = StringDecoder.decode("");

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /** Encrypts a request body; null when it can't be done (e.g. no key). */
    public static String aEn3(String content) {
        return Convert.aes(content, KEY);
    }

    /** Decrypts a response body; null when it can't be done (no body, no key, or not this encoding). */
    public static String aDe3(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
