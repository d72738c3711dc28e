package unnamed;

import org.json.JSONObject;

/** The account module's requests, when an account module is present (see ServiceLocator). */
public interface AuthApi {
    void request(String method, AuthCallback callback);

    void requestWithParams(String method, String params, AuthCallback callback);

    boolean isLoggedIn();

    String getToken();

    long getExpireTime();

    interface AuthCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
