// Stand-in for the ByteDance convert SDK's click info look-up: the click id kept by ConfigStore.
package unnamed;

import android.content.Context;

public final class ClickInfoProvider {
    private ClickInfoProvider() {
    }

    public static ClickInfo getClickInfo(Context context) {
        return ConfigStore.get(context).getClickInfo();
    }
}
