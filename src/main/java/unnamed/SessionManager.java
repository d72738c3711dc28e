/*
 * Reads the account token through an AuthApi from ServiceLocator on each call, giving null when
 * none is found. Reads the session id from SdkFacade, giving null before any session is set.
 */
package unnamed;

import android.content.Context;

/** The account session token, from the account module when one is present (SdkFacade's AuthApi). */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public interface TokenCallback {
        void onToken(String token);
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public String getToken() {
        AuthApi auth = ServiceLocator.get(AuthApi.class);
        return auth != null ? auth.getToken() : null;
    }

    /**
     * Calls back at once, on the caller's thread, with getToken's current value; no request is
     * sent.
     */
    public void refresh(Context context, TokenCallback callback) {
        callback.onToken(getToken());
    }

    public static String getSessionId() {
        SessionInfo info = SdkFacade.getSessionInfo();
        return info != null ? info.getSessionId() : null;
    }
}
