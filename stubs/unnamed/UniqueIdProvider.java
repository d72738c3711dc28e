// Stand-in for the ByteDance convert SDK's app unique id: the source of the id, and the id (the device's Android id).
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class UniqueIdProvider {
    private UniqueIdProvider() {
    }

    public static Pair2<String, String> getUniqueId(Context context, ConvertParams params) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Pair2.of("android_id", id != null ? id : "");
    }
}
