package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the SDK's account sign-in (not rebuilt here): signed in only when an account module (AuthApi) says
 * so; no sign-out is ever reported, and signing out or clearing the account has nothing to act on.
 */
public final class PrefManager {
    private static PrefManager instance;

    public interface LogoutCallback {
        void onResult(boolean loggedOut);
    }

    private PrefManager() {
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return SdkFacade.isUserLoggedIn();
    }

    /** Whether the account was signed out elsewhere. */
    public void queryLogout(LogoutCallback callback) {
        callback.onResult(false);
    }

    public void logout(Activity activity) {
    }

    public void clear(Runnable onSuccess, Runnable onError) {
    }
}
