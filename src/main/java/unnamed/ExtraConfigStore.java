package unnamed;

import android.text.TextUtils;

/** Keeps the extra config the SDK server last sent. */
public class ExtraConfigStore {
    public static void update(String extraConfig) {
        if (!TextUtils.isEmpty(extraConfig)) {
            new PrefsStore(SdkFacade.getApplication(), "sdk_store").putString("extra_config", extraConfig);
        }
    }
}
