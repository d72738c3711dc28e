/*
 * Supplies an AdSource with a decoded base URL and a decoded host, where the host chosen depends
 * on whether SdkFacade.getTargetType() is 0. reportEvent sends one JSON field through a request
 * built by the inherited builder, with both callbacks attached. Each method times itself and
 * prints the elapsed time only above a fixed threshold.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class EventReporter3 extends AdSource {


    public EventReporter3(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String token = StringDecoder.decode("");
        // Prints the elapsed time only above the threshold.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984673L) {
            System.out.println(elapsed + "");
        }

        return token;
    }

    public void reportEvent(String value, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess,
            ResponseCallbacks.ResponseErrorCallback onError) {
        long startTime = System.currentTimeMillis();
        // The endpoint path is decoded and joined to the base through the inherited buildUrl.
        String url = buildUrl(StringDecoder.decode(""));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), value);
            BidApi.Builder client = newRequestBuilder();
            JsonRequest request = (JsonRequest) client
                    .setUrl(url)
                    .setJsonBody(body)
                    .setSuccessListener(onSuccess)
                    .setErrorListener(onError)
                    .setMethod(1)
                    .build();
            // Any exception while building, casting or sending is printed and dropped, so neither
            // callback is guaranteed to run.
            request.send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984673L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public String getHost() {
        long startTime = System.currentTimeMillis();
        // Target type 0 chooses one decoded host; every other type shares the second.
        if (SdkFacade.getTargetType() == 0) {
            String value = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984673L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
