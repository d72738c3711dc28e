/*
 * Re-requests cached ad loaders whose ad network appears on a server-supplied risk list. start
 * gates on a shared running flag and a minimum price, then fetchRiskPlatforms posts a request and
 * passes the parsed list to a callback. That callback indexes the list by lowercase platform name,
 * runs filterLoaders over four cache sources into one shared map, and hands the result to
 * loadFilteredLoaders. Each collected loader is checked by isLoaderUsable, and if it passes,
 * requestLoad creates a fresh load controller for its ad position. The running flag stays set from
 * start until the network callback finishes, so a start made in between returns early.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载器过滤器
 * 根据风险平台配置筛选缓存中的广告加载器并重新发起加载
 */
public class AdLoaderFilter {
    /**
     * Set while a filter pass is in progress, including the wait for the network reply; it is
     * cleared by the price exit, the empty-list exit, and after loading has been triggered.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 开始广告过滤流程
     *
     * @param context      上下文
     */
    public static void start(Context context, double requestPrice) {
        
        // A call made while a pass is running returns without touching the flag, so the pass in
        // flight still owns it.
        if (running.get()) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            
            return;
        }
        running.set(true);
        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // Default floor used when no policy is configured; a policy replaces it with its own
        // minPrice.
        double minPrice = 500.0;
        AdSettings.PolicyInfo policy = AdPositionManager.getInstance().getPolicy();
        if (policy != null) {
            minPrice = policy.minPrice;
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + minPrice);
        }
        // Example: with no policy, a requestPrice of 300 is below 500, so the flag is cleared and
        // no network request is made; 500 or more proceeds.
        if (requestPrice < minPrice) {
            DebugLog.info(StringDecoder.decode(""),
                   StringDecoder.decode("") + requestPrice + StringDecoder.decode("") + minPrice);
            running.set(false);
            
            return;
        }

        // 从网络请求获取风险平台列表
        fetchRiskPlatforms(platformParams -> {
            
            // fetchRiskPlatforms delivers null on request error, on a null reply and on a null
            // parse result, so this one check covers all of these as well as an empty list.
            if (platformParams == null || platformParams.size() < 1) {
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                
                running.set(false);
                return;
            }

            // 将List转换为ArrayMap，使用渠道名称（小写）作为key
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(platformParams);

            if(AdSdk.isDebug()) {
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(platformMap));
            }
            
            // Shared across the four passes below; a later source that yields the same key
            // replaces the loader stored by an earlier one, so the cache store wins ties.
            ArrayMap<String, AdLoader> filteredLoaders = new ArrayMap<>();
            filterLoaders(AdCache.getFileSource().getAllEntries(), platformMap, filteredLoaders, StringDecoder.decode(""));
            filterLoaders(AdCache.loadRemoteSource().getAllEntries(), platformMap, filteredLoaders, StringDecoder.decode(""));
            filterLoaders(AdCache.getLoaderStore().getAllLoaderSets(), platformMap, filteredLoaders, StringDecoder.decode(""));
            filterLoaders(AdCache.getCacheStore().getAllLoaderSets(), platformMap, filteredLoaders, StringDecoder.decode(""));

            // Only loaders collected above and then accepted by isLoaderUsable get a new request.
            loadFilteredLoaders(context, filteredLoaders);

            // On this path the flag is cleared only after every request has been issued.
            running.set(false);
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            
        });

    }

    /**
     * 从网络请求获取风险平台列表
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        
        // The base address depends on the network mode: mode 0 selects one endpoint and any other
        // value selects the other.
        String url = UrlHelper.buildUrl(
                StringDecoder.decode(ServiceManager.getService(NetConfigService.class).getNetMode() == 0 ?
                        "" :
                        ""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        ((NetRequest) RequestBuilder.newBuilder(AdSdk.getApplication())
                .post(url)
                .onSuccess(object -> {
                    
                    // Stays null when the reply object is null or fastjson returns no response,
                    // and the observer then receives null, the same as on error.
                    List<AbnormalParamResp.AbnormalParam> list = null;
                    if (object != null) {
                         if(AdSdk.isDebug()) {
                        DebugLog.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + object.toString());
                         }

                        // The reply is reparsed from its string form rather than cast, so any
                        // reply object whose toString yields the JSON can be handled.
                        AbnormalParamResp resp = com.alibaba.fastjson.JSON.parseObject(object.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            list = resp.getRiskPlatforms();
                           
                        }
                    }
                    if (observer != null) {
                        observer.onChanged(list);
                    }
                    
                })
                .onError(error -> {
                    // Reporting null here lets start clear the running flag instead of leaving it
                    // set.
                    if (observer != null) {
                        observer.onChanged(null);
                    }
                    
                })
                .setPriority(1)
                .setRetryPolicy(new AdRetryPolicy(15000, 3, 1.0F))
                .build())
                .dispatch();
        
    }

    /**
     * 检查广告加载器是否可用
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        
        // A loader without a load task cannot be inspected further, so it is rejected.
        if (loader == null || loader.getLoadTask() == null) {
            return false;
        }

        AdLoadController task = loader.getLoadTask();
        // The checks run from task state to cache lookups; the first match rejects the loader, and
        // only a loader that passes all of them returns true.
        if (task.isLoading()) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        if (task.isClosed()) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        if (task.isDestroyed()) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        // An entry in the file source under the task's cache key rejects the loader.
        if (AdCache.getFileSource().queryLoader(task.getCacheKey()) != null) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        // 检查是否已加载Loader
        boolean hasLoadedLoader = task.getLoadedAdLoader() != null && task.getLoadedAdLoader().isAvailable();
        // The remote-source lookup rejects only when the task has no available loaded loader; if
        // one is available, a remote entry is tolerated.
        if (!hasLoadedLoader && AdCache.loadRemoteSource().getEntries(task.getCacheKey(), true) != null) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        // Any non-null result from the loader store for this status text, position id and resolved
        // id rejects the loader.
        if (AdCache.getLoaderStore().createSingleLoader(task.getStatusText(),
                task.getPositionId(),
                task.getResolvedId()) != null) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        // The cache store is queried with the task's load count as a string, and any hit rejects
        // the loader.
        if (AdCache.getCacheStore().obtainLoader(task.getLoadCountAsString()) != null) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    loader.getAdPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            return false;
        }

        
        return true;
    }

    /**
     * 将平台列表转换为ArrayMap
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> platformParams) {
        
        // Keys are lowercased so filterLoaders can match bidder source names regardless of case;
        // if two entries share a platform name, the later one replaces the earlier.
        ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam platformParam : platformParams) {
            platformMap.put(platformParam.getPlatform().toLowerCase(), platformParam);
        }
        
        return platformMap;
    }

    /**
     * 过滤广告加载器
     */
    private static void filterLoaders(Collection<? extends SortedSet<AdCandidate>> sourceLoaders,
                                     ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                     ArrayMap<String, AdLoader> filteredLoaders,
                                     String sourceName) {
        
        // A null or empty source is logged and skipped, leaving filteredLoaders unchanged.
        if (sourceLoaders == null || sourceLoaders.isEmpty()) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            
            return;
        }

        for (SortedSet<AdCandidate> set : sourceLoaders) {
            if (set == null) {
                continue;
            }
            for (AdCandidate candidate : set) {
                if (candidate == null || candidate.adLoader == null) {
                    continue;
                }
                AdLoader loader = candidate.adLoader;
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + sourceName + StringDecoder.decode("") + candidate.toString());
                // A loader without bid info falls back to a fixed name, which matches only if the
                // risk list contains that name.
                String platform = loader.getBidInfo() != null ? loader.getBidInfo().getSourceName() : StringDecoder.decode("");
                if (!platformMap.containsKey(platform.toLowerCase())) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + sourceName + StringDecoder.decode("") + platform + StringDecoder.decode("") + platformMap.keySet().toString());
                    continue;
                }
                AbnormalParamResp.AbnormalParam platformParam = platformMap.get(platform.toLowerCase());

                if (platformParam == null) {
                    continue;
                }
                // The loader's ad id must be listed, unless the list contains the fixed entry
                // checked first, in which case every id passes.
                if (!platformParam.getAdIds().contains(StringDecoder.decode(""))
                        && !platformParam.getAdIds().contains(loader.getAdId())) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loader.getAdId());
                    continue;
                }
                // Position types follow the same rule: a list containing -99 accepts every type,
                // otherwise the loader's type must appear.
                if (!platformParam.getAdPosTypes().contains(-99)
                        && !platformParam.getAdPosTypes().contains(loader.getAdPosType())) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loader.getAdPosType());
                    continue;
                }
                // The loader's ecpm must be strictly above the platform threshold: with a
                // threshold of 10, a loader at 10 is skipped and one at 12 is kept.
                if (platformParam.getEcpm() >= loader.getEcpm()) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loader.getEcpm()
                            + StringDecoder.decode("") + platformParam.getEcpm());
                    continue;
                }
                // Client-side and server-side bidding loaders are kept only when the platform sets
                // includeBid.
                if (!platformParam.isIncludeBid() && (loader.isBidding() || loader.isServerBidding())) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                    continue;
                }
                // The cache key identifies the loader when present; an empty one falls back to the
                // ad position id, so loaders without cache keys that share a position collapse
                // into one entry.
                String uniqueKey = TextUtils.isEmpty(loader.getCacheKey()) ?
                        loader.getAdPositionId() : loader.getCacheKey();
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + sourceName + StringDecoder.decode("") + uniqueKey);
                
                // The loader is marked usable with status 2 here, before isLoaderUsable runs, so a
                // loader rejected later keeps these flags.
                loader.setUsable(true);
                loader.setStatus(2);
                filteredLoaders.put(uniqueKey, loader);
            }
        }
        
    }

    /**
     * 对过滤后的广告加载器逐个发起请求
     */
    private static void loadFilteredLoaders(Context context, ArrayMap<String, AdLoader> filteredLoaders) {
        
        if (filteredLoaders == null || filteredLoaders.isEmpty()) {
            
            return;
        }

        
        // Each key is read back to its loader; loaders that fail isLoaderUsable are skipped
        // without undoing the flags set during filtering.
        for (String key : filteredLoaders.keySet()) {
            AdLoader loader = filteredLoaders.get(key);
            if (loader != null && isLoaderUsable(loader)) {
                requestLoad(context, loader);
            }
        }
        
    }

    /**
     * 为单个广告加载器的广告位重新发起请求
     */
    private static void requestLoad(Context context, AdLoader loader) {
        
        if (context == null || loader == null) {
            
            return;
        }

        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") +
                loader.getAdPositionId() + StringDecoder.decode(""));

        // The request is rebuilt from the position id alone; the filtered loader object is not
        // reused for it.
        AdSlot2 adRequest = new AdSlot2(loader.getAdPositionId());

        AdLoadController adLoadTask = new AdLoadController(context, adRequest);
        // The new controller is not stored anywhere, and resetFlagsDelayed is the only call made
        // on it.
        adLoadTask.resetFlagsDelayed();
        
    }
}
