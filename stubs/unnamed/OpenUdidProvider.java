// Stand-in for the OpenUDID the ByteDance convert SDK reports: a random id made once and kept on the device.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OpenUdidProvider {
    private OpenUdidProvider() {
    }

    public static synchronized String getOpenUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openudid", id).apply();
        }
        return id;
    }
}
