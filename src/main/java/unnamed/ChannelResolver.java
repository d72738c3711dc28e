package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The channel info packed into the app's APK: the JSON that channel packaging puts in the APK Signing Block under
 * id 0x71777777 ({"channel": ..., other keys}). Null when the APK holds none.
 */
public final class ChannelResolver {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private ChannelResolver() {
    }

    public static String readChannel(Context context) {
        return readValue(context, "channel");
    }

    public static String readValue(Context context, String key) {
        JSONObject info = readInfo(context.getApplicationInfo().sourceDir);
        return info == null || !info.has(key) ? null : info.optString(key);
    }

    private static JSONObject readInfo(String apkPath) {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            // End of central directory: the last record starting with 0x06054b50 (a comment of up to 64 KB may follow it)
            int tailLength = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer tail = read(apk, length - tailLength, tailLength);
            int eocd = -1;
            for (int i = tailLength - 22; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDir = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
            // The signing block ends right before the central directory: size (8), magic "APK Sig Block 42" (16)
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new JSONObject(new String(value, StandardCharsets.UTF_8));
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
