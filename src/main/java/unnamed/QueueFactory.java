/*
 * Makes one Volley queue on the first call and returns it afterwards, built on the application
 * context rather than the caller's; synchronized so that concurrent first calls still create only
 * one.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The SDK's one volley request queue. */
public final class QueueFactory {
    private static RequestQueue queue;

    private QueueFactory() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
