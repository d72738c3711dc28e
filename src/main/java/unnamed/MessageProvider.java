package unnamed;

import android.content.Context;

/** The SDK's message center, when a message module is present (see ServiceLocator). */
public interface MessageProvider {
    void checkUnreadMessage(UnreadCallback callback);

    void openMessageCenter(Context context);

    interface UnreadCallback {
        void onResult(Boolean hasUnread);
    }
}
