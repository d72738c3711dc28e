/*
 * Groups what the app can ask of the user service: the current user, two callback ways to get user
 * info, login listeners, an Ali account binding, creation and refresh times, and a one-value JSON
 * post.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK's user service (implemented by UserSessionManager, registered by ServiceLocator.init). */
public interface UserService {
    UserInfo getUserInfo();

    void fetchUserInfo(ResponseCallbacks.ResponseSuccessCallback<UserInfo> onSuccess, ResponseCallbacks.ResponseErrorCallback onError);

    void loadUserInfo(ResponseCallbacks.ResponseSuccessCallback<UserInfo> onSuccess, ResponseCallbacks.ResponseErrorCallback onError);

    void addLoginListener(LoginListener listener);

    boolean isAliBound();

    void bindAliAccount(String aliUserId);

    long getCtime();

    long getRefreshTime();

    /**
     * Of the two times, only the refresh time can be set.
     */
    void setRefreshTime(long time);

    /**
     * Takes one String, where UserApi.postParams takes a map.
     */
    void postParams(String value, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError);
}
