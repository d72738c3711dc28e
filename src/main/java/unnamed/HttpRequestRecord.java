/*
 * Holds one HTTP request's details and turns them into JSON for a Recorder. toJson collects the
 * connection's request headers, joining each header's values with commas. It then adds the owner's
 * appId, the network id, url, body data, method byte and time.
 */
package unnamed;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequestRecord implements Recorder.JsonProvider {
    public final RequestTracker owner;
    public final HttpURLConnection connection;
    public final String networkId;
    public final String url;
    public final JSONObject data;
    public final byte method;
    public final long time;

    public HttpRequestRecord(RequestTracker owner, HttpURLConnection connection, String networkId, String url, JSONObject data, byte method, long time) {
        this.owner = owner;
        this.connection = connection;
        this.networkId = networkId;
        this.url = url;
        this.data = data;
        this.method = method;
        this.time = time;
    }


    @Override
    public Object toJson() {
        JSONObject result = new JSONObject();
        final JSONObject headerData = new JSONObject();
        try {

            // getRequestProperties throws IllegalStateException once the connection is connected.
            // The empty catch then returns whatever was put so far, here an empty object.
            final Map<String, List<String>> map = connection.getRequestProperties();
            if (!map.isEmpty()) {
                final Set<Map.Entry<String, List<String>>> entries = map.entrySet();
                for (Map.Entry<String, List<String>> entry : entries) {
                    // A header with values [a, b] becomes "a,b".
                    headerData.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                }
            }

            result.put("appId", owner.config.appId);
            result.put("nid", networkId);
            result.put("url", url);
            result.put("data", data);
            result.put("header", headerData);
            result.put("method", method);
            result.put("time", time);
        } catch (Throwable e) {

        }
        return result;
    }
}
