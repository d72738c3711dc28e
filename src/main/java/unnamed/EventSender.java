package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SDK request report (EventReporter2.submitRequest) to the SDK server's report service. The static send is
 * the convert module's launch event: ByteDance's convert server can't be reached here, so that event is only logged.
 */
public class EventSender extends AdSource {
    public EventSender(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void send(int eventType, String opId, String title, String slotName, String description,
                     Callbacks.SuccessListener<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventType", eventType);
            body.put("opId", opId);
            body.put("title", title);
            body.put("slotName", slotName);
            body.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequestBuilder().setUrl(buildUrl(StringDecoder.decode(""))).setJsonBody(body)
                .setSuccessListener(onSuccess).setErrorListener(onError).build().execute();
    }

    public static void send(JSONObject event, String tag) {
        Log.d(tag, "event not sent (no convert server): " + event);
    }
}
