/*
 * An abstract ad-loading chain on top of CachedAdManager that keeps its loaded ads and loaders in
 * a pool (adStore, an AdDispatcher built around this chain). A call to release resets the pool and
 * its logging, then either stops, hands off to initialize when shouldLoad says so, or asks
 * scheduler for ads. The loaded list reaches onAdsLoaded, which stores it in loadedAds and the
 * pool and then calls startRequest. startRequest makes firstLoader the primary loader, or falls
 * back to initialize when isEmpty finds nothing. The attach and remove hooks update the pool
 * before and after the superclass handles the loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AdLoadChain extends CachedAdManager {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Built once in the constructor and used by every pool operation below, so it is never null
     * after construction.
     */
    public final AdLoaderPool adStore;
    /**
     * Not set by the constructor; it must be assigned before reset or release runs, because reset
     * calls it directly.
     */
    public AdProvider scheduler;
    public String requestId;
    /**
     * The last list given to onAdsLoaded. It is null before the first load and after destroy, and
     * isEmpty treats null or an empty list as empty.
     */
    public List<AdCandidate> loadedAds;
    public RemoteAdInfoFactory.RemoteAdInfo remoteInfo;

    public AdLoadChain(SessionState2 psConfig, PositionConfigBean freqLimit) {
        super(psConfig);
        this.enabled = true;
        adStore = new AdDispatcher(this);
    }


    /**
     * 加载结束回调，写入数据到广告池
     */
    private void onAdsLoaded(List<AdCandidate> ads) {
        long startTime = System.currentTimeMillis();

        // This is stored before startRequest runs, because startRequest calls isEmpty, which reads
        // loadedAds to choose between starting the chain and calling initialize.
        loadedAds = ads;
        adStore.addAds(ads);
        startRequest();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();

        DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + requestId + StringDecoder.decode(""));
        //清除字段数据
        reset();
        // 过期则返回
        if (isExpired()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984525L) {
                System.out.println(duration + "");
            }
            return;
        }

        // When the subclass wants this, the empty callback and initialize run in place of a
        // scheduler request, and onAdsLoaded is not reached on this path.
        if (shouldLoad()) {
            DebugLog.warn(logTag, requestId + StringDecoder.decode(""));
            onEmptyCallback();
            initialize();

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984525L) {
                System.out.println(duration + "");
            }
            return;
        }

        // 请求广告，结果交给onAdsLoaded
        scheduler.loadAds(ads -> {
            onAdsLoaded(ads);
        });

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 清除广告池
     */
    @Override
    public void onIdle() {
        long startTime = System.currentTimeMillis();

        adStore.release();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isHigherPrice(AdLoader newLoader, AdLoader oldLoader) {
        long startTime = System.currentTimeMillis();

        // The answer comes entirely from the pool's replaceLoader; no price comparison happens in
        // this class.
        boolean result = adStore.replaceLoader(newLoader, oldLoader);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void scheduleLoad() {
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取tag
     */
    public String getTag(){
        long startTime = System.currentTimeMillis();

        String tag = TAG;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return tag;
    }

    @Override
    public void addObserverLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        //当前loader个数小于最大允许loader个数时放入广告池
        if (strategy.getCount() < sortOrder && hasNoCycle()) {
            DebugLog.infoBanner(logTag, adSlotId +
                    StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + sortOrder + StringDecoder.decode(""));
            adStore.updateLoader(loader, strategy.getCount());
        } else if (hasNoCycle() && sortOrder > 1 && strategy.getCount() >= sortOrder) {
            DebugLog.infoBanner(logTag, adSlotId +
                    StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + sortOrder + StringDecoder.decode(""));
        } else if (hasNoCycle() && sortOrder <= 1) {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    public boolean isExpired() {
        long startTime = System.currentTimeMillis();

        // Fixed at false here, so the early return in release is taken only when a subclass
        // overrides this.
        boolean result = false;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void initialize() {
        long startTime = System.currentTimeMillis();

        // The walk follows the loader list from firstLoader through nextLoader and only logs each
        // loader with its pool key. super.initialize runs whatever this check returns.
        if (isNetworkAvailable()) {
            DebugLog.debug(getTag(), adSlotId + StringDecoder.decode(""));
            for (AdLoader loader = firstLoader; loader != null; loader = loader.nextLoader()) {

                String itemId = adStore.getLoaderKey(loader);
                DebugLog.debug(getTag(), adSlotId + StringDecoder.decode("") + loader.loaderName() + StringDecoder.decode("") + loader.platformAdId + StringDecoder.decode("") + itemId);
            }
            if (bestLoader != null) {
                DebugLog.info(getTag(), adSlotId + StringDecoder.decode("") + bestLoader.loaderName() + StringDecoder.decode("") + bestLoader.platformAdId + StringDecoder.decode("") + bestLoader.loaderPrice() + StringDecoder.decode(""));
            }
            DebugLog.debug(getTag(), adSlotId + StringDecoder.decode(""));
        }
        super.initialize();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();

        // Short-circuits, so a list of size 0 counts as empty just as null does. For example, a
        // two-item loadedAds list is still empty when super.isEmpty is true.
        boolean result = super.isEmpty() || loadedAds == null || loadedAds.size() == 0;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // Marked with false before the superclass removal and added with false after it;
        // onLoaderAttached follows the same order with true.
        adStore.markLoaded(loader, false);
        super.onLoaderRemoved(loader);
        adStore.addLoader(loader, false);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    public boolean isNetworkAvailable() {
        long startTime = System.currentTimeMillis();

        // Returns DebugLog's logging flag, so the loader dump in initialize appears only when that
        // flag is on.
        boolean result = DebugLog.getLoggingEnabled();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void onEmptyCallback() {
        long startTime = System.currentTimeMillis();


        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onLoaderAttached(AdLoader ad) {
        long startTime = System.currentTimeMillis();

        adStore.markLoaded(ad, true);
        super.onLoaderAttached(ad);
        adStore.addLoader(ad, true);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    public void reset() {
        long startTime = System.currentTimeMillis();

        // The pool is cleared before it is rebound to the current log tag and slot id. The
        // scheduler gets the same tag, so a null scheduler fails here.
        adStore.clear();
        adStore.bindLoader(logTag, adSlotId, getTag());
        scheduler.setLogInfo(getTag(), adSlotId);


        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // A loader the superclass rejects still counts as ready if it reports itself showable.
        boolean result = super.isLoaderReady(loader) || loader.isShowable();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 在onAdsLoaded之后调用，把广告池中的loader接入加载链
     */
    public void startRequest() {
        long startTime = System.currentTimeMillis();

        // After destroy, nothing is touched: pending loaders, the pool and the primary loader stay
        // as they are.
        if (destroyed) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984525L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Cleared before the empty check, so both the initialize path and the start path begin
        // with no pending loaders.
        pendingLoaders.clear();
        if (isEmpty()) {
            DebugLog.debug(logTag, adSlotId +
                    StringDecoder.decode(""));
            initialize();

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984525L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Non-empty path: the request id is logged, the pool is fully cleared, and firstLoader
        // becomes the primary loader.
        logBuffer.append(requestId).append(StringDecoder.decode(""));
        adStore.clearAll();
        loaders.primary = firstLoader;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();

        // The superclass is torn down first, then the pool. loadedAds is set to null, so isEmpty
        // reports true afterwards.
        super.destroy();
        adStore.destroy();
        loadedAds = null;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void clearLoaders(boolean preserveBest) {
        long startTime = System.currentTimeMillis();



        // This override does no clearing, so the superclass's clearing never runs for this chain,
        // whatever preserveBest holds.
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Decides in release whether to skip the scheduler request and go to onEmptyCallback and
     * initialize.
     */
    public abstract boolean shouldLoad();

    public abstract boolean hasAvailable();

    @Override
    public boolean hasNewLoaders() {
        long startTime = System.currentTimeMillis();

        // 需要广告池状态满足且允许多个loader
        boolean result = adStore.isEmpty() && sortOrder > 1;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 该adloader在adStore中
     */
    @Override
    public boolean canReach(AdLoader ad) {
        long startTime = System.currentTimeMillis();

        // Reachability means membership in the pool and nothing more.
        boolean result = adStore.containsLoader(ad);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984525L) {
            System.out.println(duration + "");
        }
        return result;
    }

}
