package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The SDK's request listeners: volley's, with the error handed over as onError. */
public final class Callbacks {
    private Callbacks() {
    }

    public interface SuccessListener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
