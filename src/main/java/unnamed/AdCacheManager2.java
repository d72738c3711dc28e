/*
 * Keeps static sync state for an ad cache store and, on request, gathers loaders that match a
 * source name, event id and unit id from four caches, filters them, and preloads a new controller
 * for each one that passes. recordEvent writes into the store and then calls checkVersion, which
 * schedules an asynchronous refresh through startSync when lastSyncTime falls outside the current
 * period as judged by TimeStampHelper. loadAds first gates on isEnabledFor against the show-count
 * settings, then uses the syncRunning flag so only one gathering pass runs at a time.
 * collectMatching fills one shared ArrayMap keyed by batch id across the four passes, and
 * showLoaders checks each entry with isValidLoader before calling showAd.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdCacheManager2 {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Guard taken by loadAds with compareAndSet and cleared in its finally block; startSync and
     * the refresh task do not read or write it.
     */
    private static final AtomicBoolean syncRunning = new AtomicBoolean();
    public static String appTag = "";
    public static String sourceId = "";
    /**
     * Volatile because the background task in startSync writes it while checkVersion reads it on
     * whichever thread calls recordEvent. It stays 0 until the first sync task has run.
     */
    private static volatile long lastSyncTime = 0;


    public static void recordEvent(String setId, String adId, String adInfo) {
        long startTime = System.currentTimeMillis();

        // The record is written before the period check, so a call that triggers a sync has its
        // entry in the store before refresh runs.
        AdCacheStore2.getInstance().record(setId, adId, adInfo);
        // Every recorded event can schedule a sync. lastSyncTime only moves once the background
        // task runs, so several quick calls before then can each schedule another sync.
        checkVersion();

        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
    }

    public static boolean hasEntry(String setId, String adId) {
        long startTime = System.currentTimeMillis();

        // Pure lookup: unlike recordEvent it never calls checkVersion, so reads do not trigger a
        // sync.
        boolean aa = AdCacheStore2.getInstance().contains(setId, adId);
        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
        return aa;
    }

    /**
     * Records the sync time and refreshes the store on a background task.
     */
    public static void startSync() {
        long startTime = System.currentTimeMillis();

        DebugLog.debug(TAG, StringDecoder.decode(""));
        // The caller returns at once; timestamp, size log and refresh all happen on the
        // TaskExecutor thread in that order.
        TaskExecutor.runAsync(() -> {

            long startTime1 = System.currentTimeMillis();

            // Set before refresh, so the stored time marks when the sync started, not when it
            // finished. A refresh that throws still leaves the new timestamp in place.
            lastSyncTime = TimeStampHelper.now();
            // Logs the size before refresh, so the figure is the count left over from the previous
            // sync.
            logCacheSize();
            AdCacheStore2.getInstance().refresh();


            long tempTime1 = System.currentTimeMillis() - startTime1;
            if(tempTime1>1738996984582L){
                System.out.println(tempTime1+"");
            }

        });

        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }


    }

    /**
     * Reads the current store size and writes it to the debug log. It is called only from the sync
     * task.
     */
    private static void logCacheSize() {
        long startTime = System.currentTimeMillis();
        int size = AdCacheStore2.getInstance().size();
        DebugLog.debug(TAG, StringDecoder.decode("")+size+ StringDecoder.decode(""));
        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
    }

    /**
     * Collects the cached loaders matching the placement from the four caches
     * and shows the ones that are still valid.
     */
    public static void loadAds(Context context, String setId, String unitId,
                               String eventId, int adInfo, boolean check) {
        long startTime = System.currentTimeMillis();

        // 先检查配置
        if (!isEnabledFor(setId, adInfo, check)||TextUtils.isEmpty(unitId)) {
            if (!TextUtils.isEmpty(unitId)) {
                DebugLog.debug(TAG, StringDecoder.decode("")+setId+ StringDecoder.decode("")+adInfo+ StringDecoder.decode("")+StringDecoder.decode(check ? "" : "")+ StringDecoder.decode(""));
            }
            long tempTime1 = System.currentTimeMillis() - startTime;
            if (tempTime1 > 1738996984581L) {
                System.out.println(tempTime1 + "");
            }
            return;
        }




        DebugLog.debug(TAG, StringDecoder.decode("")+eventId+StringDecoder.decode("")+unitId);
        // Non-blocking guard: if another loadAds pass holds the flag, this call logs and returns
        // without waiting or retrying, so that request is dropped.
        if (!syncRunning.compareAndSet(false, true)) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return;
        }

        // The finally clears the flag even if a cache lookup or showLoaders throws; otherwise
        // every later loadAds call would return early.
        try {
            // One map serves all four passes. Entries are keyed by batch id, so a loader from a
            // later pass replaces an earlier one with the same key.
            ArrayMap<String, AdLoader> loaderMaps = new ArrayMap<>();

            // 1.检索远程数据
            DebugLog.debug(TAG, StringDecoder.decode(""));
            // Pass order sets precedence: remote source, cache store, loader store, then file
            // source, and the file source wins any key clash.
            collectMatching(AdCache.loadRemoteSource().getAllEntries(),
                    setId, unitId, eventId, loaderMaps, StringDecoder.decode(""));

            // 2.检索默认数据
            DebugLog.debug(TAG, StringDecoder.decode(""));
            collectMatching(AdCache.getCacheStore().getAllLoaderSets(),
                    setId, unitId, eventId, loaderMaps, StringDecoder.decode(""));

            // 3.检索配置数据
            DebugLog.debug(TAG, StringDecoder.decode(""));
            collectMatching(AdCache.getLoaderStore().getAllLoaderSets(),
                    setId, unitId, eventId, loaderMaps, StringDecoder.decode(""));

            // 4.检索合并数据
            DebugLog.debug(TAG, StringDecoder.decode(""));
            collectMatching(AdCache.getFileSource().getAllEntries(),
                    setId, unitId, eventId, loaderMaps, StringDecoder.decode(""));


            // 加载有效的缓存广告
            showLoaders(context, loaderMaps);
        } finally {
            syncRunning.set(false);
        }
        DebugLog.debug(TAG, StringDecoder.decode(""));
        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
    }

    /**
     * Returns true only when the loader and its controller exist, the controller is not ready, not
     * pending and not allowed as interstitial, and none of the four caches already holds a loader
     * for that controller's keys. Every rejection writes an info log with the position and echo
     * ids.
     */
    private static boolean isValidLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        if (adLoader == null || adLoader.getLoadController() == null) {

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }

            return false;
        }
        AdLoadController adLoadController = adLoader.getLoadController();


        if (adLoadController.isReady()) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if (tempTime > 1738996984581L) {
                System.out.println(tempTime + "");
            }
            return false;
        }
        if (adLoadController.isPendingFlag()) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return false;
        }
        if (adLoadController.isInterstitialAllowed()) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return false;
        }

        // Each of the four cache lookups below uses a different key from the controller: effective
        // position id, status text, status label with position and resolved id, and cache key.
        if (AdCache.loadRemoteSource().queryLoader(
                adLoadController.getEffectivePositionId()) != null) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return false;
        }

        // A request config marked exempt skips only this cache-store lookup; the other three cache
        // checks still apply. A null request config counts as not exempt.
        if (!(adLoadController.getRequestConfig() != null && adLoadController.getRequestConfig().isExempt()) && AdCache.getCacheStore().getLoader(
                adLoadController.getStatusText(), true) != null) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984582L){
                System.out.println(tempTime+"");
            }
            return false;
        }


        // A non-null result from createSingleLoader is treated as an existing loader and rejects
        // this one.
        if (AdCache.getLoaderStore().createSingleLoader(
                adLoadController.getStatusLabel(), adLoadController.getPositionId(),
                adLoadController.getResolvedId()) != null) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984582L){
                System.out.println(tempTime+"");
            }
            return false;
        }

        if (AdCache.getFileSource().queryLoader(
                adLoadController.getCacheKey()) != null) {
            DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984582L){
                System.out.println(tempTime+"");
            }
            return false;
        }


        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984582L){
            System.out.println(tempTime+"");
        }
        return true;
    }

    /**
     * Shows every collected loader that passes {@link #isValidLoader(AdLoader)}.
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> loaderMaps) {
        long startTime = System.currentTimeMillis();
        // Null or empty input returns with no log, unlike the case where entries exist but none
        // pass.
        if (loaderMaps == null || loaderMaps.isEmpty()) {

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return;
        }
        // Tracks whether at least one loader reached showAd, so the debug line below is written
        // only when every entry was filtered out.
        boolean b = false;
        for (String key : loaderMaps.keySet()) {
            AdLoader adLoader = loaderMaps.get(key);
            if (adLoader==null) {
                continue;
            }

            if(!isValidLoader(adLoader)){
                continue;
            }
            b = true;
            // Each valid entry is shown in the map's iteration order. A failure in showAd ends the
            // loop and leaves later entries unshown.
            showAd(context,adLoader);
        }

        if (!b) {
            DebugLog.debug(TAG,StringDecoder.decode(""));
        }



        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }

    }

    /**
     * Iterates a collection of entry sets and puts every loader matching setId,
     * unitId and eventId into loaderMaps, marking it as cached.
     */
    private static void collectMatching(Collection<? extends SortedSet<AdCandidate>> dataList,
                                        String setId, String unitId, String eventId,
                                        ArrayMap<String, AdLoader> loaderMaps, String label) {
        long startTime = System.currentTimeMillis();

        // A null or empty collection logs the label and returns, leaving loaderMaps untouched for
        // the next pass.
        if (dataList == null || dataList.isEmpty()) {
            DebugLog.info(TAG,StringDecoder.decode("")+label+StringDecoder.decode(""));

            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return;
        }
        boolean b = false;
        // Null sets and null candidates or loaders inside them are skipped instead of ending the
        // scan.
        for (SortedSet<AdCandidate> dataItems : dataList) {
            if (dataItems == null) {
                continue;
            }

            for (AdCandidate adLoaderChecker : dataItems) {
                if (adLoaderChecker == null) {
                    continue;
                }

                AdLoader adLoader = adLoaderChecker.loader;
                if (adLoader == null) {
                    continue;
                }

                String echoId = adLoader.getEchoId();
                String channelId = adLoader.getCodeId();

                //判断条件
                if (setId.equals(adLoader.getSourceConfig().getSourceName())
                        && eventId.equals(echoId)
                        && unitId.equals(channelId)) {
                    String batchId;
                    // Batch id falls back to the position id. For example, a loader with an empty
                    // batch id and position id "p1" is stored under "p1".
                    if(TextUtils.isEmpty(adLoader.getBatchId())) {
                       batchId = adLoader.getPositionId();
                    }else{
                        batchId = adLoader.getBatchId();
                    }
                    DebugLog.warn(TAG,StringDecoder.decode("")+label+StringDecoder.decode("")+batchId+StringDecoder.decode("")+adLoader.getEchoId()+StringDecoder.decode("")+channelId);
                    b = true;
                    // These marks are set at collection time, before isValidLoader runs, so
                    // loaders that are later rejected still keep cached true and state 8.
                    adLoader.setCached(true);
                    adLoader.setState(8);
                    // A key already in the map is replaced. If remote and file source both yield
                    // batch "b1", the file-source loader is the one left after loadAds.
                    loaderMaps.put(batchId, adLoader);
                }
            }
        }

        // The miss log names the label and unitId, so each of the four passes reports its own
        // empty result.
        if (!b) {
            DebugLog.debug(TAG,StringDecoder.decode("")+label+StringDecoder.decode("") + unitId+StringDecoder.decode(""));
        }


        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
    }

    /**
     * A null context or loader returns without logging.
     */
    private static void showAd(Context context,AdLoader adLoader){
        long startTime = System.currentTimeMillis();

        if (context ==null || adLoader == null) {
            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984582L){
                System.out.println(tempTime+"");
            }
            return;
        }

        DebugLog.info(TAG,StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode(""));
        //这里来显示广告
        AdSlot2 adSlot = new AdSlot2(adLoader.getPositionId());
        new AdLoadController(context, adSlot).preloadAds();

        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984582L){
            System.out.println(tempTime+"");
        }
    }

    /**
     * Needs a non-empty source name, a positive position id and show-count settings from
     * AdDataCache. The first source config whose name matches and whose positionIds contain the id
     * decides the result.
     */
    public static boolean isEnabledFor(String sourceName, int positionId, boolean checkSwitch) {
        long startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(sourceName) || positionId <= 0) {
            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return false;
        }
        // 从缓存获取配置
        AdSettings adSettings = AdDataCache.getShowCountConfig();
        if (adSettings == null) {
            long tempTime = System.currentTimeMillis() - startTime;
            if(tempTime>1738996984581L){
                System.out.println(tempTime+"");
            }
            return false;
        }
        // 获取配置详情
        AdSettings.ConfigDetail configDetail = adSettings.detail;
        // 获取源配置列表
        List<AdSettings.AdSourceConfig> sourceConfigList = configDetail != null ? configDetail.sourceConfigs : null;
        // A null detail, null list or empty list all fall through to false.
        if (sourceConfigList != null && sourceConfigList.size() > 0) {
            for (AdSettings.AdSourceConfig adSourceConfig : sourceConfigList) {
                if (sourceName.equals(adSourceConfig.source)) {
                    List<Integer> positionIds = adSourceConfig.positionIds;
                    // A config with the right name but without this id does not stop the loop, so
                    // a later config with the same name can still match.
                    if (positionIds != null && positionIds.contains(positionId)) {
                        // 如果不检查开关，直接返回 true
                        if (!checkSwitch) {
                            long tempTime = System.currentTimeMillis() - startTime;
                            if(tempTime>1738996984581L){
                                System.out.println(tempTime+"");
                            }
                            return true;
                        }
                        // 检查开关是否打开
                        if (adSourceConfig.enabled) {
                            long tempTime = System.currentTimeMillis() - startTime;
                            if(tempTime>1738996984581L){
                                System.out.println(tempTime+"");
                            }
                            return true;
                        }
                        long tempTime = System.currentTimeMillis() - startTime;
                        if(tempTime>1738996984581L){
                            System.out.println(tempTime+"");
                        }
                        return false;
                    }
                }
            }
        }
        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
        return false;
    }

    /**
     * 若上次同步时间与当前时间不在同一周期内，则重新同步。
     */
    private static void checkVersion() {
        long startTime = System.currentTimeMillis();
        if(!TimeStampHelper.isSamePeriod(lastSyncTime,TimeStampHelper.now())){
            DebugLog.debug(TAG,StringDecoder.decode(""));
            // startSync returns at once and lastSyncTime changes only on the background thread, so
            // this check can pass again before that task has run.
            startSync();
        }

        long tempTime = System.currentTimeMillis() - startTime;
        if(tempTime>1738996984581L){
            System.out.println(tempTime+"");
        }
    }

}
