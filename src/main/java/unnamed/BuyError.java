package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/** A failed purchase step: a code (HTTP status, or the app's own -1/0/2/3) and a message. */
public class BuyError {
    private final int code;
    private final String message;

    public BuyError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BuyError fromVolleyError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        return new BuyError(response != null ? response.statusCode : -1, error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
