/*
 * Adds a "cdid" entry to a JSON object, using the id IdUtils returns for the config's
 * sideBarStyleId. It reports false and leaves the JSON untouched when that id is empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidInfoProvider extends InfoProvider {

    public final DeviceIdConfig config;

    @Override
    public boolean fill(JSONObject json) throws JSONException {
        String id = IdUtils.getId(this.config.sideBarStyleId);
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        json.put("cdid", id);
        return true;
    }

    public CdidInfoProvider(DeviceIdConfig idConfig) {
        super(true, false);
        this.config = idConfig;
    }

    @Override
    public String getKey() {
        return "Cdid";
    }
}
