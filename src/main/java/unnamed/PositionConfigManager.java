/*
 * Builds ad-position configuration beans from a preset cache, a remote request, or local fallbacks
 * when that request fails. requestPosition is the entry point. A preset-cache hit goes straight to
 * loadPositionConfig. Otherwise RemoteConfigApi is called with loadPositionConfig as its success
 * listener and onRequestError as its error listener. Both routes end in dispatchResult, which
 * copies request and config fields onto each ad and bid item before handing the bean to the
 * caller's load callback. Other public methods fetch preload settings, product-id mappings and
 * high-eCPM pool configs, each parsing the JSON response with fastjson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton. Obtain it through getInstance, since the constructor is private.
 */
public class PositionConfigManager {

    private static final String tag = StringDecoder.decode("");

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile PositionConfigManager instance;

    /**
     * Holds the application context rather than the context passed in, so the long-lived singleton
     * does not keep a shorter-lived context alive.
     */
    private final Context appContext;

    private final RemoteConfigApi remoteConfigApi;

    private final AdPoolConfigLoader adPoolConfigLoader;

    /**
     * Moves parsing onto TaskExecutor so the network success listener returns at once. The
     * caller's callback is reached later from parseHighEcpmConfig, not from here.
     */
    private void dispatchHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> callback, JSONObject jsonObject) {
        final long __st = System.currentTimeMillis();

        TaskExecutor.execute(() -> {
            parseHighEcpmConfig(jsonObject, callback);
        });

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Runs on a TaskExecutor thread. It parses the response, normalises all four pool lists in
     * place, then posts onSuccess to the main thread. If fastjson returns null, no lists are
     * touched and onSuccess still receives that null.
     */
    private void parseHighEcpmConfig(JSONObject jsonObject, BidCallback<HighEcpmPositionConfigBean> callback) {
        final long __st = System.currentTimeMillis();

        final HighEcpmPositionConfigBean bean = JSON.parseObject(jsonObject.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            // Each list may be null; applyPoolConfigs skips null lists, so a response that carries
            // only some pool kinds still works.
            applyPoolConfigs(bean.poolConfigs);
            applyPoolConfigs(bean.errorPoolConfigs);
            applyPoolConfigs(bean.bottomAdPoolConfigs);
            applyPoolConfigs(bean.errorBottomAdPoolConfigs);
        }

        ThreadUtil.runOnMainThread(() -> {
            final long __st1 = System.currentTimeMillis();

            callback.onSuccess(bean);

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
        });

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    private PositionConfigManager(Context context) {
        this.appContext = context.getApplicationContext();
        // Every remote call made by the public fetch methods and by requestPosition goes through
        // this one RemoteConfigApi.
        this.remoteConfigApi = new RemoteConfigApi(this.appContext);
        this.adPoolConfigLoader = new AdPoolConfigLoader();
    }

    /**
     * Decides whether a successful bean is stored with AdDataCache.cachePositionConfig (true) or
     * only in memory (false). Any one of three conditions returns false: usePreStg,
     * usePresetCache, or a bid strategy with no bid configs. Example: bidStrategy true with an
     * empty bid list gives bidConfigMissing true, so the method returns false.
     */
    private boolean isNetworkFetchAllowed(final AdRequest2 request, final PositionConfigBean config) {
        final long __st = System.currentTimeMillis();

        final boolean bidStrategy = config.isBidStrategy();
        final boolean bidConfigMissing = bidStrategy && (config.getBidConfigs() == null || config.getBidConfigs().size() == 0);
        final boolean usePreStg = config.isUsePreStg();
        final boolean usePresetCache = config.isUsePresetCache();
        final boolean denylisted = usePreStg || bidConfigMissing || usePresetCache;
        // Logging covers only the usePreStg and missing-bid-config cases; a denial caused by
        // usePresetCache alone logs nothing.
        if (DebugLog.getLoggingEnabled() && denylisted) {
            if (usePreStg) {
                DebugLog.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            } else if (bidConfigMissing) {
                DebugLog.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            }
        }

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
        return !denylisted;
    }

    /**
     * Error listener for the remote request. A NoConnectionError skips every fallback and goes
     * straight to onError. Other errors try the stored config in AdDataCache first, then
     * PositionRegistry. The fallback is skipped when the request sets isNoLocalFallback.
     */
    private void onRequestError(final AdRequest2 request, final VolleyError error) {
        final long __st = System.currentTimeMillis();

        PositionConfigBean bean = null;
        if (!(error instanceof NoConnectionError)) {
            if (!request.isNoLocalFallback()) {
                bean = AdDataCache.getPositionConfig(request.getPositionId());
                if (bean == null) {
                    DebugLog.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + error.getClass().getSimpleName());
                    // Second fallback: the registry entry for this position with 0 as the second
                    // lookup argument, used only when AdDataCache holds nothing.
                    bean = PositionRegistry.getInstance().lookup(request.getPositionId(), 0).getBean();
                    if (bean == null) {
                        DebugLog.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + error);
                bean = null;
            }
        }
        // Computed for both outcomes. On fallback it is folded into useLocalStgReason; otherwise
        // it becomes the onError arguments.
        final Pair<Integer, String> returnObject = buildErrorCode(error);
        if (bean != null) {
            // The reason and the local flag must be set before dispatchResult, because
            // applyBeanToItems copies useLocalStgReason onto every item. The fallback is then
            // cached in memory only.
            bean.setLocalCacheConfig(true);
            bean.setUseLocalStgReason(returnObject.first + StringDecoder.decode("") + returnObject.second);
            dispatchResult(request, request.getLoadCallback(), bean);
            AdDataCache.cachePositionConfigInMemory(request.getPositionId(), bean);
        } else {
            // With no fallback bean and no load callback, the error is dropped silently.
            if (request.getLoadCallback() != null) {
                request.getLoadCallback().onError(returnObject.first, returnObject.second);
            }
        }

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984400L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Success path for both a preset-cache hit and a network response. It registers the position,
     * may swap in a previously stored bean, and wraps the caller's callback so the dispatched bean
     * gets cached.
     */
    private void loadPositionConfig(final AdRequest2 request, PositionConfigBean bean) {
        final long __st = System.currentTimeMillis();

        AdDataCache.addPositionId(request.getPositionId());
        // Only positive position types are recorded; zero or negative values are ignored.
        if (bean.getAdPositionType() > 0) {
            PositionCache.recordAdPositionType(bean.getAdPositionType());
        }

        PositionConfigBean cachedBean = null;
        // Cleared because this path never comes from the error fallback, which is the only place
        // that sets the flag to true.
        bean.setLocalCacheConfig(false);
        if (bean.isUsePreStg()) {
            DebugLog.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + request.getPositionId());
            // When usePreStg is set and AdDataCache has a stored bean, that stored bean is
            // dispatched instead of the fresh one. A null result keeps the fresh bean.
            cachedBean = AdDataCache.getPositionConfig(request.getPositionId());
            if (cachedBean != null) {
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(cachedBean));
                }
                cachedBean.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }
        // dispatchResult calls loadAd only after stamping items, so whatever gets cached already
        // carries the request's product and position ids.
        dispatchResult(request, new AdLoadCallback<PositionConfigBean>() {
            @Override
            public void loadAd(PositionConfigBean responseBean) {
                final long __st = System.currentTimeMillis();

                if (responseBean != null) {
                    // Example: a preset-cache hit has usePresetCache set to true, so
                    // isNetworkFetchAllowed returns false and the bean is cached in memory only. A
                    // plain network bean with bid configs is stored through cachePositionConfig.
                    if (PositionConfigManager.checkNetworkFetch(PositionConfigManager.this, request, responseBean)) {
                        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                        AdDataCache.cachePositionConfig(request.getPositionId(), responseBean);
                    } else {
                        AdDataCache.cachePositionConfigInMemory(request.getPositionId(), responseBean);
                    }
                }
                // The caller is notified after caching, and still receives a null responseBean if
                // one arrives.
                if (request.getLoadCallback() != null) {
                    request.getLoadCallback().loadAd(responseBean);
                }

                {
                    final long __cost = System.currentTimeMillis() - __st;
                    if (__cost > 1738996984398L) {
                        System.out.println(__cost + "");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                final long __st = System.currentTimeMillis();

                if (request.getLoadCallback() != null) {
                    request.getLoadCallback().onError(i, s);
                }

                {
                    final long __cost = System.currentTimeMillis() - __st;
                    if (__cost > 1738996984398L) {
                        System.out.println(__cost + "");
                    }
                }
            }
        }, cachedBean == null ? bean : cachedBean);

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984400L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Copies the parent config's identity, strategy and limit fields onto each item, so an item
     * can be used without its parent. A null list returns immediately. productId is null when
     * called from applyPoolConfigs.
     */
    private void applyBeanToItems(String productId, String positionId, PositionConfigBean config, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        final long __st = System.currentTimeMillis();

        if (items == null) {{
                final long __cost = System.currentTimeMillis() - __st;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
                return;
            }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);
            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());
            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());
            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());
            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());
            // The parent's showLimit becomes the item's maxShowCount.
            item.setMaxShowCount(config.getShowLimit());
            item.setEcpmLimit(config.getEcpmLimit());
            item.setMuted(config.getMuted());
            item.setIp(config.getIp());
            item.setAutoStrategyId(config.getAutoStrategyId());
            item.setAutoStrategyType(config.getAutoStrategyType());
            item.setBidStrategyType(config.getBidStrategyType());
            item.setUsePresetCache(config.isUsePresetCache());
            // Copied last from the parent, so callers must set the reason on the bean before this
            // runs, as onRequestError, loadPositionConfig and requestPosition all do.
            item.setUseLocalStgReason(config.getUseLocalStgReason());
        }

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Pool beans have no position ids of their own. The pool id stands in for cpAdPosId, vAdPosId
     * and each item's position id, and the pool name stands in for adPosName.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> list) {
        final long __st = System.currentTimeMillis();

        if (list != null) {
            for (PositionConfigBean bean : list) {
                bean.setCpAdPosId(bean.getAdPoolId());
                bean.setVAdPosId(bean.getAdPoolId());
                bean.setAdPosName(bean.getAdPoolName());
                // Ad items and bid items get the same stamping; a missing list is skipped inside
                // applyBeanToItems.
                applyBeanToItems(null, bean.getAdPoolId(), bean, bean.getAdConfig());
                applyBeanToItems(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
            }
        }

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The context
     * argument matters only on the first call; later calls ignore it.
     */
    public static PositionConfigManager getInstance(Context context) {
        {
            final long __st = System.currentTimeMillis();

            if (instance == null) {
                synchronized (PositionConfigManager.class) {
                    if (instance == null) {
                        instance = new PositionConfigManager(context);
                    }
                }
            }

            {
                final long __cost = System.currentTimeMillis() - __st;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
            return instance;
        }
    }

    /**
     * Static entry point used by the loadAd wrapper in loadPositionConfig; it only delegates to
     * isNetworkFetchAllowed.
     */
    public static boolean checkNetworkFetch(PositionConfigManager manager, AdRequest2 adRequest2, PositionConfigBean positionConfigBean) {
        final long __st = System.currentTimeMillis();

        final boolean checkNetworkFetch = manager.isNetworkFetchAllowed(adRequest2, positionConfigBean);

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984400L) {
                System.out.println(__cost + "");
            }
        }
        return checkNetworkFetch;
    }

    /**
     * Maps a Volley error to a (code, message) pair. The default is -1 with the class name and
     * message. YGServerError takes the server's own code. ParseError gives -500 with the stack
     * trace appended. TimeoutError gives 500 and NoConnectionError gives -500, each with a fixed
     * message. Example: a TimeoutError yields code 500 and its original message is discarded.
     */
    private Pair<Integer, String> buildErrorCode(VolleyError volleyError) {
        final long __st = System.currentTimeMillis();

        int errorCode = -1;
        String errorMsg = volleyError.getClass().getSimpleName() + StringDecoder.decode("") + volleyError.getMessage();

        if (volleyError instanceof YGServerError) {

            errorMsg = StringDecoder.decode("") + errorMsg;
            errorCode = ((YGServerError) volleyError).getErrorCode();
        } else if (volleyError instanceof ParseError) {

            final StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            // Every stack frame is appended, so the message can grow long for deep traces.
            for (final StackTraceElement stackTraceElement : volleyError.getStackTrace()) {
                builder.append(StringDecoder.decode(""));
                builder.append(stackTraceElement.toString());
            }
            errorMsg += builder.toString();
            errorCode = -500;
        } else if (volleyError instanceof TimeoutError) {
            errorCode = 500;
            errorMsg = StringDecoder.decode("");
        } else if (volleyError instanceof NoConnectionError) {
            errorCode = -500;
            errorMsg = StringDecoder.decode("");
        }
        final Pair<Integer, String> returnObject = new Pair<>(errorCode, errorMsg);

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
        return returnObject;
    }

    /**
     * Final delivery step shared by the success and fallback paths. An empty or null bean becomes
     * onError(-1). Otherwise the ip is filled in if blank, both item lists are stamped, and loadAd
     * is called.
     */
    private void dispatchResult(AdRequest2 request2, AdLoadCallback<PositionConfigBean> loadCallback, PositionConfigBean bean) {
        final long __st = System.currentTimeMillis();

        // Checked before the callback test, so an algorithm-strategy bean enables reporting even
        // when nobody listens.
        if (bean != null && bean.isAlgStrategy()) {
            ReportStateStore.getInstance().requestEnable();
        }
        if (loadCallback == null) {
            {
                final long __cost = System.currentTimeMillis() - __st;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
            return;
        }
        if (bean == null || bean.isEmpty()) {
            {
                loadCallback.onError(-1,
                        StringDecoder.decode(""));
                final long __cost = System.currentTimeMillis() - __st;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
            return;
        }
        // A blank ip is replaced by AdPositionManager's request tag, and that value then flows
        // into each item through applyBeanToItems.
        if (TextUtils.isEmpty(bean.getIp())) {
            bean.setIp(AdPositionManager.getInstance().getRequestTag());
        }
        // Unlike the pool path, items here get the request's own product and position ids.
        applyBeanToItems(request2.getProductId(), request2.getPositionId(), bean, bean.getAdConfig());
        applyBeanToItems(request2.getProductId(), request2.getPositionId(), bean, bean.getBidConfigs());
        loadCallback.loadAd(bean);

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Sends the ping request. On success the JSON is parsed on TaskExecutor and the result is
     * delivered on the main thread. A null parse result becomes onFail, and a request error
     * becomes onFail with the error's message.
     */
    public void fetchPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        final long __st = System.currentTimeMillis();

        this.remoteConfigApi.postPing(jsonObject -> {
            final long __st1 = System.currentTimeMillis();

            TaskExecutor.execute(() -> {
                final long __st2 = System.currentTimeMillis();

                final PreLoadBean preLoadBean = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
                ThreadUtil.runOnMainThread(() -> {
                    final long __st3 = System.currentTimeMillis();

                    // onSuccess and onFail are exclusive: the early return keeps a successful
                    // parse from also reporting failure.
                    if (preLoadBean != null) {
                        callback.onSuccess(preLoadBean);

                        {
                            final long __cost = System.currentTimeMillis() - __st3;
                            if (__cost > 1738996984400L) {
                                System.out.println(__cost + "");
                            }
                        }
                        return;
                    }
                    callback.onFail(StringDecoder.decode(""));

                    {
                        final long __cost = System.currentTimeMillis() - __st3;
                        if (__cost > 1738996984400L) {
                            System.out.println(__cost + "");
                        }
                    }
                });

                {
                    final long __cost = System.currentTimeMillis() - __st2;
                    if (__cost > 1738996984400L) {
                        System.out.println(__cost + "");
                    }
                }
            });

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984400L) {
                    System.out.println(__cost + "");
                }
            }
        }, error -> {
            final long __st1 = System.currentTimeMillis();

            callback.onFail(error.getMessage());

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
        });

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Unlike the other fetches, parsing here runs directly inside the success listener with no
     * thread hop. A missing array and a request error both end in onFail(null), so the caller
     * cannot tell them apart.
     */
    public void fetchProdIdMappings(final BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        final long __st = System.currentTimeMillis();

        this.remoteConfigApi.postSilentEvent(jsonObject -> {
            final long __st1 = System.currentTimeMillis();

            final JSONArray dataArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (dataArray == null) {
                callback.onFail(null);
            } else {
                // Each array element is parsed by fastjson into AdProdID2PosAdIDBean; an empty
                // array yields an empty list, passed to onSuccess.
                List<AdProdID2PosAdIDBean> list = JSON.parseArray(dataArray.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(list);
            }

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984400L) {
                    System.out.println(__cost + "");
                }
            }
        }, error -> {
            final long __st1 = System.currentTimeMillis();

            callback.onFail(null);

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984400L) {
                    System.out.println(__cost + "");
                }
            }
        });

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Public entry for a position request. A hit in PositionRegistry for this position and source
     * key skips the network. The network path uses the same success listener, so both routes
     * converge on loadPositionConfig.
     */
    public void requestPosition(final AdRequest2 params) {
        final long __st = System.currentTimeMillis();

        final Callbacks.SuccessListener<PositionConfigBean> callback = bean -> loadPositionConfig(params, bean);
        final Callbacks.ErrorListener localCallback = error -> onRequestError(params, error);
        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        final CacheResult result = PositionRegistry.getInstance().findCache(params.getPositionId(), params.getSourceKey());
        PositionConfigBean bean;
        // A hit without a bean is treated as a miss and falls through to the remote request.
        if (result.hit && (bean = result.getBean()) != null) {
            DebugLog.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + params.getPositionId() + StringDecoder.decode(""));
            bean.setUseLocalStgReason(StringDecoder.decode(""));
            // Marking the bean as a preset cache makes isNetworkFetchAllowed return false later,
            // so this bean is cached only in memory.
            bean.setUsePresetCache(true);
            callback.onResponse(bean);
        } else {
            this.remoteConfigApi.requestAdConfig(params, callback, localCallback);
        }

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

    /**
     * Requests the high-eCPM pool configuration. Success is handed to dispatchHighEcpmConfig for
     * background parsing; failure reports the error message through onFail.
     */
    public void fetchHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        final long __st = System.currentTimeMillis();

        remoteConfigApi.postSessionEvent(jsonObject -> {
            dispatchHighEcpmConfig(callback, jsonObject);
        }, error -> {
            final long __st1 = System.currentTimeMillis();

            callback.onFail(error.getMessage());

            {
                final long __cost = System.currentTimeMillis() - __st1;
                if (__cost > 1738996984399L) {
                    System.out.println(__cost + "");
                }
            }
        });

        {
            final long __cost = System.currentTimeMillis() - __st;
            if (__cost > 1738996984399L) {
                System.out.println(__cost + "");
            }
        }
    }

}
