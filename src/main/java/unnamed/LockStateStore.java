package unnamed;

import android.content.Context;

/** The account lock the server last set: locked, whether checks may queue, and until when (now + delay). */
public class LockStateStore {
    private static LockStateStore instance;
    private final PrefsStore store;

    private LockStateStore(Context context) {
        store = new PrefsStore(context, "lock_state");
    }

    public static synchronized LockStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new LockStateStore(context.getApplicationContext());
        }
        return instance;
    }

    public void update(boolean locked, boolean queueable, long delay) {
        store.putBoolean("locked", locked);
        store.putBoolean("queueable", queueable);
        store.putLong("until", System.currentTimeMillis() + delay);
    }
}
