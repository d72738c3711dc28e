package unnamed;

import com.android.volley.VolleyError;

public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    public interface ResponseSuccessCallback<T> {
        void onResponse(T response);
    }

    public interface ResponseErrorCallback {
        void onError(VolleyError error);
    }
}
