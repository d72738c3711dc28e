// Stand-in for ByteDance AppLog's start of the convert module, not served: records the app id it starts with (read
// back through ConfigStore); no activation server is reached.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ConvertParams {
    public void startConvert(Context context, SdkConfig config) {
        ConfigStore.get(context).setAppId(context, config.appId);
    }

    public void startConvertWithActivity(Context context, SdkConfig config, Activity activity) {
        startConvert(context, config);
    }
}
