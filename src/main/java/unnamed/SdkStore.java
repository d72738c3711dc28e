package unnamed;

import android.content.Context;

/** What the SDK keeps across starts: the user id the app set. */
public class SdkStore {
    private static SdkStore instance;
    private final PrefsStore store;

    private SdkStore(Context context) {
        store = new PrefsStore(context, "sdk_store");
    }

    public static synchronized SdkStore getInstance(Context context) {
        if (instance == null) {
            instance = new SdkStore(context.getApplicationContext());
        }
        return instance;
    }

    public void setUserId(String userId) {
        store.putString("user_id", userId);
    }
}
