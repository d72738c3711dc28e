package com.talratra.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecoder;

/**
 * The SDK's body coding: encode/decode is Base64 of the UTF-8 text; encrypt is AES/ECB/PKCS5 with the SDK key,
 * Base64 without wrapping; a request body is signed with the lower-case hex MD5 of the body followed by the secret.
 * Each hands back null when it can't be done (no key, or not this coding).
 */
public final class Convert {
    private static final String KEY = StringDecoder.decode("");
    private static final String SECRET = StringDecoder.decode("");

    private Convert() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(JSONObject json) {
        return json == null ? null : encode(json.toString());
    }

    public static String encodeObject(JSONObject json) {
        return encode(json);
    }

    public static String encodeString(String text) {
        return encode(text);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encrypt(String text) {
        return text == null ? null : aes(text, KEY);
    }

    /** AES/ECB/PKCS5 of the text with the key, Base64 without wrapping; null when it can't be done. */
    public static String aes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(JSONObject json) {
        return json == null ? null : encrypt(json.toString());
    }

    public static String signRequestBody(String body) {
        return md5Hex((body != null ? body : "") + SECRET);
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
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
