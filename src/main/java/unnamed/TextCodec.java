package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The pay parameters the server sends for the pay SDKs come Base64-encoded. */
public class TextCodec {
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
