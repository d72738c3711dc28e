/*
 * One eagerly built instance forwards each event name and its properties unchanged to the Sensors
 * Data instance for the given context.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/** Hands the SDK's statistics events to the app's analytics (Sensors). */
public final class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    public void dispatch(Context context, String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(eventName, properties);
    }
}
