/*
 * Lets controllers on the same virtual ad position hand over an ad that is already loaded. Each
 * position maps to the last controller registered for it. A newcomer takes the holder's loader if
 * that loader is available and not yet shown; otherwise the newcomer becomes the holder itself.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 虚拟广告位上已加载的广告：同一虚拟广告位先加载好的控制器登记在此，后来的控制器直接接手它的广告。
 */
public final class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, AdLoadController> holders = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 虚拟广告位 vAdPosId 上已有别的控制器持有可用广告时，把它交给 controller 并返回 true；
     * 否则登记 controller 为该广告位的持有者。
     */
    public boolean tryLoadFromCache(String vAdPosId, AdLoadController controller) {
        if (TextUtils.isEmpty(vAdPosId) || controller == null) {
            return false;
        }
        AdLoadController holder = holders.get(vAdPosId);
        // A controller registering again for its own position never takes its own loader.
        if (holder != null && holder != controller) {
            AdLoader loader = holder.getAvailableLoader();
            if (loader != null && loader.isAvailable() && !loader.hasShown()) {
                // The newcomer replaces the old holder for this position before receiving the
                // loader.
                holders.put(vAdPosId, controller);
                controller.setAdLoader(loader);
                return true;
            }
        }
        // With no usable ad, the caller is still registered as holder, and false tells it to load
        // its own ad.
        holders.put(vAdPosId, controller);
        return false;
    }

    public boolean contains(AdLoadController controller) {
        return holders.containsValue(controller);
    }

    public void notifyReleased(AdLoadController controller) {
        // Collection.remove on the map's values removes one mapping that holds this controller. A
        // controller registered under two positions stays in the other.
        holders.values().remove(controller);
    }
}
