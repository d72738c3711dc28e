/*
 * A singleton AdSource for report calls: send() sends a JSON body to a fixed path under
 * getBaseUrl(), and reportWithParams() adds the report name to the params before sending with no
 * listeners. The instance is made on the first getInstance() call, from the SdkFacade application.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the SDK's reports (a JSON body) to its server's report service. */
public final class RequestDispatcher extends AdSource {
    private static RequestDispatcher instance;

    private RequestDispatcher() {
        super(SdkFacade.getApplication());
    }

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void send(JSONObject body, Callbacks.SuccessListener<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
        newRequestBuilder().setUrl(buildUrl(StringDecoder.decode(""))).setJsonBody(body)
                .setSuccessListener(onSuccess).setErrorListener(onError).build().execute();
    }

    /** A named report with its parameters. */
    public void reportWithParams(String name, JSONObject params) {
        // The caller's params object itself gains the name, not a copy; null params start from an
        // empty object.
        JSONObject body = params != null ? params : new JSONObject();
        try {
            body.put(StringDecoder.decode(""), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No listeners are passed, so success and failure both go unobserved here.
        send(body, null, null);
    }
}
