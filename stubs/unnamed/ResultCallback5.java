// Stand-in for ByteDance AppLog's data observer: told the result of an activation.
package unnamed;

import org.json.JSONObject;

public interface ResultCallback5 {
    void onResult(JSONObject result);
}
