/*
 * Runs one ad position from request to display. A public mode method zeroes the stateFlags
 * bitmask, ORs in its bits and calls requestAd. requestAd sends bit 0x40 to onConfigLoaded, bit
 * 1024 to loadHighEcpmAd, and every other mode to processPositionConfig with the cached position
 * config. processPositionConfig may reuse a cached or bid loader, backfill, or ask
 * PositionConfigManager for a config; AdLoadListener receives that config and passes it to
 * dispatchRequest, which builds the loader chain. The paths share the chain head, the per-key
 * AdCacheEntry map, the released and destroyed flags and the AdListener3 wrapper. Display goes
 * through loadInternal or showAdInternal, and release tears the controller down so later requests
 * return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * 广告位加载控制器
 */
public class AdLoadController {



    private static final int FLAG_ACTIVE = 1;

    /**
     * Bit value 2. resetState and resetState2 add it through this name, and isRetryAllowed tests
     * the same bit through the literal 2, so it selects the retry branch of processPositionConfig.
     */
    private static final int FLAG_CACHED = 1 << 1;

    /**
     * Bit value 4, tested by canShow2. isPreloadAllowed and setEcpmHolder use the same bit through
     * the literal 4, so canShow2 and isPreloadAllowed always agree.
     */
    private static final int FLAG_CACHED2 = 1 << 2;

    /**
     * Bit value 128, tested by both isClosed and isClicked. While it is set, AdLoadListener's
     * loadAd and onError return at once, because both start with an isClosed check.
     */
    private static final int FLAG_EXPIRED = 1 << 7;


    private static final int SIZE_8 = 8;

    private static final int SIZE_16 = 16;

    private static final int SIZE_32 = 32;

    private static final int SIZE_64 = 64;

    private static final int SIZE_256 = 256;

    private static final int SIZE_512 = 512;

    private static final int SIZE_1024 = 1024;

    private static final int BUFFER_SIZE_LARGE = 2048;

    @Deprecated
    public static final String DEPRECATED_TEXT = StringDecoder.decode("");

    public static long TIMEOUT_MILLIS = 5000L;

    /**
     * Static, so every controller shares one logger. The static log helpers and AdSlotBridge reach
     * it through getRegistry.
     */
    private static final AdLogger logger = new AdLogger();

    /**
     * Per-controller AdManager, created from positionId2 in the constructor. It receives bind,
     * load-time, cache and failure calls, and getEventDispatcher exposes it to the nested classes.
     */
    private final AdManager adCacheHelper;

    /**
     * Bound to the main looper. scheduleLoad posts the delayed finishRelease here, and both
     * cancelTimeout and a new scheduleLoad clear every pending message with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler;

    /**
     * Mutable cache key returned by getCacheKey and passed to the store factories and
     * commitLoaderForKey. processPositionConfig, loadAdFromSources and AdLoadListener.loadAd each
     * reassign it, so its value depends on which of them ran last.
     */
    public String positionId;

    /**
     * Resolved position id, fixed in the constructor. It is the id AdPositionManager maps the slot
     * id to when that slot is registered there, otherwise the slot id itself. It keys config
     * lookups, reports and the AdManager.
     */
    private final String positionId2;


    /**
     * Read only by scheduleRelease. finishRelease and cancelTimeout reset it from true to false
     * with compareAndSet, which leaves it untouched when it is already false.
     */
    private final AtomicBoolean destroyed;

    /**
     * Set by the private releaseResources. isLoading and isDestroyed both return it, so after
     * teardown requestAd, showAdInternal and both show overloads stop early.
     */
    private final AtomicBoolean destroyed2 = new AtomicBoolean();


    // ad option
    private AdSlot2 adConfig;

    /**
     * Extra listeners handed to the AdListener3 wrapper when registerAdListener builds it;
     * addListener appends here. Being a CopyOnWriteArrayList, it can be iterated while another
     * thread adds to it.
     */
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Request time passed to setHighEcpmConfig. loadHighEcpmAd copies it into the device-id
     * position state before the item is processed.
     */
    private long configTime;

    /**
     * The raw slot id when AdPositionManager knows it, else null. It is sent as the platform in
     * position requests and as the scene in LoadParams.
     */
    private String adPlatform;

    /**
     * Position type from the latest config; setRetryCount also writes it. Its text form is what
     * getStatusText, getStatusLabel and getLoadCountAsString return, and loadAdFromSources uses
     * that text as a store key.
     */
    private int adPositionType;

    private String adPositionTypeName;


    /**
     * Always set in the constructor through registerAdListener. Success, failure, close and clear
     * callbacks of this class all go through this wrapper.
     */
    private AdListener3 adListener;

    /**
     * Virtual position id taken from the config. When it is non-empty it overrides positionId2 in
     * getEffectivePositionId, and it is the key passed to AdCacheManager.tryLoadFromCache.
     */
    private String vAdPosId;

    /**
     * Set by setHighEcpmConfig. loadHighEcpmAd feeds it to an AdLoadListener, and getBidLimitEcpm
     * reads its bidLimitEcpm field.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;


    /**
     * Mode bitmask. The mode setters zero it, OR in their bits and call applyStateFlags; the
     * is/has queries test bits through hasFlag. A value of zero makes showAdInternal and
     * requestAd(Activity, int, config) return without doing anything.
     */
    private int stateFlags = 0;

    /**
     * Per-key AdCacheEntry, created on demand by getOrCreatePositionState. Keys include source
     * types, position names, placement ids and the device id, all sharing this one map.
     */
    private final Map<String, AdCacheEntry> loaderMap = new ConcurrentHashMap<>();

    /**
     * Reset to false by requestAd. When true, getAvailableLoader replaces a missing or expired
     * chain loader with the head of fetchBestLoaders.
     */
    private boolean closed = false;


    // ad instance
    private boolean released;

    /**
     * Set to null by the private releaseResources. cloneController falls back to the application
     * context when it finds this null.
     */
    private Context context;

    /**
     * Source type given to the last processPositionConfig call. It is reused in selection logs, in
     * loader creation through the stats reporter, and in failure reports.
     */
    private String alternateId;

    /**
     * Log tag built from positionId2 in the constructor. setPendingKey replaces it; getScene and
     * getLogKey return it.
     */
    private String logTag;

    /**
     * Set true by the wrapper's onAdClosed and false by its onAdFailed and onAdLoaded and by
     * dispatchRequest. Only the debug warning in dispatchRequest reads it.
     */
    private boolean loading;

    /**
     * adShowTime from setHighEcpmConfig, returned by getLastLoadTime. AdLoadListener uses it as
     * the report timestamp while bit 0x40 is set.
     */
    private long lastRequestTime;

    /**
     * Uptime stamped when processPositionConfig starts. dispatchRequest subtracts it from the
     * current uptime to fill LoadParams.timeout.
     */
    private long lastLoadTime;

    /**
     * Chosen once by getStatsReporter from the flags set at its first call, then returned on every
     * later call, even if the flags or positionId change.
     */
    private AdStatsReporter2 cachedRepository;

    private AdReportInfo clock;

    /**
     * Loader handed in by setAdLoader. Backfill in processPositionConfig and AdLoadListener uses
     * it, and so do getSourceType and isChainHeadReady.
     */
    private AdLoader currentLoader;

    /**
     * Head of the current loader chain. prepareRequest, reportAdShown and runWithListener replace
     * it, and dispatchRequest destroys the old head before asking for a new one.
     */
    private AdLoaderChain chainHead;


    /**
     * Loader picked for display by requestAd(Activity, int, config). loadAd prefers it over the
     * chain's loader when the request keys match and its eCPM is higher.
     */
    private AdLoader currentLoader2 = null;


    private long lastCheckTime;

    /**
     * Set true when a request is prepared or a loader is picked for display, including on the
     * picked loader's own controller; isRequested returns it.
     */
    private boolean preloadEnabled;

    /**
     * Container given at construction or by loadInternal. It supplies the cache id, the attached
     * state, ids and payloads for requests and reports. Teardown sets it to null.
     */
    private AdContainer adCallback2;

    /**
     * Callback that showAdInternal leaves when no cached config exists. AdLoadListener forwards
     * each config result or error to it before doing its own work.
     */
    private AdLoadCallback<PositionConfigBean> adResult;

    /**
     * Progress listener from setAdCallback. onConfigLoaded reads the result it holds.
     */
    private AdProgressListener adCallback;

    /**
     * Debug text collected by appendLog and returned by getLogText. appendLog writes to it only
     * when SdkFacade.isDebugConfig is true.
     */
    private StringBuilder logBuilder;

    public volatile boolean active;

    private static final int SIZE_2 = 2;

    private static final int SIZE_4 = 4;

    private static final int SIZE_128 = 128;

    private static final int SIZE_1 = 1;

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    /**
     * Guards the loading part of processPositionConfig's retry branch so it runs at most once per
     * controller. Only compareAndSet(false, true) touches it, so it is never cleared.
     */
    private final AtomicBoolean loadStarted;

    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");

    /**
     * Cleared in the constructor and by requestAd. The wrapper's onAdFailed sets it when the error
     * text equals one fixed message.
     */
    public volatile boolean adReady;


    @Deprecated
    public static final String TAG = StringDecoder.decode("");


    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    private LoadTracker loadTracker;


    private AdReportInfo reportInfo;

    private static final int FLAG_BIT_2048 = 2048;

    /**
     * Bit 1024, set by setAdCallback and tested by isPendingFlag; requestAd sends this mode to
     * loadHighEcpmAd.
     */
    private static final int FLAG_RETRY_MANUAL = 1024;

    /**
     * Bit 8, set by setAdLoader and tested by isBackfillAllowed.
     */
    private static final int FLAG_CLICKED = 8;

    private static final int FLAG_DESTROYED = 128;

    private String extraInfo;

    private long recordTime;

    private boolean handled = false;

    private int retryCount;

    /**
     * Set by setEcpmHolder. getEcpmValue reads its eCPM, which AdLoadListener stores as the weight
     * of the config record.
     */
    private AdReportInfo ecpmHolder;

    private static final int SIZE_2048 = 2048;

    private static final int FLAG_BACKUP_CACHED = (1 << 2);

    private long loadStartTime;

    private String positionKey;



    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adSlot  广告位配置
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adSlot) {
        // Passes null for both the container and the listener, so the wrapper is built around a
        // null primary listener.
        this(context, adSlot, null, null);
    }


    /**
     * 比较两个广告加载器的优先级
     *
     * @param loader1 加载器1
     * @param loader2 加载器2
     * @return 优先级更高的加载器
     */
    private AdLoader pickBestLoader(AdLoader loader1, AdLoader loader2) {
        // Null-tolerant choice by getPriority: if either loader is null the other is returned, and
        // a tie keeps loader1. Example: priorities 3 and 3 return loader1; priorities 2 and 5
        // return loader2.
        long start = System.currentTimeMillis();
        AdLoader result;

        if (loader2 == null) {
            result = loader1;
        } else if (loader1 == null) {
            result = loader2;
        } else {
            result = loader1.getPriority() >= loader2.getPriority() ? loader1 : loader2;
        }

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * 取消超时
     *
     * @param controller 控制器实例
     */
    public static void triggerLoad(AdLoadController controller) {
        // Static route to cancelTimeout, which drops every pending main-handler message and marks
        // the controller released.
        long start = System.currentTimeMillis();
        controller.cancelTimeout();

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 记录事件
     *
     * @param event 事件内容
     */
    public static void recordEvent(String event) {
        long start = System.currentTimeMillis();
        logger.logEvent(event);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 获取事件分发器
     *
     * @param controller 当前控制器实例
     * @return 事件分发器
     */
    public static AdManager getEventDispatcher(AdLoadController controller) {
        long start = System.currentTimeMillis();
        // The dispatcher is this controller's AdManager, so the nested classes reach its bind and
        // mark calls through this accessor.
        AdManager result = controller.adCacheHelper;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * 根据链表状态设置广告位场景
     *
     * @param positionId 位置ID
     */
    private void reportChainStatus(String positionId) {
        long start = System.currentTimeMillis();
        // Walks from the head through getChild, noting whether some node holds fewer than two
        // loaders and whether some node holds two or more; the walk stops as soon as both have
        // been seen.
        AdLoaderChain node = chainHead;
        // Only the head's type is checked, and this happens before the walk.
        boolean isChildNode = node instanceof WaterfallAdManager;
        boolean hasMultiple = false;
        boolean hasSingle = false;

        // 遍历链表，判断是否存在加载器少于两个或不少于两个的节点
        while (node != null) {
            if (node.countLoaders() < 2) {
                hasSingle = true;
            } else {
                hasMultiple = true;
            }
            if (hasSingle && hasMultiple) {
                break;
            }
            node = node.getChild();
        }

        // The status is one of four fixed texts, chosen by whether a node with two or more loaders
        // exists and whether the head is a WaterfallAdManager.
        String status = hasMultiple ? (isChildNode ? StringDecoder.decode("") : StringDecoder.decode("")) : (isChildNode ? StringDecoder.decode("") : StringDecoder.decode(""));

        // Stored on the position state for the given key; AdLoadListener.scheduleLoad passes its
        // posName here.
        getOrCreatePositionState(positionId).setScene(status);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 应用广告位配置
     *
     * @param config   广告位配置
     * @param platform 广告平台
     */
    private void applyPositionConfig(PositionConfigBean config, String platform) {
        long start = System.currentTimeMillis();
        processPositionConfig(config, platform);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * Writes the scene text into adPositionTypeName and returns the same value, so a caller can
     * chain it.
     */
    public static String setScene(AdLoadController controller, String scene) {
        long start = System.currentTimeMillis();
        controller.adPositionTypeName = scene;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return scene;
    }


    private void loadHighEcpmAd() {
        long start = System.currentTimeMillis();
        // Reached through scheduleLoadTask when bit 1024 is set.
        if (highEcpmItem != null) {
            // The high-eCPM result is keyed by the device id, the same key onConfigLoaded uses for
            // its state.
            String highEcpmPositionId = AdReporter.getDeviceId();
            AdCacheEntry m = getOrCreatePositionState(highEcpmPositionId);
            m.setConfigTime(configTime);
            // A successful item goes into AdLoadListener.loadAd, the same entry point a fetched
            // position config uses. A failed item is reported through onError with code -1 and its
            // errorMsg.
            if (highEcpmItem.isSuccess()) {
                AdLoadListener highEcpmAdListener = new AdLoadListener(this, highEcpmPositionId);
                highEcpmAdListener.loadAd(highEcpmItem);
            } else {
                AdLoadListener highEcpmAdListener = new AdLoadListener(this, highEcpmPositionId);
                highEcpmAdListener.onError(-1, highEcpmItem.errorMsg);
            }
        } else {
            // 处理 highEcpmItem 为 null 的情况
            if (adListener != null) {
                // No item was set, so the caller's listener gets the failure directly, with no
                // position state touched.
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    public static Context getContext(AdLoadController controller) {
        long start = System.currentTimeMillis();
        Context result = controller.context;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * AdLoadListener uses this handler to clear and post the delayed release.
     */
    public static Handler getMainHandler(AdLoadController controller) {
        long start = System.currentTimeMillis();
        Handler result = controller.mainHandler;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * 获取第一个加载器
     *
     * @return 广告加载器
     */
    private AdLoader getFirstLoader() {
        long start = System.currentTimeMillis();
        // Only the first slot of fetchBestLoaders is used, but its selection logging runs on each
        // call.
        AdLoader result = fetchBestLoaders()[0];

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * Static route into the private requestAd(Activity, int, config) overload; the pending
     * adResult callback in showAdInternal calls it.
     */
    public static void showAd(AdLoadController controller, Activity activity, int containerId, PositionConfigBean adPosition) {
        long start = System.currentTimeMillis();
        controller.requestAd(activity, containerId, adPosition);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * Assigns released and returns the same value. scheduleLoad calls it with false before arming
     * the delayed release.
     */
    public static boolean setFinished(AdLoadController controller, boolean released) {
        long start = System.currentTimeMillis();
        controller.released = released;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return released;
    }


    /**
     * Static route to loadAdFromSources. lastAd true is the retry mode, in which the chosen loader
     * is not marked used.
     */
    public static AdLoader createLoader(AdLoadController controller, PositionConfigBean adPosition, boolean lastAd) {
        long start = System.currentTimeMillis();
        AdLoader result = controller.loadAdFromSources(adPosition, lastAd);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * Stores the virtual position id and returns it.
     */
    public static String setSessionId(AdLoadController controller, String vAdPosId) {
        long start = System.currentTimeMillis();
        controller.vAdPosId = vAdPosId;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return vAdPosId;
    }


    /**
     * Static route to reportAdShown; the backfill branch of AdLoadListener uses it.
     */
    public static void bindLoader(AdLoadController controller, PositionConfigBean adPosition, AdLoader loader) {
        long start = System.currentTimeMillis();
        controller.reportAdShown(adPosition, loader);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 记录加载器状态
     *
     * @param status 状态描述
     * @param id     加载器ID
     */
    public static void recordStatus(String status, int id) {
        long start = System.currentTimeMillis();
        logger.logStatus(status, id);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 分发事件
     *
     * @param error 错误信息
     */
    private void dispatchEvent(AdError2 error) {
        // Reports the error to AdManager together with the chain's current loader.
        // scheduleCallback posts this call through ThreadUtil.runOnMain.
        long start = System.currentTimeMillis();
        adCacheHelper.onLoadFailed(this, getAvailableLoader(), error);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 克隆当前控制器创建新实例
     *
     * @param controller 原控制器实例
     * @return 新的控制器实例
     */
    public static AdLoadController cloneController(AdLoadController controller) {
        long start = System.currentTimeMillis();
        // Builds a new controller for the same slot config. It carries over only the context and a
        // copy of the container; flags, chain, listener and position states start fresh, and the
        // three-argument constructor passes a null listener.
        Context context = controller.context;

        // A controller that has been torn down has no context, so the application context is used
        // instead.
        if (context == null) {
            context = SdkFacade.getApplication();
        }

        AdContainer adCallback2 = null;
        if (controller.adCallback2 != null) {
            adCallback2 = controller.adCallback2.copy();
        }

        AdLoadController newController = new AdLoadController(context, controller.adConfig, adCallback2);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return newController;
    }


    /**
     * 获取注册表
     *
     * @return 广告日志
     */
    public static AdLogger getRegistry() {
        long start = System.currentTimeMillis();
        AdLogger result = logger;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * 获取当前加载器
     *
     * @return 当前广告加载器
     */
    public static AdLoader getCurrentLoader(AdLoadController controller) {
        long start = System.currentTimeMillis();
        AdLoader result = controller.currentLoader;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }


    public static void releaseResources(AdLoadController controller) {
        long start = System.currentTimeMillis();
        // Unlike the private releaseResources, this runs finishRelease. It is the target of the
        // delayed post in scheduleLoad.
        controller.finishRelease();

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 安排延迟设置任务
     */
    private void scheduleDeferredSetup() {
        long start = System.currentTimeMillis();
        // Moves onConfigLoaded onto ThreadUtil.runOnMainThread. requestAd reaches this through
        // TaskExecutor when bit 0x40 is set.
        ThreadUtil.runOnMainThread(() -> onConfigLoaded());

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    /**
     * 安排加载任务
     */
    private void scheduleLoadTask() {
        long start = System.currentTimeMillis();
        // Same hop for loadHighEcpmAd. requestAd reaches this when bit 1024 is set.
        ThreadUtil.runOnMainThread(() -> loadHighEcpmAd());

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }


    private void processPositionConfig(@Nullable PositionConfigBean positionConfig, String sourceType) {
        long startTime = System.currentTimeMillis();
        // Stamped before any branch so dispatchRequest can measure the time from here to the chain
        // request.
        this.lastLoadTime = SystemClock.uptimeMillis();
        int requestStrategy;
        // Without a config the strategy is 0, which then feeds getStrategyName, isBiddingStrategy
        // and both request builders.
        if (positionConfig != null) {
            requestStrategy = positionConfig.getBidStrategyType();
        } else {
            requestStrategy = 0;
        }
        DebugLog.debug(logTag,
                StringDecoder.decode("") + getStateFlagsBinary()
                + StringDecoder.decode("") + AdRequest2.getStrategyName(requestStrategy));
        // alternateId tracks the caller's source type for later logs, loader lookups and failure
        // reports.
        this.alternateId = sourceType;
        // Retry branch (bit 2). It reports a LoadEvent, then tries the virtual-id cache and fresh
        // loaders before falling through to the shared steps below.
        if (isRetryAllowed()) {
            LoadEvent event = new LoadEvent();
            event.setPositionId(this.positionId2);
            event.setSourceType(sourceType);
            AdReporter.reportObject(event);
            // The config's ids are copied first, so getEffectivePositionId and the cache lookup
            // below use this config's virtual id.
            if (positionConfig != null) {
                this.vAdPosId = positionConfig.getVAdPosId();
                this.adPositionType = positionConfig.getAdPositionType();
                this.adPositionTypeName = positionConfig.getAdPositionTypeName();
                this.adCacheHelper.bindPosition(positionConfig, sourceType);
                this.positionId = getEffectivePositionId();
                if (!TextUtils.isEmpty(this.vAdPosId)) {
                    // 虚拟广告位已由其他控制器接管时直接结束
                    if (AdCacheManager.getInstance().tryLoadFromCache(this.vAdPosId, this)) {
                        DebugLog.verbose(logTag, this.positionId2 + " " + this.vAdPosId + StringDecoder.decode(""));
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1738996984615L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                    DebugLog.verbose(logTag, this.positionId2 + " " + this.vAdPosId + StringDecoder.decode(""));
                }
            }
            // 同一控制器只允许发起一次加载
            if (!loadStarted.compareAndSet(false, true)) {
                // A repeated call on the same controller logs and returns here, even after
                // release, because loadStarted is never cleared.
                DebugLog.error(logTag, StringDecoder.decode(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1738996984615L) {
                    System.out.println(duration + "");
                }
                return;
            }
            // If some chain node reports not all loaded, and its available loader is not ready,
            // not under the eCPM floor and not usable per AdCandidate, the listener receives
            // onAdLoaded and no new load starts.
            if (!checkChainValid()) {
                AdLoader chainLoader = getAvailableLoader();
                if (chainLoader != null && !chainLoader.isReady() && !isLoaderEcpmBelowLimit(positionConfig, chainLoader) && !AdCandidate.isUsable(chainLoader)) {
                    DebugLog.error(logTag, StringDecoder.decode(""));
                    AdListener3 listener = this.adListener;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1738996984615L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
            // The container's cache id, or null without a container, is saved on the request
            // record before any loader is chosen.
            String requestId = getRequestConfig() != null ? getRequestConfig().getCacheId() : null;
            this.adCacheHelper.saveCache(requestId);

            if (positionConfig != null) {
                this.vAdPosId = positionConfig.getVAdPosId();
                this.adPositionType = positionConfig.getAdPositionType();
                this.adPositionTypeName = positionConfig.getAdPositionTypeName();
                // retry is false here, so the chosen loader is marked used.
                AdLoader adLoader = loadAdFromSources(positionConfig, false);
                // A null loader, or one under the bid eCPM floor, leaves the retry branch and
                // continues with the backfill, direct-load and config-request steps below.
                if (adLoader == null || isLoaderEcpmBelowLimit(positionConfig, adLoader)) {
                    // 继续后续流程
                } else {
                    // prepareRequest builds a chain around this loader, binds the config as manual
                    // and releases the chain.
                    prepareRequest(positionConfig, adLoader, sourceType);
                    // 非竞价策略时继续请求广告位配置
                    if (!AdRequest2.isBiddingStrategy(requestStrategy)) {
                        AdRequest2 req = AdRequest2.builder().setPlatform(this.adPlatform).setPositionId(this.positionId2).setAdPositionType(this.adPositionType).setScene(sourceType).setSourceType(getSourceType()).setLoadStrategy(getLoadStrategyCode()).setBidStrategyType(requestStrategy).build();
                        // This refresh request carries no callback, unlike the request at the end
                        // of this method.
                        PositionConfigManager.getInstance(this.context).requestPosition(req);
                    }
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1738996984615L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
        }

        // Backfill (bit 8) reuses the loader from setAdLoader. The method returns here even when
        // that loader is null and nothing is shown.
        if (isBackfillAllowed() && positionConfig != null) {
            this.vAdPosId = positionConfig.getVAdPosId();
            this.adPositionType = positionConfig.getAdPositionType();
            this.adPositionTypeName = positionConfig.getAdPositionTypeName();
            this.positionId = getEffectivePositionId();
            if (currentLoader != null) {
                reportAdShown(positionConfig, currentLoader);
                DebugLog.verbose(logTag, this.positionId2 + " " + this.vAdPosId + StringDecoder.decode(""));
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984615L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Direct load (bit 512) calls loadAdFromSources in retry mode, so the loader is not marked
        // used. Success is reported as loaded without building a chain here.
        if (isDirectLoadAllowed() && positionConfig != null) {
            this.vAdPosId = positionConfig.getVAdPosId();
            AdLoader adLoader = loadAdFromSources(positionConfig, true);
            if (adLoader != null && !isLoaderEcpmBelowLimit(positionConfig, adLoader)) {
                DebugLog.debug(logTag, this.positionId2 + " " + this.vAdPosId + StringDecoder.decode(""));
                this.adCacheHelper.bindManualConfig(positionConfig);

                AdListener3 listener = this.adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1738996984615L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // 请求广告位配置
        DebugLog.verbose(logTag, StringDecoder.decode("") + this.positionId2 + StringDecoder.decode(""));
        // The request time goes on the state for this source type; AdLoadListener later uses the
        // same key as its posName.
        this.getOrCreatePositionState(sourceType).setRequestTime(SystemClock.uptimeMillis());
        if (positionConfig != null) {
            this.adPositionType = positionConfig.getAdPositionType();
        } else {
            this.adPositionType = 0;
        }
        // The callback is an AdLoadListener keyed by the source type, so the answer re-enters this
        // controller through its loadAd or onError.
        AdRequest2.Builder requestBuilder = AdRequest2.builder()
                .setPlatform(this.adPlatform)
                .setPositionId(this.positionId2)
                .setAdPositionType(this.adPositionType)
                .setScene(sourceType)
                .setSourceType(this.getSourceType())
                .setLoadStrategy(this.getLoadStrategyCode())
                .setBidStrategyType(requestStrategy)
                .setCallback(new AdLoadListener(this, sourceType));
        AdContainer container = this.adCallback2;
        // The cache flag is true only when a container exists and reports itself attached.
        boolean useCache = container != null && container.isAttached();
        AdRequest2 req = requestBuilder.setCacheFlag(useCache).build();
        PositionConfigManager.getInstance(this.context).requestPosition(req);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984615L) {
            System.out.println(duration + "");
        }
    }


    private void scheduleConfigCheck() {
        long startTime = System.currentTimeMillis();
        // The cached config and the device id are read on the calling thread, then
        // processPositionConfig runs with them through ThreadUtil.runOnMainThread. A null config
        // is allowed and ends in a fresh config request.
        PositionConfigBean cached = AdDataCache.findPositionConfig(this.positionId2);
        String dId = AdReporter.getDeviceId();
        ThreadUtil.runOnMainThread(() -> processPositionConfig(cached, dId));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }


    public static AdLoadCallback<PositionConfigBean> getAdResult(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdLoadCallback<PositionConfigBean> ret = controller.adResult;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
        return ret;
    }


    /**
     * Static route to prepareRequest; the retry branch of AdLoadListener.loadAd uses it.
     */
    public static void forwardLoader(AdLoadController controller, PositionConfigBean config, AdLoader loader, String sourceType) {
        long startTime = System.currentTimeMillis();
        controller.prepareRequest(config, loader, sourceType);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }


    public static void logMessage(String tag, boolean withThread) {
        long startTime = System.currentTimeMillis();
        logger.log(tag, withThread);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }


    private AdLoader[] fetchBestLoaders() {
        long startTime = System.currentTimeMillis();
        // The selector's array is read at indexes 0 and 1, and a null array leaves both slots
        // empty.
        AdLoader[] desirable = AdLoaderSelector.selectLoaders(this.positionId2, this, null, true, false);

        AdLoader top = desirable != null ? desirable[0] : null;
        if (top != null) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + top.getPlatformName() + StringDecoder.decode("") + top.getAdSourceId() + StringDecoder.decode("") + top.getPosition() + StringDecoder.decode("") + top.getPriority() + StringDecoder.decode("") + top.getEcpm() + StringDecoder.decode("") + top.getLoaderType() + StringDecoder.decode("") + top.getPlacementName() + StringDecoder.decode("") + this.alternateId);
        }
        AdLoader second = desirable != null ? desirable[1] : null;
        if (second != null) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + second.getPlatformName() + StringDecoder.decode("") + second.getAdSourceId() + StringDecoder.decode("") + second.getPosition() + StringDecoder.decode("") + second.getPriority() + StringDecoder.decode("") + second.getEcpm() + StringDecoder.decode("") + second.getLoaderType() + StringDecoder.decode("") + second.getPlacementName() + StringDecoder.decode("") + this.alternateId);
        }

        AdLoader preOrder = null;
        AdLoader preNat = null;
        // With a cache key (positionId), two more candidates come from the stats reporter, one
        // with flag 0 and one with flag 1.
        String key = getCacheKey();

        if (key != null) {
            preNat = createLoader(key, this.alternateId, 0);
            if (preNat != null) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + preNat.getPlatformName() + StringDecoder.decode("") + preNat.getAdSourceId() + StringDecoder.decode("") + preNat.getPosition() + StringDecoder.decode("") + preNat.getPriority() + StringDecoder.decode("") + preNat.getEcpm() + StringDecoder.decode("") + preNat.getLoaderType() + StringDecoder.decode("") + preNat.getPlacementName() + StringDecoder.decode("") + this.alternateId);
            }
            preOrder = createLoader(key, this.alternateId, 1);
            if (preOrder != null) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + preOrder.getPlatformName() + StringDecoder.decode("") + preOrder.getAdSourceId() + StringDecoder.decode("") + preOrder.getPosition() + StringDecoder.decode("") + preOrder.getPriority() + StringDecoder.decode("") + preOrder.getEcpm() + StringDecoder.decode("") + preOrder.getLoaderType() + StringDecoder.decode("") + preOrder.getPlacementName() + StringDecoder.decode("") + this.alternateId);
            }
        }
        // 按 ECPM 从高到低合并出前两名
        AdLoader[] result = new AdLoader[]{top, second};
        // Each extra candidate is merged into the two slots. At least the head's eCPM makes it the
        // head and moves the old head to second; otherwise, at least the second's eCPM, or an
        // empty second slot, makes it the second, and the entry it pushes out is dropped. Example:
        // 10 and 5 with preNat 7 give 10, 7; preOrder 12 then gives 12, 10.
        if (result[0] != null) {
            if (preNat != null) {
                if (preNat.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = preNat;
                } else if (result[1] == null || preNat.getEcpm() >= result[1].getEcpm()) {
                    result[1] = preNat;
                }
            }
        } else {
            // An empty head is filled directly, and the second slot is left as it was.
            result[0] = preNat;
        }
        if (result[0] != null) {
            if (preOrder != null) {
                if (preOrder.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = preOrder;
                } else if (result[1] == null || preOrder.getEcpm() >= result[1].getEcpm()) {
                    result[1] = preOrder;
                }
            }
        } else {
            result[0] = preOrder;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
        return result;
    }


    private void finishRelease() {
        long startTime = System.currentTimeMillis();
        // Runs from the delayed post armed in scheduleLoad, after the chain's expiry window has
        // passed.
        destroyed.compareAndSet(true, false);
        // If cancelTimeout already ran, released is true and AdCacheManager is not notified.
        if (!released) {
            AdCacheManager.getInstance().notifyReleased(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }


    public static String getRequestId(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        String vAdPosId2 = controller.vAdPosId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
        return vAdPosId2;
    }


    /**
     * Every bit of the mask must be set, so a two-bit mask such as 0x100 | 128 needs both. With
     * stateFlags 0, every non-zero mask fails and a zero mask passes.
     */
    private boolean hasFlag(int flag) {
        long startTime = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 请求加载广告
     */
    private void requestAd() {
        long startTime = System.currentTimeMillis();
        // No request is made before the SDK is initialized; the listener gets a failure instead.
        if (!SdkFacade.isInitialized()) {
            if (this.adListener != null) {
                String reason = StringDecoder.decode("");
                this.adListener.onAdFailed(reason);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // isLoading reports teardown (destroyed2), so any request after release is rejected here.
        if (this.isLoading()) {
            DebugLog.error(this.logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Both per-request markers start again at false before the mode is read.
        adReady = false;
        closed = false;
        // A position listed in the show-count config is refused before anything is reset or
        // requested.
        AdSettings showCountLimit = AdDataCache.getShowCountConfig();
        List<String> positionIds = showCountLimit != null ? showCountLimit.positionIds : null;
        if (positionIds != null && positionIds.size() > 0) {
            if (positionIds.contains(positionId2)) {
                StringDecoder.decode("");
                DebugLog.warn(this.logTag, StringDecoder.decode(""));
                if (this.adListener != null) {
                    this.adListener.onAdFailed(StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984615L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        // The request record is reset before a path is chosen, so each of the three paths below
        // starts from a clean record.
        this.adCacheHelper.reset();

        // Bit 0x40 goes to onConfigLoaded and bit 1024 to loadHighEcpmAd, each through
        // TaskExecutor and then ThreadUtil.runOnMainThread. Every other mode reaches the
        // cached-config path at the end.
        if (this.isReady()) {
            DebugLog.debug(this.logTag, StringDecoder.decode("") + this.positionId2);
            TaskExecutor.getInstance().execute(() -> this.scheduleDeferredSetup());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (this.isPendingFlag()) {
            DebugLog.debug(this.logTag, StringDecoder.decode("") + this.positionId2);
            TaskExecutor.getInstance().execute(() -> this.scheduleLoadTask());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Default path: scheduleConfigCheck reads the cached config and hands it to
        // processPositionConfig.
        TaskExecutor.post(() -> this.scheduleConfigCheck());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns lastRequestTime, which is the adShowTime given to setHighEcpmConfig.
     */
    public static long getLastLoadTime(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        long lastRequestTime2 = controller.lastRequestTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
        return lastRequestTime2;
    }


    private void bindAdRequest(PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        // Needs both the display loader and a chain. The loader is attached to the chain and, when
        // it has its own controller, takes that controller's cache key.
        if (this.currentLoader2 != null && this.chainHead != null) {
            this.currentLoader2.attachTo(this.chainHead);
            if (this.currentLoader2.getController() != null) {
                this.currentLoader2.setCacheKey(this.currentLoader2.getController().getCacheKey());
            } else {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + this.currentLoader2 + StringDecoder.decode("") + this.chainHead);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * ORs bits in without clearing any. Callers that switch mode run resetStateFlags2 first.
     */
    private void addFlag(int flag) {
        long startTime = System.currentTimeMillis();
        stateFlags = stateFlags | flag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Defers dispatchEvent through ThreadUtil.runOnMain. The wrapper's onAdError reaches this
     * through dispatchMessage.
     */
    private void scheduleCallback(AdError2 event) {
        long startTime = System.currentTimeMillis();
        Runnable task = () -> this.dispatchEvent(event);
        ThreadUtil.runOnMain(task);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }


    private void prepareRequest(PositionConfigBean bean, AdLoader loader, String startTimeText) {
        long startTime = System.currentTimeMillis();
        // The snapshot carries this controller, its listener, context and container, plus the
        // config's strategy id and position type, into the chain built below.
        SessionState2 snapshot = new SessionState2();
        snapshot.setDetail(this);
        snapshot.setName(this.positionId2);
        snapshot.setOwner(this.adListener);
        snapshot.setContext(this.context);
        snapshot.setProfile(this.adCallback2);
        snapshot.setLabel(bean.getStgId());
        snapshot.setVersion(bean.getAdPositionType());
        // The third argument, the caller's source type, becomes the snapshot's note.
        snapshot.setNote(startTimeText);
        // Index 0 only for load mode 0; any other mode maps to 1.
        snapshot.setIndex(loader.getLoadMode() == 0 ? 0 : 1);

        // When the loader has its own controller, that controller is marked requested. If that
        // controller has neither bit 4 nor bit 0x40, its record gets one of two fixed user-agent
        // texts, chosen by whether the config came from local cache. With bit 0x40 it gets the
        // module and position names instead.
        AdLoadController controller = loader.getController();
        if (controller != null) {
            controller.preloadEnabled = true;
            if (!controller.canShow2() && !controller.isReady()) {
                if (bean.isLocalCacheConfig()) {
                    loader.getRecord().setUserAgent(StringDecoder.decode(""));
                } else {
                    loader.getRecord().setUserAgent(StringDecoder.decode(""));
                }
            } else if (controller.isReady()) {
                loader.getRecord().setDetail(bean.getModuleId());
                loader.getRecord().setAuthor(bean.getModuleName());
                loader.getRecord().setAdPosName(bean.getAdPosName());
                loader.getRecord().setPositionType(bean.getAdPositionType());
                loader.getRecord().setPositionTypeName(bean.getAdPositionTypeName());
            }
        }

        // The new chain replaces chainHead. release is called on it only after the config has been
        // bound as manual.
        this.chainHead = AdSplashLoader.createAndLoad(snapshot, loader);
        this.preloadEnabled = true;
        this.appendLog(StringDecoder.decode("") + loader.getStats().getRequestTime());
        this.appendLog(StringDecoder.decode("") + loader.getLoadMode());
        this.appendLog(StringDecoder.decode("") + loader.getPlatformName());
        this.appendLog(StringDecoder.decode(""));
        this.appendLog(StringDecoder.decode("") + loader.getStatus());
        this.adCacheHelper.bindManualConfig(bean);
        this.chainHead.release();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }


    private AdLoader loadAdFromSources(PositionConfigBean config, boolean retry) {
        long m = System.currentTimeMillis();
        // Three lookups feed the choice: c is the effective position id, while cpAdPosId and
        // adLoader both hold the position type as text.
        String c = getEffectivePositionId();
        String cpAdPosId = getStatusText();
        String adLoader = getStatusLabel();
        // The container can ask to skip bidding, which turns off the bid-pool lookup.
        boolean loadWithoutWaitBid = getRequestConfig() != null && getRequestConfig().isSkipBidding();
        AdLoader bidLoader;
        AdLoader fetchAd;
        // The bid-pool loader is fetched only when bidding is not skipped and
        // HighEcpmPositionCache allows this position. On a miss, HighEcpmPositionCache is asked to
        // load the position.
        if (!loadWithoutWaitBid
                && HighEcpmPositionCache.getInstance().isPositionAllowed(positionId2, config)) {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            bidLoader = AdCache.getCacheStore().getLoader(cpAdPosId, false);
            if (bidLoader != null) {
                DebugLog.info(logTag,
                        StringDecoder.decode("") + bidLoader.getBidStrategy());
                DebugLog.info(logTag,
                        StringDecoder.decode("") + bidLoader.getCleanEcpm());
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
                HighEcpmPositionCache.getInstance().loadPosition(cpAdPosId);
            }
        } else {
            if (loadWithoutWaitBid) {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            }
            bidLoader = null;
        }
        // The store loader is always created, and good records the store's isLoaded answer for the
        // effective id and position type.
        AdLoader adStrategy = AdCache.getLoaderStore()
                .createLoader(adLoader, getPositionId(), getResolvedId(), false);
        boolean good = AdCache.getLoaderStore().isLoaded(c, adLoader);
        if (adStrategy != null) {
            DebugLog.info(logTag,
                    StringDecoder.decode("") + adStrategy.getBidStrategy()
            );
            DebugLog.info(logTag,
                    StringDecoder.decode("") + adStrategy.getCleanEcpm()
            );
        } else {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
        }
        // The remote source is consulted only when the config enables cache. config is
        // dereferenced here, so a null config throws NullPointerException.
        if (config.isEnableCache()) {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            fetchAd = AdCache.loadRemoteSource().bindLoaders(c);
            if (fetchAd != null) {
                DebugLog.info(logTag,
                        StringDecoder.decode("") + fetchAd.getBidStrategy()
                );
                DebugLog.info(logTag,
                        StringDecoder.decode("") + fetchAd.getCleanEcpm()
                );
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            }
        } else {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            fetchAd = null;
        }
        // Priority decides. The bid and store loaders are compared first, then the remote loader
        // against that winner; on ties fetchAd wins, then bidLoader.
        AdLoader candidate = pickBestLoader(fetchAd, pickBestLoader(bidLoader, adStrategy));
        // A store loader on its own is dropped unless the store reports it loaded. Example: bid
        // and remote both null with isLoaded false give null, even if adStrategy exists.
        if (bidLoader == null && fetchAd == null && !good) {
            DebugLog.debug(logTag,
                    StringDecoder.decode(""));
            candidate = null;
        }
        if (candidate != null) {
            if (bidLoader != null && candidate != bidLoader) {
                // 竞价广告落选时，记录其自身 ecpm 与胜出广告的 ecpm
                bidLoader.getStatistics().setEcpm(bidLoader.getCleanEcpm());
                double ecpm = candidate.getCleanEcpm();
                bidLoader.getStatistics().setWinningEcpm(ecpm);
            }
            DebugLog.info(logTag,
                    StringDecoder.decode("") + candidate.getBidStrategy()
            );

            // In retry mode markUsed is skipped.
            if (!retry) {
                candidate.markUsed();
            }
            // Whatever the source, positionId ends as the effective position id c, because that
            // assignment comes last.
            if (candidate.isFromBidPool()) {
                positionId = cpAdPosId;
            }
            if (candidate.isFromAdGroup()) {
                positionId = adLoader;
            }
            positionId = c;
            long time = System.currentTimeMillis() - m;
            if (time > 1738996984615L) {
                System.out.println(time + "");
            }
            return candidate;
        }

        long time = System.currentTimeMillis() - m;
        if (time > 1738996984615L) {
            System.out.println(time + "");
        }
        return null;
    }


    /**
     * Static route to dispatchRequest. AdLoadListener passes its scheduleLoad as the cleanup.
     */
    public static void requestAd(AdLoadController builder, String positionId, PositionConfigBean config, Runnable cleanup) {
        long sleepThreshold = System.currentTimeMillis();
        builder.dispatchRequest(positionId, config, cleanup);
        long delta = System.currentTimeMillis() - sleepThreshold;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }


    private void reportAdShown(PositionConfigBean a, AdLoader b) {
        long timeout = System.currentTimeMillis();
        // Same snapshot as prepareRequest, except that the note is the loader's request id, the
        // config is bound as auto rather than manual, and preloadEnabled is left untouched.
        SessionState2 adConfig = new SessionState2();
        adConfig.setDetail(this);
        adConfig.setName(positionId2);
        adConfig.setOwner(this.adListener);
        adConfig.setContext(context);
        adConfig.setProfile(adCallback2);
        adConfig.setLabel(a.getStgId());
        adConfig.setVersion(a.getAdPositionType());
        adConfig.setIndex(b.getLoadMode() == 0 ? 0 : 1);
        adConfig.setNote(b.getRequestId());
        chainHead = AdSplashLoader.createAndLoad(adConfig, b);
        appendLog(StringDecoder.decode("")
                + b.getAdSource().getSourceName());
        appendLog(StringDecoder.decode("")
                + b.getSourceType());
        appendLog(StringDecoder.decode("") + b.getAdType());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + b.getBidStrategy());
        adCacheHelper.bindAutoConfig(a);
        chainHead.release();
        long time = System.currentTimeMillis() - timeout;
        if (time > 1738996984615L) {
            System.out.println(time + "");
        }
    }


    private void dispatchRequest(String s, PositionConfigBean config, Runnable cleanup) {
        long l = System.currentTimeMillis();

        // A config with no ad config that is also not a bid strategy ends the request here, and
        // cleanup never runs.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {

            long delta = System.currentTimeMillis() - l;
            if (delta > 1738996984615L) {
                System.out.println(delta + "");
            }
            return;
        }
        // An existing chain is destroyed before a new one is requested. When
        // SdkFacade.isDebugConfig is true, a toast and error logs come first if its available
        // loader was never shown and loading is false.
        if (chainHead != null) {

            if (SdkFacade.isDebugConfig()) {
                AdLoader b = getAvailableLoader();
                if (b != null && !b.hasShown() && !loading) {
                    DebugLog.error(logTag,
                            StringDecoder.decode(""));
                    DebugLog.error(logTag,
                            StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            loading = false;
            chainHead.destroy();
        }
        // Time since processPositionConfig stamped lastLoadTime. Example: stamped at uptime 10000
        // and now 10350 gives 350.
        final long timeout = SystemClock.uptimeMillis() - lastLoadTime;
        // useBidding is true if any of bit 2, bit 4, bit 128, bit 0x40 or bit 1024 is set.
        boolean flag = isRetryAllowed() || canShow2() || isClicked() || isReady() || isPendingFlag();

        AdLoadHelper.LoadParams payload = new AdLoadHelper.LoadParams();
        payload.positionId = s;
        payload.scene = adPlatform;
        payload.useBidding = flag;
        payload.context = context;
        payload.request = this;
        payload.positionConfig = config;
        payload.listener = adListener;
        payload.timeout = timeout;


        // The load runs through TaskExecutor when the config is sortable, otherwise inline on this
        // thread. Either way the chain comes back through postAdRunnable.
        Runnable runnable = () -> postOnScheduler(payload, cleanup);
        if (SdkFacade.getConfig().isSortable()) {
            TaskExecutor.execute(runnable);
        } else {
            runnable.run();
        }
        long delta = System.currentTimeMillis() - l;
        if (delta > 1738996984615L) {
            System.out.println(delta + "");
        }
    }


    public static String getLogKey(AdLoadController c) {
        long m = System.currentTimeMillis();
        String result = c.logTag;
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
        return result;
    }


    /**
     * Shows only when the controller has not been torn down and a chain exists. The request time
     * and placement are logged before the chain's showAd.
     */
    private void showAd(Activity source, int i) {
        long l = System.currentTimeMillis();
        if (!isLoading() && chainHead != null) {
            adCacheHelper.logRequestTime(this, positionId2,
                    chainHead.getPlacementId());
            AdReporter.reportSimpleError(positionId2,
                    chainHead.getPlacementId());
            chainHead.showAd(source, i);
        }
        long delta = System.currentTimeMillis() - l;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }


    private void reportFailure(PositionConfigBean bean, int code) {
        // Builds a 701 report from the container's ids and the position config, falling back to
        // the cached config for positionId2. With no config at all, only the container fields are
        // filled.
        long m = System.currentTimeMillis();
        DataRecord report = new DataRecord();
        if (adCallback2 != null) {
            report.setAuthor(adCallback2.getId());
            report.setLabel(positionId2);

            report.setSourceId(adCallback2.getId());
            report.setSourceName(adCallback2.getName());
        }

        if (bean == null) {
            bean = AdDataCache.findPositionConfig(positionId2);
        }

        if (bean != null) {
            report.setCpAdPosId(bean.getCpAdPosId());
            report.setVAdPosId(bean.getVAdPosId());
            report.setContent(bean.getVadPosName());
            report.setAdPosName(bean.getAdPosName());
            report.setAdPositionType(bean.getAdPositionType());
            report.setAdPositionTypeName(bean.getAdPositionTypeName());
            report.setAction(StringDecoder.decode(""));
            report.setCode(String.valueOf(code));
            report.setMessage(StringDecoder.decode(""));
            report.setStgId(bean.getStgId());
            report.setComment(bean.getStgName());
            report.setCrowdId(bean.getCrowdId());
            report.setModuleId(bean.getModuleId());
            report.setModuleName(bean.getModuleName());
            report.setEcpmLimit(bean.getEcpmLimit());
            report.setAlternateId(alternateId);
        }

        AdReporter.reportAdFull(report, adCacheHelper.getRequestRecord(), 701, StringDecoder.decode(""));
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }


    /**
     * Writes the value to adPositionType and returns it; AdLoadListener.loadAd passes the config's
     * position type.
     */
    public static int setRetryCount(AdLoadController a, int value) {
        long m = System.currentTimeMillis();
        a.adPositionType = value;
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
        return value;
    }


    private void requestAd(Activity act, int type, PositionConfigBean config) {
        long a = System.currentTimeMillis();
        DebugLog.info(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode(""))
                .append(positionId2).append(StringDecoder.decode(""))
                .append(chainHead != null).append(StringDecoder.decode(""))
                .append(released).append(StringDecoder.decode("")).append(this)
                .toString());

        // Runs only when the controller has not been torn down, a mode bit is set and a config is
        // given; otherwise nothing happens and no callback fires.
        if (!isLoading() && stateFlags != 0 && config != null) {
            AdLoader cached = getAvailableLoader();

            // After cancelTimeout (released true), the chain's available loader is shown as it is
            // through loadInternal.
            if (released && cached != null) {
                preloadEnabled = true;
                currentLoader2 = cached;
                loadForActivity(act, type);

                long b = System.currentTimeMillis() - a;
                if (b > 1738996984616L) System.out.println(b + "");

                return;
            } else {
                // Otherwise the config ids are copied and the two best loaders are fetched again.
                vAdPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader[] loaders = fetchBestLoaders();
                AdLoader primary = loaders[0];
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + primary);

                // No candidate, a candidate that reports ready, or one under the bid floor ends in
                // a 701 report and an error sent to the listener.
                if (primary == null || primary.isReady() || isLoaderEcpmBelowLimit(config, primary)) {
                    reportFailure(config, type);

                    if (adListener != null) {
                        AdError2 error = new AdError2();
                        error.setErrorCode(701);
                        error.setMessage(StringDecoder.decode(""));
                        adListener.onAdError(error);
                    }

                    long b = System.currentTimeMillis() - a;
                    if (b > 1738996984616L) System.out.println(b + "");

                    return;
                }

                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + primary.getAdapterName() + StringDecoder.decode("")
                        + primary.getSlotId() + StringDecoder.decode("")
                        + primary.getStatus() + StringDecoder.decode("")
                        + primary.isBidding() + StringDecoder.decode("")
                        + primary.getTimestamp() + StringDecoder.decode("")
                        + primary.getCacheKey() + StringDecoder.decode("")
                        + primary.getLoaderType() + StringDecoder.decode("")
                        + alternateId);

                // A bidding loader is replaced by the one createFallbackLoader returns, which is
                // attached to the current chain when both exist.
                if (primary.isBidding()) {
                    primary = primary.createFallbackLoader(act, this, adCallback2, alternateId, adListener);

                    if (primary != null && chainHead != null) {
                        primary.attachChain(chainHead);
                    }
                }

                if (primary != null) {
                    adCacheHelper.logRequestTime(this, positionId2, alternateId);
                    preloadEnabled = true;
                    currentLoader2 = primary;
                    // Without a chain the placement id falls back to alternateId.
                    String placementId = chainHead != null ? chainHead.getPlacementId() : getAlternateId();
                    AdReporter.reportSimpleError(positionId2, placementId);

                    // When the bid info's source type equals one fixed text, the competition
                    // handler gets the primary loader and the runner-up from fetchBestLoaders.
                    if (primary.getBidInfo() != null && StringDecoder.decode("").equals(primary.getBidInfo().getSourceType())) {
                        AdCompetitionHandler.handleCompetition(primary, primary, loaders[1]);
                    }

                    primary.showLoader(act, type, true);
                    AdCacheEntry timer = getOrCreatePositionState(placementId);

                    // If the state for that placement has expired, the shown loader is attached to
                    // the chain through bindAdRequest.
                    if (timer != null && timer.isExpired()) {
                        bindAdRequest(config);
                    }

                    long b = System.currentTimeMillis() - a;
                    if (b > 1738996984616L) System.out.println(b + "");

                    return;
                }

                // createFallbackLoader returned null, so the same 701 failure as above is
                // reported.
                reportFailure(config, type);

                if (adListener != null) {
                    AdError2 error = new AdError2();
                    error.setErrorCode(701);
                    error.setMessage(StringDecoder.decode(""));
                    adListener.onAdError(error);
                }

                long b = System.currentTimeMillis() - a;
                if (b > 1738996984616L) System.out.println(b + "");

                return;
            }
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    private void releaseResources() {
        long a = System.currentTimeMillis();

        // destroyed2 is set before the listener is notified, so a request started from onAdCleared
        // is already rejected by isLoading.
        DebugLog.debug(logTag, this + StringDecoder.decode(""));
        destroyed2.set(true);

        AdListener3 listener = adListener;
        if (listener != null) {
            listener.onAdCleared(null);
        }

        // The available loader is destroyed only if AdCacheManager still holds this controller and
        // the loader reports ready; otherwise it is left alone.
        AdLoader loader = getAvailableLoader();
        if (loader != null) {
            if (!AdCacheManager.getInstance().contains(this)) {
                DebugLog.debug(logTag, this + StringDecoder.decode(""));
            } else if (loader.isReady()) {
                DebugLog.debug(logTag, this + StringDecoder.decode("") + loader);
                destroyLoader(loader);
            }
        }

        // Context and container are dropped last, so every later use of them must allow for null.
        context = null;
        adCallback2 = null;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    public static String getAdPlatform(AdLoadController b) {
        long a = System.currentTimeMillis();
        String s = b.adPlatform;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return s;
    }


    private void cancelTimeout() {
        long a = System.currentTimeMillis();

        // Removes every pending main-handler message, including the delayed release from
        // scheduleLoad, then marks the controller released; the show path then displays the
        // existing chain.
        mainHandler.removeCallbacksAndMessages(null);
        destroyed.compareAndSet(true, false);
        released = true;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    private void onConfigLoaded() {
        long a = System.currentTimeMillis();

        DebugLog.debug(logTag, StringDecoder.decode(""));

        // Needs a progress listener that holds a result; otherwise the caller's listener gets a
        // failure.
        if (adCallback == null || adCallback.getResult() == null) {
            AdListener3 listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }

            long b = System.currentTimeMillis() - a;
            if (b > 1738996984616L) System.out.println(b + "");

            return;
        }

        String deviceId = AdReporter.getDeviceId();
        // The device-id state gets a finish time, then the result goes to AdLoadListener: success
        // through loadAd, failure as code -1 with its errorMsg.
        getOrCreatePositionState(deviceId).setFinished(SystemClock.uptimeMillis());

        if (adCallback.getResult().isSuccess()) {
            new AdLoadListener(this, deviceId).loadAd(adCallback.getResult());
        } else {
            new AdLoadListener(this, deviceId).onError(-1, adCallback.getResult().errorMsg);
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    public static void dispatchMessage(AdLoadController b, AdError2 m) {
        long a = System.currentTimeMillis();
        b.scheduleCallback(m);

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");
    }


    private void postOnScheduler(AdLoadHelper.LoadParams params, Runnable runnable) {
        long a = System.currentTimeMillis();

        // loadAllAds reports the built chain to the lambda, which posts it together with the
        // cleanup runnable.
        AdLoadHelper.loadAllAds(params, q -> {
            postAdRunnable(runnable, q);
        });

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    public static boolean isReleased(AdLoadController b) {
        long a = System.currentTimeMillis();
        boolean r = b.released;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return r;
    }


    public static AdListener3 getAdCallback(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdListener3 l = b.adListener;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return l;
    }


    private void destroyLoader(AdLoader loader) {
        long a = System.currentTimeMillis();

        // Null is ignored; otherwise release runs before destroy.
        if (loader == null) {
            long b = System.currentTimeMillis() - a;
            if (b > 1738996984616L) System.out.println(b + "");

            return;
        }

        loader.release();
        loader.destroy();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    public static AdContainer getLoaderHolder(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdContainer h = b.adCallback2;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return h;
    }


    public static boolean setLoading(AdLoadController b, boolean flag) {
        long a = System.currentTimeMillis();
        b.loading = flag;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return flag;
    }


    private void scheduleRelease(AdLoader loader) {
        long a = System.currentTimeMillis();

        // Asks AdManager to load for this controller. If the destroyed flag is set at that moment,
        // a 500 error is also dispatched through scheduleCallback.
        adCacheHelper.loadAd(this);

        if (destroyed.get()) {
            scheduleCallback(new AdError2(500, StringDecoder.decode("")));
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    private void postAdRunnable(Runnable runnable, AdLoaderChain chain) {
        long a = System.currentTimeMillis();
        // ThreadUtil.post defers runWithListener, which stores the new chain before running the
        // cleanup, so scheduleLoad then finds it through getChainHead.
        ThreadUtil.post(() -> runWithListener(chain, runnable), false);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    /**
     * Static route to reportChainStatus, keyed by the listener's position name.
     */
    public static void updateScene(AdLoadController b, String scene) {
        long a = System.currentTimeMillis();
        b.reportChainStatus(scene);

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");
    }


    public static void logEvent(String tag, String msg) {
        long a = System.currentTimeMillis();
        logger.log(tag, msg);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    /**
     * Returns chainHead.
     */
    public static AdLoaderChain getAdListener(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdLoaderChain c = b.chainHead;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return c;
    }


    private void reportStatus(DataRecord record, AdRecord adRecord) {
        long a = System.currentTimeMillis();

        // The batch size comes from the first test that matches. Example: 512|2 gives 3; 0x100|128
        // gives 4; 512|128 fails the first three tests and gives 2; 512 alone gives 0 because
        // neither bit 2048 nor bit 128 is set.
        record.setCookieValue(adRecord.getRecordId());
        if (isRetryAllowed()) {
            record.setBatchSize(3);
        } else if (isInterstitialAllowed()) {
            record.setBatchSize(4);
        } else if (!isDelayedLoadAllowed() && !isClicked()) {
            record.setBatchSize(0);
        } else if (isInterstitialAllowed()) {
            record.setBatchSize(1);
        } else if (isDirectLoadAllowed()) {
            record.setBatchSize(2);
        } else if (isDelayedLoadAllowed()) {
            record.setBatchSize(2);
        } else {
            record.setBatchSize(0);
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }


    private void clearStateFlags(int flag) {
        long a = System.currentTimeMillis();
        // Clears only the given bits and starts no request.
        stateFlags &= ~flag;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }


    private void resetStateFlags2() {
        long a = System.currentTimeMillis();
        // Clears every bit and starts no request. The mode setters follow it with addFlag and
        // applyStateFlags.
        stateFlags = 0;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }


    private void runWithListener(AdLoaderChain chain, Runnable runnable) {
        long a = System.currentTimeMillis();

        // The chain must be stored before the cleanup runs, because scheduleLoad reads it through
        // getChainHead and calls onLoadError when it is null.
        chainHead = chain;
        runnable.run();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    /**
     * Returns positionId2, the resolved position id.
     */
    public static String getPlacementId(AdLoadController b) {
        long a = System.currentTimeMillis();
        String s = b.positionId2;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return s;
    }


    public void resetState() {
        long a = System.currentTimeMillis();

        // Bit 2 only, so processPositionConfig takes the retry branch.
        resetStateFlags2();
        addFlag(AdLoadController.FLAG_CACHED);
        applyStateFlags();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }


    public void releaseCurrentLoader() {
        long a = System.currentTimeMillis();
        // Hands the chain's current loader to scheduleRelease.
        scheduleRelease(getAvailableLoader());

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }


    public String getScene() {
        long a = System.currentTimeMillis();
        // Returns the log tag, not a scene value.
        String t = logTag;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");

        return t;
    }


    /** 控制器已释放 */
    public boolean isDestroyed() {
        return destroyed2.get();
    }


    public boolean isClosed() {
        long a = System.currentTimeMillis();
        // True while bit 128 is set. clearDismissed, markLoadFailed and resetStateFlags set that
        // bit, and AdLoadListener then drops config callbacks.
        boolean b0 = hasFlag(AdLoadController.FLAG_EXPIRED);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");

        return b0;
    }


    public void preloadAds() {
        long l = System.currentTimeMillis();
        // Bit 1, which only hasLoadingFlag tests. With no other bit set, requestAd takes the
        // cached-config path.
        DebugLog.debug(logTag, this + StringDecoder.decode(""));
        resetStateFlags2();
        addFlag(1);
        applyStateFlags();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    /**
     * Holds the controller lock for the whole reporting pass, so two completions cannot interleave
     * their records or the pending-request reset.
     */
    public synchronized void loadAd(String key) {
        long start = System.currentTimeMillis();
        // Counters and the strategy record of this key are read before anything is reported.
        AdCacheEntry cache = getOrCreatePositionState(key);
        boolean isLoading = cache.isLoading();
        int showCount = cache.getShowCount();
        int autoRefreshCount = cache.getAutoRefreshCount();
        int loadAmount = cache.getLoadCount();
        String loadPolicy = cache.getLoadPolicy();
        DataRecord strategy = cache.getDataRecord();
        int cacheNum = strategy.getCacheNum();
        boolean enableColdStart = strategy.isColdStartEnabled();
        String coldStartValue = strategy.getColdStartValue();
        // The strategy record gets the current session id even when nothing is reported below.
        strategy.setSessionId(adCacheHelper.getSessionId());
        boolean loadSuccess = false;
        // Reporting happens only when the key's state is not loading. Either way, the loader store
        // is committed at the end.
        if (!isLoading) {
            AdLoader loader = getAvailableLoader();

            long l2 = strategy.getLoadStartTime();

            long l3 = SystemClock.uptimeMillis();
            // currentLoader2 replaces the chain's loader when its request key equals this key and
            // the chain has none or a lower eCPM. Example: chain eCPM 8 and display loader eCPM 10
            // with the same key give the display loader.
            if (currentLoader2 != null && currentLoader2.getRequestKey().equals(key) && (loader == null || loader.getEcpm() < currentLoader2.getEcpm())) {
                loader = currentLoader2;
                DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode("") + loader.getSourceId());
            }
            if (loader != null) {
                DataRecord dataRecord;
                // A reusable loader fetched for another key reports through this key's strategy
                // record. Otherwise the loader's own record is used and given the loader's source
                // id.
                if (loader.isReusable() && !loader.getRequestKey().equals(key)) {
                    StringDecoder.decode("");
                    DebugLog.info(StringDecoder.decode("") + positionId2, StringDecoder.decode(""));
                    dataRecord = strategy;
                    if (isDelayedLoadAllowed()) {
                        dataRecord.setShownSourceId(strategy.getSourceId());
                        dataRecord.setShownAdType(strategy.getAdType());
                        dataRecord.setShownEcpm(strategy.getEcpm());
                        dataRecord.setShownCodeId(strategy.getCodeId());
                        dataRecord.setShownLoadDuration(SystemClock.elapsedRealtime() - reportInfo.getStartTime());
                    }
                } else {
                    dataRecord = loader.getDataRecord();
                    dataRecord.setSourceId(loader.getAdSourceId());
                    if (isDelayedLoadAllowed()) {
                        dataRecord.setShownSourceId(loader.getAdSourceId());
                        dataRecord.setShownAdType(loader.getAdType());
                        dataRecord.setShownEcpm(loader.getEcpm());
                        dataRecord.setShownCodeId(loader.getDataRecord().getCodeId());
                        dataRecord.setShownLoadDuration(loader.getLoadedTime() - reportInfo.getStartTime());
                    }
                }
                DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode("") + dataRecord.getSourceId() + StringDecoder.decode("") + dataRecord.getPositionId() + StringDecoder.decode("") + dataRecord.getEcpm());
                reportStatus(dataRecord, adCacheHelper.getRequestRecord());
                // Delayed-load mode (bit 2048) copies title, url, threshold and label from
                // reportInfo. Other modes pick one fixed reason in the order 0x40, 1024, 256, 512,
                // 4.
                if (isDelayedLoadAllowed()) {
                    dataRecord.setLoadReason(StringDecoder.decode(""));
                    dataRecord.setTitle(reportInfo.getTitle());
                    dataRecord.setUrl(reportInfo.getUrl());
                    dataRecord.setThreshold(reportInfo.getThreshold());
                    dataRecord.setLabel(reportInfo.getLabel());
                } else {
                    if (isReady()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPendingFlag()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isInterstitialAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isDirectLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPreloadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    }
                }
                if (loader.getAdInstance() != null) {
                    dataRecord.setAdHash(loader.getAdInstance().hashCode());
                }
                dataRecord.setGroupId(strategy.getGroupId());
                dataRecord.setShowCount(showCount);
                dataRecord.setAutoRefreshCount(autoRefreshCount);
                dataRecord.setLoadCount(loadAmount);
                dataRecord.setLoadPolicy(loadPolicy);
                dataRecord.setCacheNum(cacheNum);
                dataRecord.setColdStartEnabled(enableColdStart);
                dataRecord.setColdStartValue(coldStartValue);
                //业务加载时长
                long l1 = cache.getRequestUptime();
                // Example: request uptime 5000 and snapshot uptime 5800 give 800 ms. If the result
                // is zero or negative, it is computed again from the current uptime.
                long businessLoadDuration = l3 - l1;
                if (businessLoadDuration <= 0) { //耗时不为正时改用当前时间计算
                    businessLoadDuration = SystemClock.uptimeMillis() - l1;
                }
                //广告位内业务加载耗时上报
                adCacheHelper.setLoadTime(businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + dataRecord.getSourceId() + StringDecoder.decode("") + businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdReporter.reportFullStats(dataRecord, l1, l3, businessLoadDuration);
                cache.setFirstRequestDone(true);
                if (cache.hasPendingRequest()) {           //若有正在等待的请求,再去请求一次
                    cache.setPendingRequest(false);
                    adCacheHelper.onChainFinished(chainHead);
                }
                //竞价成功上报
                DataRecord frontDataRecordImp = loader.getDataRecord();
                BidParamManager.getInstance().reportResult(true,
                        frontDataRecordImp.getSourceName(),
                        loader.getCodeId(),
                        frontDataRecordImp.getPositionId(),
                        loader.getSourceId(),
                        loader.getPriority(),
                        frontDataRecordImp.getAdStyle(),
                        frontDataRecordImp.getAdType(),
                        false, System.currentTimeMillis());
            } else {
                // No loader: the strategy record is reported with this controller's hash and the
                // record's own load duration.
                DataRecord dataRecord = strategy;
                reportStatus(dataRecord, adCacheHelper.getRequestRecord());
                if (isDelayedLoadAllowed()) {
                    dataRecord.setLoadReason(StringDecoder.decode(""));
                } else {
                    if (isReady()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPendingFlag()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isInterstitialAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isDirectLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPreloadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    }
                }
                dataRecord.setAdHash(hashCode());
                dataRecord.setShowCount(showCount);
                dataRecord.setAutoRefreshCount(autoRefreshCount);
                dataRecord.setLoadCount(loadAmount);
                dataRecord.setLoadPolicy(loadPolicy);
                dataRecord.setRequestUptime(SystemClock.uptimeMillis());

                //业务加载时长
                long businessLoadDuration = dataRecord.getLoadDuration();
                AdReporter.reportFullStats(dataRecord, l2, l3, businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionId2 + StringDecoder.decode("") + dataRecord.getLoadDuration());
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                //广告位内业务加载耗时上报
                adCacheHelper.setLoadTime(dataRecord.getLoadDuration());
                cache.setFirstRequestDone(true);
                if (cache.hasPendingRequest()) {            //若有正在等待的请求,再去请求一次
                    cache.setPendingRequest(false);
                    adCacheHelper.onChainFinished(chainHead);
                }
            }
            loadSuccess = true;
        } else {
            DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode(""));
        }
        // The loader store is committed for positionId whether or not a report was made;
        // bindAdRequest follows only after a report.
        commitLoaderForKey(positionId);
        if (loadSuccess) {
            bindAdRequest(null);
        }
        long l1 = System.currentTimeMillis() - start;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }



    public void increaseLoadCount(String positionKey) {
        long l = System.currentTimeMillis();
        // The new count goes into the next loadAd report for this key.
        AdCacheEntry cache = getOrCreatePositionState(positionKey);
        cache.setLoadCount(cache.getLoadCount() + 1);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public AdRequestParams getRequestParams() {
        long l = System.currentTimeMillis();
        // Null when the chain has no available loader.
        AdLoader cachedLoader = getAvailableLoader();
        AdRequestParams adRequestParams = cachedLoader != null ? cachedLoader.getRequestParams() : null;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return adRequestParams;
    }


    /**
     * Replaces the log tag; getScene and getLogKey return the new value.
     */
    public void setPendingKey(String s) {
        long l = System.currentTimeMillis();
        this.logTag = s;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public int getLoadCount(String positionKey) {
        long l = System.currentTimeMillis();
        AdCacheEntry positionState = getOrCreatePositionState(positionKey);
        int i = positionState.getLoadCount();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return i;
    }


    public void updateLoaderInfo(String key, AdLoader loader) {
        long l = System.currentTimeMillis();
        AdCacheEntry positionState = getOrCreatePositionState(key);
        DataRecord dataRecord = loader.getDataRecord();
        // Copies platform, request key, ad type, source, eCPM, style and bid type from the
        // loader's record into the key's state record; nothing happens when the state has no
        // record.
        DataRecord dataRecord1 = positionState.getDataRecord();
        if (dataRecord1 != null) {
            dataRecord1.setPlatform(dataRecord.getPlatform());
            dataRecord1.setRequestKey(dataRecord.getRequestKey());
            dataRecord1.setAdType(dataRecord.getAdType());
            dataRecord1.setSourceId(dataRecord.getSourceId());
            dataRecord1.setEcpm(dataRecord.getEcpm());
            dataRecord1.setAdStyle(dataRecord.getAdStyle());
            dataRecord1.setBidType(dataRecord.getBidType());
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public AdContainer getRequestConfig() {
        long l = System.currentTimeMillis();
        AdContainer adContainer = adCallback2;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984616L) {
            System.out.println(l1 + "");
        }
        return adContainer;
    }


    public void increaseShowCount(String positionKey) {
        long l = System.currentTimeMillis();
        AdCacheEntry cache = getOrCreatePositionState(positionKey);
        cache.setShowCount(cache.getShowCount() + 1); // 获取当前展示次数并加1
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public void forceRefresh() {
        long l = System.currentTimeMillis();
        // Bit 32, which is neither 0x40 nor 1024, so requestAd takes the cached-config path.
        resetStateFlags2();
        addFlag(32);
        applyStateFlags();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public void handleAdClosed() {
        long l = System.currentTimeMillis();
        if (null != adListener) {
            adListener.onAdClosed();
        }

        // The listener is told first, then an expired chain loader is destroyed.
        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.isExpired()) {
            destroyLoader(loader);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984616L) {
            System.out.println(l1 + "");
        }
    }


    public AdLoader getAvailableLoader() {
        long l = System.currentTimeMillis();
        AdLoader frontLoader = null;
        // The chain's choice is used. Only when closed is true and that choice is missing or
        // expired does the head of fetchBestLoaders replace it.
        if (chainHead != null) {
            frontLoader = chainHead.findAvailableLoader();
        }
        if (closed && (frontLoader == null || frontLoader.isExpired())) {
            frontLoader = getFirstLoader();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return frontLoader;
    }


    public String getLoadCountAsString() {
        long l = System.currentTimeMillis();
        // Returns adPositionType as text.
        String s = String.valueOf(adPositionType);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return s;
    }


    /**
     * 获取指定业务位的耗时
     */
    public long getDurationStat(String positionId) {
        long l = System.currentTimeMillis();
        long l1 = adCacheHelper.getFirstUptime(positionId);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984616L) {
            System.out.println(l2 + "");
        }
        return l1;
    }


    public void setHighEcpmConfig(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig,
                                         final long requestTime, final long adShowTime) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bit 0x40. The item and both times are stored before applyStateFlags, so the request
            // started there can read them.
            resetStateFlags2();
            this.addFlag(0x40);
            this.highEcpmItem = highEcpmConfig;
            this.configTime = requestTime;
            this.lastRequestTime = adShowTime;
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean isClicked() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Tests the same bit 128 as isClosed.
            return this.hasFlag(FLAG_EXPIRED);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public String getStatusText() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Position type as text; loadAdFromSources uses it as the bid-pool key.
            return String.valueOf(this.adPositionType);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void setAdLoader(AdLoader loader) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bit 8 (backfill). The loader is stored before the request starts, so the backfill
            // branch can find it.
            this.resetStateFlags2();
            this.addFlag(FLAG_CLICKED);
            this.currentLoader = loader;
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void showAd(Activity activity) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Passes no request id (-1) and no new container.
            this.loadInternal(activity, -1, null);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void showAdInternal(final Activity activity, final int requestId) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Returns without any callback when the controller has been torn down or no mode is
            // set.
            if (this.isLoading() || this.stateFlags == 0) {
                return;
            }
            // A cached config is shown at once. Without one, adResult waits for the next config
            // result that AdLoadListener delivers.
            final PositionConfigBean configBean = AdDataCache.findPositionConfig(this.positionId2);
            if (configBean == null) {
                // No cached config yet: request continues once the callback delivers one
                this.adResult = new AdLoadCallback<PositionConfigBean>() {
                    @Override
                    public void loadAd(PositionConfigBean cfg) {
                        long localTimestamp = System.currentTimeMillis();
                        long elapsedTime = -1L;
                        try {
                            // Re-enters the show path with the delivered config.
                            AdLoadController.showAd(AdLoadController.this, activity, requestId, cfg);
                        } finally {
                            elapsedTime = System.currentTimeMillis() - localTimestamp;
                            if (elapsedTime > 1738996984613L) {
                                System.out.println(elapsedTime+ "");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        long localTimestamp = System.currentTimeMillis();
                        long elapsedTime = -1L;
                        try {
                            // The error code and message reach the listener unchanged, as an
                            // AdError2.
                            if (AdLoadController.getAdCallback(AdLoadController.this) != null) {
                                final AdError2 error = new AdError2();
                                error.setCode(code);
                                error.setMessage(message);
                                AdLoadController.getAdCallback(AdLoadController.this).onAdError(error);
                            }
                        } finally {
                            elapsedTime = System.currentTimeMillis() - localTimestamp;
                            if (elapsedTime > 1738996984613L) {
                                System.out.println(elapsedTime+ "");
                            }
                        }
                    }
                };
                // When released is set, adResult fails at once with 701; otherwise it stays
                // pending.
                if (this.released) {
                    DebugLog.debug(this.logTag,
                            StringDecoder.decode("") + this.positionId2);
                    this.adResult.onError(701, StringDecoder.decode(""));
                }
                else {
                    DebugLog.debug(this.logTag,
                            StringDecoder.decode("") + this.positionId2);
                }
            }
            else {
                DebugLog.debug(this.logTag,
                        StringDecoder.decode("") + this.positionId2);
                this.requestAd(activity, requestId, configBean);
            }
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public String getCacheKey() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Returns positionId, which changes as configs are processed.
            return this.positionId;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean isLoading() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Reports teardown (destroyed2), not a load in progress.
            return this.destroyed2.get();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public String formatKey(final String key) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Creates the key's state if it is missing, then renders it as text.
            return this.getOrCreatePositionState(key).toText();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public String appendLog(String text) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // When SdkFacade.isDebugConfig is false, nothing is kept and EMPTY_TEXT is returned.
            // Otherwise the text and a newline are appended and the full log so far is returned.
            if (!SdkFacade.isDebugConfig()) {
                return EMPTY_TEXT;
            }
            if (this.logBuilder == null) {
                this.logBuilder = new StringBuilder("");
            }
            this.logBuilder.append(text);
            this.logBuilder.append("\n");
            return this.logBuilder.toString();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public AdLoader createLoader(String positionId, String config, int flags) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Goes through the stats reporter chosen from the flags; fetchBestLoaders calls it
            // with flags 0 and 1.
            return this.getStatsReporter().getLoaderById(positionId, config, flags);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean isRequested() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.preloadEnabled;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void setAdCallback(AdProgressListener listener) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bit 1024. The listener is stored before applyStateFlags, and requestAd sends this
            // mode to loadHighEcpmAd.
            this.resetStateFlags2();
            this.adCallback = listener;
            this.addFlag(FLAG_RETRY_MANUAL);
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    @Deprecated
    public void showDebugToast() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // The toast appears only in debug config, and duration 0 is Toast.LENGTH_SHORT. The
            // container's ad id, or null without a container, is marked not cached either way.
            if (SdkFacade.isDebugConfig()) {
                Toast.makeText(this.context, StringDecoder.decode(""), 0).show();
            }
            this.adCacheHelper.markNotCached((this.adCallback2 != null) ? this.adCallback2.getAdId() : null);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void resetState2() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bits 0x100 and 2: interstitial plus retry.
            this.resetStateFlags2();
            this.addFlag(0x100);
            this.addFlag(FLAG_CACHED);
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean isReady() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bit 0x40, set by setHighEcpmConfig.
            return this.hasFlag(0x40);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean checkChainValid() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // An empty chain counts as valid; otherwise every node must report all loaded.
            // Example: a loaded head with an unloaded child gives false.
            AdLoaderChain cursor = this.chainHead;
            if (cursor == null) {
                return true;
            }
            while (cursor != null) {
                if (!cursor.isAllLoaded()) {
                    return false;
                }
                cursor = cursor.getChild();
            }
            return true;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean canShow() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Needs a chain with an available loader that is not under the bid floor. The null
            // config makes the floor come from the cached config.
            if (this.chainHead != null) {
                if (this.chainHead.hasAvailable()) {
                    return !this.isLoaderEcpmBelowLimit(null, this.getAvailableLoader());
                }
                return false;
            }
            else {
                return false;
            }
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public boolean isPendingFlag() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bit 1024, set by setAdCallback.
            return this.hasFlag(FLAG_RETRY_MANUAL);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public String getStatusLabel() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Same text as getStatusText.
            return String.valueOf(this.adPositionType);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void clearDismissed() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bits 0x100 and 128. With 128 set, AdLoadListener drops config callbacks for this
            // controller.
            this.resetStateFlags2();
            this.addFlag(0x100);
            this.addFlag(FLAG_EXPIRED);
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void markLoadFailed() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Bits 0x200 and 128: direct load plus the bit isClosed tests.
            this.resetStateFlags2();
            this.addFlag(0x200);
            this.addFlag(FLAG_EXPIRED);
            this.applyStateFlags();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    public void registerAdListener(AdListener2 listener2) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            // Each override does this controller's bookkeeping and then calls the AdListener3
            // base, which was given the caller's listener and the shared listeners list.
            this.adListener = new AdListener3(listener2, listeners) {
                private void notifyLoaderReady() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        // Posted from onAdShown, so AdManager learns of the shown loader only
                        // after that callback returns.
                        AdLoadController.getEventDispatcher(AdLoadController.this).
                                onLoadSuccess(AdLoadController.this, AdLoadController.this.getAvailableLoader());
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        // Marks loading before the base close callback runs; dispatchRequest reads
                        // this flag.
                        AdLoadController.setLoading(AdLoadController.this, true);
                        super.onAdClosed();
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdFailed(String err) {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        DebugLog.debug(AdLoadController.getLogKey(AdLoadController.this), AdLoadController.
                                this + StringDecoder.decode(""));
                        // In retry mode the failure is logged against positionId2.
                        if (AdLoadController.this.isRetryAllowed()) {
                            AdEventReporter.logPositionEvent(AdLoadController.getPlacementId(AdLoadController.this), err);
                        }
                        AdLoadController.setLoading(AdLoadController.this, false);
                        // One fixed error text sets adReady.
                        if (StringDecoder.decode("")
                                .equals(err)) {
                            AdLoadController.this.adReady = true;
                        }
                        super.onAdFailed(err);
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        // Read once and reused for the floor check and the caching step below.
                        final AdLoader activeLoader = AdLoadController.this.getAvailableLoader();
                        AdLoadCoordinator.onLoaderResult(AdLoadController.this, activeLoader);
                        DebugLog.debug(AdLoadController.getLogKey(AdLoadController.this), AdLoadController.
                                this + StringDecoder.decode("")
                                + ((activeLoader != null) ? activeLoader.getLoaderId() : -1));
                        // A loaded ad under the bid floor is turned into a failure with a fixed
                        // message.
                        if (AdLoadController.this.isLoaderEcpmBelowLimit(null, activeLoader)) {
                            this.onAdFailed(StringDecoder.decode(""));
                        }
                        else {
                            if (AdLoadController.this.isRetryAllowed()) {
                                AdEventReporter.logLoaderEvent(AdLoadController.getPlacementId(AdLoadController.this), AdLoadController.this.getAvailableLoader());
                            }
                            AdLoadController.setLoading(AdLoadController.this, false);
                            super.onAdLoaded();
                            // Only after teardown (destroyed2 set), and only for a loader that is
                            // valid, has not failed and has non-zero eCPM, is the loader cached
                            // under positionId: in the cache store when bit 0x40 is set, otherwise
                            // in the remote source.
                            if (AdLoadController.this.isLoading()) {
                                if (activeLoader != null) {
                                    if (!activeLoader.isInvalid()) {
                                        if (!activeLoader.isFailed()) {
                                            if (activeLoader.getEcpm() != 0) {
                                                if (AdLoadController.this.isReady()) {
                                                    AdCache.getCacheStore().putLoader(AdLoadController.this.positionId, activeLoader);
                                                }
                                                else {
                                                    AdCache.loadRemoteSource().cacheLoader(AdLoadController.this.positionId, activeLoader);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdEventReporter.logTagged(AdLoadController.getPlacementId(AdLoadController.this));
                        ThreadUtil.post(() -> notifyLoaderReady());
                        super.onAdShown();
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdError(AdError2 error) {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdEventReporter.logWithMetadata(AdLoadController.getPlacementId(AdLoadController.this), error);
                        // The failure goes to AdManager through scheduleCallback before the base
                        // callback runs.
                        AdLoadController.dispatchMessage(AdLoadController.this, error);
                        super.onAdError(error);
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }
            };
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }


    /**
     * 构造函数
     *
     * @param context    Android上下文
     * @param adConfig   广告配置信息
     * @param adCallback 广告业务回调
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adConfig, AdContainer adCallback) {
        // Passes null for the listener.
        this(context, adConfig, adCallback, null);
    }


    /**
     * 构造函数
     *
     * @param context      Android上下文
     * @param adConfig     广告配置信息
     * @param adCallback   广告业务回调
     * @param adBaseWorker 广告监听器
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adConfig, AdContainer adCallback, AdListener2 adBaseWorker) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A slot id registered with AdPositionManager is kept as adPlatform and mapped to the
        // position id. Otherwise the slot id is the position id and adPlatform stays null.
        if (AdPositionManager.getInstance().hasPosition(adConfig.getPositionId())) {
            this.adPlatform = adConfig.getPositionId();
            this.positionId2 = AdPositionManager.getInstance().getPositionId(adPlatform);
        } else {
            this.adPlatform = null;
            this.positionId2 = adConfig.getPositionId();
        }
        this.adCallback2 = adCallback;
        // The wrapper is built even for a null listener, so adListener is always set after
        // construction.
        registerAdListener(adBaseWorker);
        this.adConfig = adConfig;
        this.logTag = StringDecoder.decode("") + positionId2;
        // 初始化销毁标志为false
        this.destroyed = new AtomicBoolean(false);
        this.loadStarted = new AtomicBoolean(false);
        // 初始化广告缓存管理器
        this.adCacheHelper = new AdManager(positionId2);
        // 初始化广告已准备标志为false
        this.adReady = false;
    }


    /**
     * Returns currentLoader2, the loader last picked for display.
     */
    public AdLoader getLoadedAdLoader() {
        return currentLoader2;
    }


    public boolean canShow2() {
        // Bit 4, the same bit isPreloadAllowed and setEcpmHolder use.
        return hasFlag(FLAG_CACHED2);
    }


    /**
     * 广告位开关
     */
    public void setPositionEnabled(String placement, boolean status) {
        // Stores the switch on the key's state record as its override flag.
        AdCacheEntry state = getOrCreatePositionState(placement);
        state.getRecord().setOverrideFlag(status);
    }


    public boolean isPositionReady2(String placement) {
        return getOrCreatePositionState(placement).isCacheValid();
    }


    public void updateAdConfig(String placementId, RemoteAdInfoFactory.RemoteAdInfo adConfig) {
        // Null info is ignored.
        if (adConfig == null) {
            return;
        }
        DataRecord state = getOrCreatePositionState(placementId).getRecord();
        if (null != state) {
            state.setAddress(adConfig.address);
            state.setTag(adConfig.tag);
            state.setVolume(adConfig.volume);
            state.setWeight(adConfig.weight);
            state.setArchiveName(adConfig.archiveName);
            // Capacity ends as retryLimit2 when that is positive, else 2. Example: retryLimit2 3
            // gives 3; 0 gives 2.
            state.setCapacity(2);
            if (0 < state.getRetryLimit2()) {
                state.setCapacity(state.getRetryLimit2());
            } else {
                state.setCapacity(2);
            }
            // Strategy type and signature are copied only when a strategy is present.
            if (null != adConfig.strategy) {
                state.setIndex(adConfig.strategy.getStrategyType());
                state.setSignature(adConfig.strategy.getSignatureX(),
                        adConfig.strategy.getSignatureY());
            }
        }
    }


    public void scheduleRetryTimeout() {
        // Adds bit 16 without clearing other bits or starting a request; hasErrorFlag tests that
        // bit.
        addFlag(SIZE_16);
    }


    public String getLogText() {
        // Creates the builder if needed; the collected text is returned even when debug config is
        // off.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }


    /**
     * 添加广告位监听器
     */
    public void addListener(AdListener2 adPositionListener) {
        listeners.add(adPositionListener);
    }


    /**
     * 获取广告监听器
     *
     * @return 广告监听器
     */
    public AdListener2 getAdListener() {
        return adListener;
    }


    /**
     * 获取当前可用加载器的加载结果
     *
     * @return 加载结果，无可用加载器时为null
     */
    public AdChain getLoadedAdInfo() {
        AdLoader loader = getAvailableLoader();
        if (null != loader) {
            return loader.getLoadResult();
        }
        return null;
    }


    public AdLoader selectBestLoader( boolean b2, boolean b3) {
        // sceneKey and loaderKey both hold the cache key, positionId.
        String effectivePositionId = getEffectivePositionId();
        String sceneKey = getCacheKey();
        String statusLabel = getStatusLabel();
        String loaderKey = getCacheKey();
        List<AdLoader> loaders = new ArrayList<>();
        // Two to four candidates, any of which may be null, are sorted by AdLoaderComparator and
        // the first is returned. The list always holds at least two entries, so get(0) is in
        // range.
        if (b2) {
            loaders.add(AdCache.getCacheStore().getLoader(sceneKey, b3));
        }
        loaders.add(AdCache.getLoaderStore()
                .createLoader(statusLabel, getPositionId(), getResolvedId(), b3));
        loaders.add(AdCache.loadRemoteSource().buildLoaders(effectivePositionId, null, b3));
        PositionConfigBean config = AdDataCache.findPositionConfig(positionId2);
        if (AdPreloadScheduler.getInstance().isPositionAllowed(positionId2, config)) {
            loaders.add(AdCache.getFileSource().bindLoaders(loaderKey));
        }
        // 检查Loader优先级
        Collections.sort(loaders, new AdLoaderComparator());
        return loaders.get(0);
    }


    public boolean isLoaderAccepted(AdLoader loader){
        // False without a chain.
        if (chainHead!=null){
            return chainHead.isCurrentLoader(loader);
        }
        return false;
    }


    public boolean isDirectLoadAllowed() {
        return hasFlag(512);
    }


    public void commitLoaderForKey(String loaderKey){
        // 保存缓存
        AdStatsReporter2 repository = getStatsReporter();

        // Same flag order as getStatsReporter: bit 0x40 goes to the cache store, bit 1024 to the
        // file source, anything else to the remote source.
        if (isReady()) {
            // 目前就是使用的用户缓存
            AdCache.getCacheStore().applyFilter(loaderKey, repository);
        } else if (isPendingFlag()) {
            AdCache.getFileSource().applyConfig(loaderKey, repository);
        } else {
            AdCache.loadRemoteSource().applyConfig(loaderKey, repository);
        }
    }


    public void setEcpmHolder(AdReportInfo ecpmHolder) {
        // Bit 4. The holder is stored before the request starts.
        resetStateFlags2();
        addFlag(4);
        this.ecpmHolder = ecpmHolder;
        applyStateFlags();
    }


    public boolean isPositionReady(String state) {
        return getOrCreatePositionState(state).isAvailable();
    }


    public AdStatsReporter2 getStatsReporter() {
        // The first call fixes the source for the rest of the controller's life; later changes to
        // the flags or to positionId do not rebuild it.
        if (cachedRepository != null) {
            return cachedRepository;
        }
        if (isReady()) {
            cachedRepository = AdCache.createUrlSource(positionId);
        } else if (isPendingFlag()) {
            cachedRepository = AdCache.createFileSource(positionId);
        } else {
            cachedRepository = AdCache.createRemoteSource(positionId);
        }
        return cachedRepository;
    }


    public String getStateFlagsBinary() {
        // Example: flags 512|2 print as 1000000010.
        return Integer.toBinaryString(stateFlags);
    }


    public void resetStateFlags() {
        // Bits 2 and 128: retry plus the bit isClosed tests.
        resetStateFlags2();
        addFlag(2);
        addFlag(128);
        applyStateFlags();
    }


    public boolean hasErrorFlag() {
        // Bit 16, added by scheduleRetryTimeout.
        return hasFlag(16);
    }


    public void loadForActivity(Activity activity, int type) {
        loadInternal(activity, type, null);
    }

    public boolean isInterstitialAllowed() {
        return hasFlag(256);
    }

    public Double getEcpmValue() {
        return ecpmHolder == null ? null : ecpmHolder.getEcpm();
    }

    public String getResolvedId() {
        return vAdPosId;
    }

    public AdCacheEntry getOrCreatePositionState(String key) {
        AdCacheEntry state;

        // A new state is created and stored on the first use of a key, with the sampling flag for
        // positionId2. A null key makes ConcurrentHashMap throw NullPointerException.
        if (loaderMap.containsKey(key)) {
            state = loaderMap.get(key);
        } else {
            state = new AdCacheEntry();
            state.setConfig(AdPositionManager.getInstance().isSampled(positionId2));
            loaderMap.put(key, state);
        }

        return state;
    }


    public AdLoaderChain getChainHead() {
        return chainHead;
    }

    public boolean isLoaderEcpmBelowLimit(PositionConfigBean config, AdLoader loader) {
        // A missing or unavailable loader never counts as under the floor.
        if (loader == null || !loader.isAvailable()) {
            return false;
        }

        if (config == null) {
            config = AdDataCache.findPositionConfig(this.positionId2);
        }

        // With no config the floor is -1.0, so any non-negative eCPM passes. Example: eCPM 3.5
        // against limit 5.0 is below.
        double limit = -1.0;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        }

        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId2
                + StringDecoder.decode("") + loader.getPlatformName()
                + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") + limit);

        return loader.getEcpm() < limit;
    }


    public void resetFlagsForRetry() {
        // Bits 512 and 2: the retry branch runs first, then direct load.
        resetStateFlags2();
        addFlag(512);
        addFlag(2);
        applyStateFlags();
    }

    public boolean isRetryAllowed() {
        return hasFlag(2);
    }

    public boolean isChainHeadReady() {
        // Checks currentLoader from setAdLoader, not the chain head.
        return getCurrentLoader(this) != null && getCurrentLoader(this).isReady();
    }

    public boolean isDelayedLoadAllowed() {
        return hasFlag(2048);
    }

    public void resetFlagsDelayed() {
        // Bits 2048 and 2.
        resetStateFlags2();
        addFlag(2048);
        addFlag(2);
        applyStateFlags();
    }


    public String getAlternateId() {
        return alternateId;
    }

    public String getEffectivePositionId() {
        return TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
    }

    public int countChainLength() {
        // 链头为 WaterfallAdManager 时，从其父链开始统计深度
        AdLoaderChain temp = chainHead;
        if (temp instanceof WaterfallAdManager) {
            temp = ((WaterfallAdManager) temp).getParentManager();
        }
        // Counts nodes from the starting point, and an empty start counts as 1. Example: a head
        // with one child gives 2; a waterfall head with no parent gives 1.
        int count = 0;
        if (temp == null) {
            count++;
        }
        while (temp != null) {
            temp = temp.getChild();
            count++;
        }
        return count;
    }

    public String getPositionId() {
        return positionId2;
    }

    public void cacheLoader(String positionId, AdLoader loader) {
        // Stored through the stats reporter chosen from the flags.
        getStatsReporter().addLoader(positionId, loader);
    }

    public void loadWithCallback(Activity activity, AdContainer callback) {
        loadInternal(activity, -1, callback);
    }

    public void setFlagPreloading(String state, int value) {
        getOrCreatePositionState(state).setState(value);
    }

    public boolean isBackfillAllowed() {
        return hasFlag(8);
    }

    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean hasLoadingFlag() {
        return hasFlag(1);
    }

    public void loadInternal(Activity activity, int type, AdContainer callback) {
        // A non-null container replaces the current one before the show is posted through
        // ThreadUtil.runOnMainThread.
        if (callback != null) {
            adCallback2 = callback;
        }
        ThreadUtil.runOnMainThread(() -> showAd(activity, type));
    }


    public int getLastErrorCode() {
        return retryCount;
    }


    public boolean isPreloadAllowed() {
        return hasFlag(4);
    }

    public AdRecord getLoadStats() {
        return adCacheHelper.getRequestRecord();
    }

    public int getLoadStrategyCode() {
        // The first matching test decides: bit 4 gives 2, then canShow2 gives 3, bit 256 gives 4,
        // bit 512 gives 5, bit 1024 gives 6, bit 2048 gives 7, and none gives -1.
        if (isPreloadAllowed()) {
            return 2;
        } else if (canShow2()) {
            return 3;
        } else if (isInterstitialAllowed()) {
            return 4;
        } else if (isDirectLoadAllowed()) {
            return 5;
        } else if (isPendingFlag()) {
            return 6;
        } else if (isDelayedLoadAllowed()) {
            return 7;
        } else {
            return -1;
        }
    }

    public void release() {
        // Teardown is posted through ThreadUtil; after it runs, isLoading reports true and new
        // requests stop.
        ThreadUtil.runOnMainThreadDelayed(() -> releaseResources(), false);
    }



    /**
     * 与适配器层交互的内部类.
     */
    public final static class AdSlotBridge {
        /**
         * Controller whose AdManager and position states the instance methods update.
         */
        private final AdLoadController m;

        public AdSlotBridge(AdLoadController mainCtrl) {
            this.m = mainCtrl;
        }

        /**
         * 检查广告是否可展示
         *
         * @return true 表示可展示；false 表示不可展示
         */
        public static boolean isAdReady() {
            return getRegistry().checkReady();
        }

        /**
         * 广告初始化的配置信息
         *
         * @param globalConfig 配置Json
         */
        public static void applyConfig(JSONObject globalConfig) {
            getRegistry().applyConfig(globalConfig);
        }

        /**
         * 广告初始化额外数据
         *
         * @return 额外数据
         */
        public static Map<String, String> getExtras() {
            return getRegistry().getExtraMap();
        }

        /**
         * 标记为加载中
         */
        public void release() {
            getEventDispatcher(m).markLoading();
        }

        /**
         * 传入远程广告信息
         *
         * @param ownerBundle 远程广告信息
         */
        public void setLoadCallback(RemoteAdInfoFactory.RemoteAdInfo ownerBundle) {
            getEventDispatcher(m).updateStrategy(ownerBundle);
        }

        /**
         * 设置广告价格和价格类型
         *
         * @param price     价格
         * @param priceType 价格类型
         * @param posName   广告位名称
         */
        public void reportPrice(double price, String priceType, String posName) {
            // Price and price type are each written to two fields of the named position's record;
            // a state without a record is left alone.
            DataRecord state = m.getOrCreatePositionState(posName).getRecord();
            if (state == null) {
                return;
            }
            state.setWeight(price);
            state.setVolume(price);
            state.setTag(priceType);
            state.setAddress(priceType);
        }

        /**
         * 标记为无广告
         */
        public void clearAd() {
            getEventDispatcher(m).markNoAd();
        }

        public boolean isConfigMapped() {
            // Returns the controller's released flag.
            return isReleased(m);
        }

    }


    /** 一层瀑布流开始加载：请求记录转为加载中 */
    public static final class RequestTask {
        private final AdLoadController owner;

        public RequestTask(AdLoadController owner) {
            this.owner = owner;
        }

        public void start() {
            // A null owner is ignored.
            if (owner != null) {
                getEventDispatcher(owner).markLoading();
            }
        }
    }


    /**
     * 广告加载回调类
     */
    public static class AdLoadListener implements AdLoadCallback<PositionConfigBean> {


        /**
         * Controller the config result is applied to. onError and loadAd both return at once when
         * it is null.
         */
        private final AdLoadController owner;

        /**
         * Key of the position state this request belongs to, such as a source type or the device
         * id.
         */
        private final String posName;


        public AdLoadListener(AdLoadController mainCtrl, String posName) {
            this.posName = posName;
            this.owner = mainCtrl;
        }


        private void onConfigFailed(PositionConfigBean bean) {
            // The position name is logged, then the listener fails with it.
            owner.appendLog(bean.getAdPosName());
            if (null != getAdCallback(owner)) {
                getAdCallback(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
        }


        private void onLoadError() {
            // With bit 4 set, loadAd for this key reports first; then the listener gets a failure
            // naming the position type and placement.
            if (owner.canShow2()) {
                DebugLog.info(getLogKey(owner), StringDecoder.decode(""));
                owner.loadAd(posName);
            }
            if (null != getAdCallback(owner)) {
                getAdCallback(owner).onAdFailed(StringDecoder.decode("") + owner.adPositionTypeName +
                        StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));

            }
        }


        private void onLoadFailedMessage(String message) {
            owner.appendLog(message);
            if (null != getAdCallback(owner)) {
                getAdCallback(owner).onAdFailed(message);
            }
        }


        private void scheduleLoad() {
            // Runs as the cleanup once runWithListener has stored the chain. No chain means
            // failure through ThreadUtil.runOnMain.
            if (null == owner.getChainHead()) {
                DebugLog.error(getLogKey(owner), StringDecoder.decode("") +
                        owner.adPositionTypeName + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));
                ThreadUtil.runOnMain(this::onLoadError);
                return;
            }
            updateScene(owner, posName);
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner));
            // Clears released, then releases the chain, so only a later cancelTimeout can stop the
            // delayed finishRelease armed below.
            setFinished(owner, false);
            owner.getChainHead().release();
            // The delay is the chain's expiry time multiplied by its length. Example: 3000 ms
            // expiry with two nodes gives 6000 ms.
            int delay = owner.countChainLength();
            // 延时释放资源
            getMainHandler(owner).removeCallbacksAndMessages(null);
            // Earlier messages were just cleared, so this post is the only one pending;
            // cancelTimeout removes it.
            getMainHandler(owner).postDelayed(() -> releaseResources(owner), owner.getChainHead().getExpireTime() * delay);
        }


        @Override
        public void onError(int code, final String message) {
            long startTimeMs = System.currentTimeMillis();
            // Nothing happens without an owner or while bit 128 is set.
            if (owner == null || owner.isClosed()) {
                long elapsed = System.currentTimeMillis() - startTimeMs;
                // timing check with a threshold that is never reached
                if (elapsed > 1738996984614L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            // A pending showAdInternal callback learns of the error first.
            if (AdLoadController.getAdResult(owner) != null) {
                AdLoadController.getAdResult(owner).onError(code, message);
            }
            long startStamp = owner.getOrCreatePositionState(posName).getStartTime();
            // Code -2 gets a multi-line error banner; other codes get one line.
            if (code == -2) {
                DebugLog.error(null, StringDecoder.decode("")
                );
                DebugLog.error(null, StringDecoder.decode("") + AdLoadController.getPlacementId(owner)
                        + StringDecoder.decode("") + code + " " + message + StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
            } else {
                DebugLog.error(null, AdLoadController.getPlacementId(owner) + StringDecoder.decode("") + code + " " + message);
            }

            long latestTimeMs = SystemClock.uptimeMillis();
            // Cost is the uptime since the state's start time. Example: start 2000 and now 2450
            // give 450.
            long costTimeMs = latestTimeMs - startStamp;
            DebugLog.info(null, StringDecoder.decode("") + AdLoadController.getPlacementId(owner) + StringDecoder.decode("") + costTimeMs);
            DataRecord dataRecord = new DataRecord();
            dataRecord.setPageIndex(owner.hashCode());
            dataRecord.setPosName(posName);
            dataRecord.setPlacementId(AdLoadController.getPlacementId(owner));
            dataRecord.setStartStamp(startStamp);
            // With bit 0x40 the report time is the high-eCPM show time, otherwise now.
            if (owner.isReady()) {
                dataRecord.setTimestamp(AdLoadController.getLastLoadTime(owner));
            } else {
                dataRecord.setTimestamp(SystemClock.uptimeMillis());
            }
            // The user-agent text follows the first matching mode in this order: bit 4, 0x40,
            // 1024, 256, 512, 2048, else a default text.
            if (owner.canShow2()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isDirectLoadAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isDelayedLoadAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            }
            dataRecord.setStatus(code);
            dataRecord.setNotes(message);
            dataRecord.setFlagBinaryString(owner.getStateFlagsBinary());
            if (AdLoadController.getLoaderHolder(owner) != null) {
                dataRecord.setPayload(AdLoadController.getLoaderHolder(owner).getExtraPayload());
            }
            AdReporter.reportClose(dataRecord);
            /* 调用统计发送接口 */
            StatEventReporter.getInstance(AdLoadController.getContext(owner)).reportRequest(3,
                    AdLoadController.getPlacementId(owner), "", "", message);

            // The listener's failure is posted after the reports are sent.
            ThreadUtil.post(() -> {
                onLoadFailedMessage(message);
            });

            long endTimeMs = System.currentTimeMillis();
            long cost = endTimeMs - startTimeMs;
            if (cost > 1738996984614L) {
                System.out.println(cost + "");
            }
        }


        /**
         * Same fields, with the arguments in the opposite order.
         */
        public AdLoadListener(String posName, AdLoadController owner) {
            this.posName = posName;
            this.owner = owner;
        }


        /**
         * 广告加载
         * <p>
         * 获取到广告位配置信息后，回调这个函数
         *
         * @param config 广告位配置信息
         */
        @Override
        public void loadAd(PositionConfigBean config) {
            long startMillis = System.currentTimeMillis();
            // Ignored without an owner or while bit 128 is set.
            if (owner == null || owner.isClosed()) {
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // A pending showAdInternal callback gets the config before anything else.
            if (getAdResult(owner) != null) {
                getAdResult(owner).loadAd(config);
            }
            // Config ids are written into the owner before any branch reads them.
            setSessionId(owner, config.getVAdPosId());
            setRetryCount(owner, config.getAdPositionType());
            setScene(owner, config.getAdPositionTypeName());
            getEventDispatcher(owner).bindPosition(config, posName);
            // In modes 0x40 and 1024 the cache key becomes the position type text; otherwise it is
            // the effective position id.
            if (owner.isReady() || owner.isPendingFlag()) {
                owner.positionId = String.valueOf(config.getAdPositionType());
            } else {
                owner.positionId = owner.getEffectivePositionId();
            }
            // Auto and bid strategies flag AdPositionManager for refresh.
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                DebugLog.info(AdReporter.tag, owner.getPositionId() + StringDecoder.decode(""));
                AdPositionManager.getInstance().markNeedsRefresh();
            }
            // Retry mode mirrors processPositionConfig: an AdCacheManager hit ends here, otherwise
            // a new loader is prepared. A null loader falls through to the steps below.
            if (owner.isRetryAllowed()) {
                if (!TextUtils.isEmpty(getRequestId(owner))) {
                    if (AdCacheManager.getInstance().tryLoadFromCache(getRequestId(owner), owner)) {
                        DebugLog.verbose(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMillis;
                        if (elapsed > 1738996984613L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        DebugLog.verbose(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode(""));
                    }
                }
                AdLoader loader = createLoader(owner, config, false);
                if (loader != null) {
                    forwardLoader(owner, config, loader, posName);
                    long elapsed = System.currentTimeMillis() - startMillis;
                    if (elapsed > 1738996984613L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            // Backfill needs the loader from setAdLoader.
            if (owner.isBackfillAllowed() && getCurrentLoader(owner) != null) {
                bindLoader(owner, config, getCurrentLoader(owner));
                DebugLog.verbose(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // Direct load only checks that a retry-mode loader exists; no chain is built here.
            if (owner.isDirectLoadAllowed() && createLoader(owner, config, true) != null) {
                DebugLog.debug(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                getEventDispatcher(owner).bindManualConfig(config);
                if (getAdCallback(owner) != null) {
                    getAdCallback(owner).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            getEventDispatcher(owner).bindAutoConfig(config);
            int posId = config.getAdPositionType();
            // timeoutMillis is the count field of the config found by position type.
            int timeoutMillis = AdPositionManager.getInstance().getConfigById(posId).count;
            AdCacheEntry cacheEntry = owner.getOrCreatePositionState(posName);
            long currentTime = cacheEntry.getCachedTime();
            // An empty config that has a strategy id is reported with status 0, and the listener
            // fails through ThreadUtil.runOnMain; no chain is requested.
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                final DataRecord data = DataRecord.fromBean(config);
                data.setPageIndex(owner.hashCode());
                AdReporter.applyLimitConfig(data, config);
                data.setPosName(posName);
                data.setPlacementId(getPlacementId(owner));
                data.setStartStamp(SystemClock.uptimeMillis());
                if (owner.canShow2()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isReady()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isPendingFlag()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isInterstitialAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isDirectLoadAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isPreloadAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else {
                    if (config.isConfigFromCache()) {
                        data.setStateText(StringDecoder.decode(""));
                    } else {
                        data.setStateText(StringDecoder.decode(""));
                    }
                }
                data.setFromCache(config.isConfigFromCache());
                if (owner.isReady()) {
                    data.setTimestamp(getLastLoadTime(owner));
                } else {
                    data.setTimestamp(SystemClock.uptimeMillis());
                }
                data.setStatus(0);
                data.setTimeoutMillis(timeoutMillis);
                data.setFlagString(owner.getStateFlagsBinary());
                if (getLoaderHolder(owner) != null) {
                    data.setPayload(getLoaderHolder(owner).getPayload());
                }
                AdReporter.reportClose(data);
                DebugLog.verbose(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                ThreadUtil.runOnMain(() -> onConfigFailed(config));
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984614L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            long timestamp = SystemClock.uptimeMillis();
            // The request start is stamped on the state. The second record below starts from the
            // cached time read before this stamp.
            cacheEntry.setLastTime(timestamp);
            DataRecord data = DataRecord.fromBean(config);
            data.setPosName(posName);
            data.setPlacementId(getPlacementId(owner));
            data.setFillTargetNum(config.getFillAdTargetNum());
            data.setStartStamp(timestamp);
            // The state text follows mode order: bit 4, 0x40, 1024, 256, 512, then
            // isPreloadAllowed, then whether the config came from cache.
            if (owner.canShow2()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isDirectLoadAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isPreloadAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else {
                if (config.isConfigFromCache()) {
                    data.setStateText(StringDecoder.decode(""));
                } else {
                    data.setStateText(StringDecoder.decode(""));
                }
            }
            data.setTimeoutMillis(timeoutMillis);
            data.setFromCache(config.isConfigFromCache());
            data.setPreset(config.isUsePresetCache());
            data.setQuery(config.getUseLocalStgReason());
            data.setFlagString(owner.getStateFlagsBinary());
            if (getLoaderHolder(owner) != null) {
                data.setPayload(getLoaderHolder(owner).getPayload());
            }
            data.setWeight(owner.getEcpmValue());
            AdReporter.applyLimitConfig(data, config);
            // This record stays on the state, and a separate record is reported.
            cacheEntry.addRecord(data);
            final DataRecord reportRecord = DataRecord.fromBean(config);
            AdReporter.applyLimitConfig(reportRecord, config);
            reportRecord.setPosName(posName);
            reportRecord.setPageIndex(owner.hashCode());
            reportRecord.setPlacementId(getPlacementId(owner));
            reportRecord.setStartStamp(currentTime);
            if (owner.canShow2()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isDirectLoadAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isPreloadAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else {
                if (config.isConfigFromCache()) {
                    reportRecord.setStateText(StringDecoder.decode(""));
                } else {
                    reportRecord.setStateText(StringDecoder.decode(""));
                }
            }
            reportRecord.setFromCache(config.isConfigFromCache());
            reportRecord.setQuery(config.getUseLocalStgReason());
            if (owner.isReady()) {
                reportRecord.setTimestamp(getLastLoadTime(owner));
            } else {
                reportRecord.setTimestamp(SystemClock.uptimeMillis());
            }
            reportRecord.setStatus(0);
            reportRecord.setTimeoutMillis(timeoutMillis);
            reportRecord.setFlagString(owner.getStateFlagsBinary());
            if (getLoaderHolder(owner) != null) {
                reportRecord.setPayload(getLoaderHolder(owner).getPayload());
            }
            AdReporter.reportClose(reportRecord);
            owner.appendLog(StringDecoder.decode("") + getRequestId(owner));
            owner.appendLog(StringDecoder.decode("") + getPlacementId(owner));
            owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + config.getStgId());
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + config.getVAdPosId());
            // dispatchRequest builds the chain, and scheduleLoad runs once the chain arrives.
            requestAd(owner, posName, config, () -> scheduleLoad());
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1738996984614L) {
                System.out.println(elapsed + "");
            }
        }

    }

    /** 状态位设定后发起加载 */
    private void applyStateFlags() {
        // The mode setters end here, so setting a mode also starts a request.
        DebugLog.debug(logTag, getStateFlagsBinary());
        requestAd();
    }

    private int getSourceType() {
        // Load mode of currentLoader, or 0 without one; it is sent with config requests.
        return currentLoader != null ? currentLoader.getLoadMode() : 0;
    }

    /** 判断本次结果是否取自缓存 */
    public static final class CacheChecker {
        private final AdLoadController controller;

        public CacheChecker(AdLoadController controller) {
            this.controller = controller;
        }

        public boolean isHit() {
            // A hit means the loader from setAdLoader exists and reports ready.
            return controller.isChainHeadReady();
        }
    }
}
