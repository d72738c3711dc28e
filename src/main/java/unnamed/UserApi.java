package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stands in for the SDK's account server API (sign-in is not rebuilt): every request answers with an error,
 * and UserSessionManager takes its own error path (no signed-in user).
 */
public class UserApi {

    public UserApi(Context context) {
    }

    public void login(String userId, String token, String nickname, String avatarUrl,
                      ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        onError.onError(new VolleyError());
    }

    public void fetchUserInfo(ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        onError.onError(new VolleyError());
    }

    public void queryUserInfo(ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        onError.onError(new VolleyError());
    }

    public void postParams(Map<String, String> params,
                           ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        onError.onError(new VolleyError());
    }
}
