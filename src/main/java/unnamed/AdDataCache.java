/*
 * Keeps ad position configs, show-count settings, a high-eCPM config, a string map and show
 * counters in MMKV stores, with in-memory copies in front of several of them. Position configs
 * pass through a 20-entry LRU cache that getPositionConfig fills from MMKV on a miss, and
 * findPositionConfig falls back to a separate in-memory map. Show-count settings and the high-eCPM
 * config are kept in volatile fields once loaded or saved. Counter objects are written as JSON on
 * a background executor, and each counter getter returns an object with non-null maps, building an
 * empty one when nothing is stored or parsing fails. Most getters report a parse failure through
 * AdReporter as an ErrorInfo that carries the raw stored string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import androidx.core.text.util.AESUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Persists ad configs and show counters in MMKV and keeps in-memory caches of them.
 * Each method measures its own run time and prints it past a fixed threshold.
 */
public class AdDataCache {
    /**
     * Held in memory only: initSessionId sets it from the device id and getSessionId reads it.
     * saveSessionId writes an encrypted copy to MMKV but leaves this field unchanged.
     */
    private static String sessionId;
    /**
     * MMKV store id for position configs. Each entry's key is the position id itself and its value
     * is the config as JSON.
     */
    private static final String positionStoreName = StringDecoder.decode("");
    /**
     * MMKV store id shared by the session id, the show-count settings, the update time, the
     * high-eCPM config, the ad source ids and all three counter objects.
     */
    private static final String adStoreName = StringDecoder.decode("");
    private static final String typeShowCountKey = StringDecoder.decode("");
    private static final String updateTimeKey = StringDecoder.decode("");
    private static final String stringMapStoreName = StringDecoder.decode("");
    private static final String sessionIdKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");
    private static final String adPositionShowCountKey = StringDecoder.decode("");
    private static final String typeShowCountInfoKey = StringDecoder.decode("");
    private static final String sourceShowCountKey = StringDecoder.decode("");
    public static final String defaultStoreName = StringDecoder.decode("");
    /**
     * Holds position ids registered in this process through addPositionId. It is never persisted,
     * so the set starts empty after each restart.
     */
    private static final Set<String> positionIdSet = new HashSet<>();
    /**
     * Second-level fallback for findPositionConfig. Only cachePositionConfigInMemory fills it, and
     * it is never evicted or written to disk.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Lazily loaded copy of the show-count settings. saveShowCountConfig sets it, and so does a
     * successful parse in getShowCountConfig.
     */
    private static volatile AdSettings showCountConfig = null;
    /**
     * Lazily loaded high-eCPM config. saveHighEcpmConfig sets it at once, before its asynchronous
     * MMKV write finishes.
     */
    private static volatile HighEcpmPositionConfigBean highEcpmConfig = null;
    /**
     * Holds up to 20 position configs, counted per entry. androidx LruCache throws
     * NullPointerException on a null key or value, so a null id passed to getPositionConfig, or a
     * null bean passed to cachePositionConfig, throws here.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigCache = new LruCache<>(20);

    /**
     * Per-position show counters, persisted as one JSON value under adPositionShowCountKey.
     * creationTime is set to the current wall-clock millis when getAdPositionShowRecord builds a
     * fresh instance.
     */
    public static class AdPositionShowCount {
        /**
         * These JSON names fix the stored format. Renaming the Java field keeps stored data
         * readable, while changing a name here leaves older saved values unmatched for that field.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Three maps of counts keyed by integer type ids, plus creationTime, persisted together as one
     * JSON value under typeShowCountInfoKey.
     */
    public static class TypeShowCountInfo {
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        /**
         * The JSON name differs from the Java field name because the Map suffix sits in a
         * different place. Stored data is therefore matched by this annotation, not by the field
         * name.
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobiMap;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Today's show counts keyed by a source string, plus creationTime, persisted as one JSON value
     * under sourceShowCountKey.
     */
    public static class SourceShowCountInfo {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourceShowCountMap;
    }

    /**
     * Hands the whole config to MmkvStore. getAdConfig reads it back through MmkvStore.getCached,
     * and isAdEnabled checks MmkvStore.hasData.
     */
    public static void saveAdConfig(AdConfig adConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        MmkvStore.cacheAsync(adConfig);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdConfig getAdConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfig cached = MmkvStore.getCached();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return cached;
    }

    /**
     * Returns the position's stgId only when a config is found and its limitStg is null or empty.
     * For example, a config with limitStg "" and stgId "s1" gives "s1", while limitStg "x" or no
     * config gives null. The lookup goes through getPositionConfig, so it may read MMKV and fill
     * the LRU cache.
     */
    public static String getStgId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionConfigBean positionConfig = getPositionConfig(str);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            String stgId = positionConfig.getStgId();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1738996984568L) {
                System.out.println(elapsed + "");
            }
            return stgId;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * True when MmkvStore reports stored data; no config field is inspected here.
     */
    public static boolean isAdEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasData = MmkvStore.hasData();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return hasData;
    }

    /**
     * Returns whatever initSessionId last set, or null before the first refreshSessionId in this
     * process.
     */
    public static String getSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = sessionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Null or empty ids are ignored. The value is AES-encrypted through AESUtils before it is
     * stored, and any failure to encrypt or write is swallowed without a report.
     */
    public static void saveSessionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str)) {
            try {
                MmkvProvider.getMmkv(adStoreName).encode(sessionIdKey, AESUtils.encrypt(str));
            } catch (Exception unused) {
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the in-memory settings when present, otherwise parses the stored JSON. Unlike
     * getShowCountConfig, a parsed result is not kept in showCountConfig, so each call re-reads
     * MMKV until something else fills the field. Failures are only logged, and only when debug
     * logging is on. Returns null when nothing is stored.
     */
    public static AdSettings readShowCountConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSettings adSettings = null;
        if (showCountConfig != null) {
            adSettings = showCountConfig;
        } else {
            try {
                adSettings = JSON.parseObject(MmkvProvider.getMmkv(adStoreName).decodeString(typeShowCountKey, null),
                        AdSettings.class);
            } catch (Exception e) {
                if (DebugLog.getLoggingEnabled()) {
                    e.printStackTrace();
                    DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return adSettings;
    }

    /**
     * Sets the id only when it is null or empty, so an existing id survives repeated calls. Both
     * branches emit a warning log.
     */
    private static void initSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AdReporter.getDeviceId();
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + sessionId);
        } else {
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs initSessionId, which keeps any non-empty id, so calling this again after an id is set
     * changes nothing.
     */
    public static void refreshSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        initSessionId();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks in the LRU cache first and, on a miss, reads the JSON stored under the position id
     * itself. A missing entry gives null without a report, while a parse failure is reported with
     * the id and raw JSON and also gives null.
     */
    public static PositionConfigBean getPositionConfig(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionConfigBean positionConfigBean = positionConfigCache.get(str);
        if (positionConfigBean == null) {
            String str2 = null;
            try {
                str2 = MmkvProvider.getMmkv(positionStoreName).decodeString(str, null);
                if (str2 != null) {
                    positionConfigBean = JSON.parseObject(str2, PositionConfigBean.class);
                }
            } catch (Exception unused) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.key = str;
                errorInfo.value = str2;
                errorInfo.message = StringDecoder.decode("");
                AdReporter.reportObject(errorInfo);
            }
        }
        // Every returned config, whether a cache hit or freshly parsed, is flagged as coming from
        // cache and stamped with the requested id. Putting a hit back moves it to most recently
        // used. Because the cached object is shared, these setters also change beans that callers
        // stored through cachePositionConfig.
        if (positionConfigBean != null) {
            positionConfigBean.setConfigFromCache(true);
            positionConfigBean.setAdPosId(str);
            positionConfigCache.put(str, positionConfigBean);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return positionConfigBean;
    }

    /**
     * Writes only to MMKV, not to the LRU cache. A config already cached under this id is
     * therefore still returned by getPositionConfig until it is evicted or replaced.
     */
    public static void savePositionConfigAsync(final String str, final PositionConfigBean positionConfigBean, final Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtil.runInBackground(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(positionStoreName).encode(str, JSON.toJSONString(positionConfigBean));
            } catch (Exception unused) {
            } finally {
                // Sits in finally so the callback is handed to the main thread whether or not the
                // write threw.
                ThreadUtil.runOnMainThread(runnable);
                long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
                if (elapsed1 > 1738996984569L) {
                    System.out.println(elapsed1 + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Keeps the parsed value in showCountConfig. When nothing is stored, fastjson returns null for
     * null text, so the field stays null and the next call reads MMKV again. Parse failures are
     * reported with the raw string.
     */
    public static AdSettings getShowCountConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSettings adSettings;
        if (showCountConfig != null) {
            adSettings = showCountConfig;
        } else {
            String str = null;
            adSettings = null;
            try {
                str = MmkvProvider.getMmkv(adStoreName).decodeString(typeShowCountKey, null);
                adSettings = JSON.parseObject(str, AdSettings.class);
                showCountConfig = adSettings;
            } catch (Exception unused) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.value = str;
                errorInfo.message = StringDecoder.decode("");
                AdReporter.reportObject(errorInfo);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return adSettings;
    }

    /**
     * Null settings, or a null or empty items list, are ignored, so an empty list never overwrites
     * stored settings. The memory copy is set after serializing but before the MMKV writes, so a
     * failed write leaves memory and disk different until the next successful save.
     */
    public static void saveShowCountConfig(AdSettings adSettings) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adSettings != null) {
            List<AdSettings.AdSettingsData> dataList = adSettings.items;
            if (dataList != null && !dataList.isEmpty()) {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(adStoreName);
                    String json = JSON.toJSONString(adSettings);
                    showCountConfig = adSettings;
                    mmkv.encode(typeShowCountKey, json);
                    // Stores the save time in wall-clock millis; getUpdateTime reads it back.
                    mmkv.encode(updateTimeKey, System.currentTimeMillis());
                } catch (Exception unused) {
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1738996984568L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns 0 when no settings have been saved, because MMKV's decodeLong defaults to 0.
     */
    public static long getUpdateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long decodeLong = MmkvProvider.getMmkv(adStoreName).decodeLong(updateTimeKey);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return decodeLong;
    }

    /**
     * The store name doubles as the key inside that store, so the whole map lives in one JSON
     * value. Errors are swallowed.
     */
    public static void saveStringMap(Map<String, String> map) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String str = stringMapStoreName;
            MmkvProvider.getMmkv(str).encode(str, JSON.toJSONString(map));
        } catch (Exception unused) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when nothing is stored or when the JSON cannot be parsed as a string-to-string
     * map. Only the parse failure is reported.
     */
    public static Map<String, String> getStringMap() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        HashMap<String, String> hashMap = null;
        try {
            String str2 = stringMapStoreName;
            str = MmkvProvider.getMmkv(str2).decodeString(str2, null);
            hashMap = JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception unused) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = str;
            errorInfo.message = StringDecoder.decode("");
            AdReporter.reportObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return hashMap;
    }

    /**
     * Kept in memory only. The set ignores duplicates, and containsPositionId answers from the
     * same set.
     */
    public static void addPositionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        positionIdSet.add(str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This method and applyAdPositionShowRecord both hand the record to MmkvStore, through
     * syncRecord here and saveAsync there. How each one writes is decided inside MmkvStore.
     */
    public static void saveAdPositionShowRecord(AdConfig.AdPositionShowRecord adPositionShowRecord) {
        long currentTimeMillis = System.currentTimeMillis();
        MmkvStore.syncRecord(adPositionShowRecord);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    public static void applyAdPositionShowRecord(AdConfig.AdPositionShowRecord adPositionShowRecord) {
        long currentTimeMillis = System.currentTimeMillis();
        MmkvStore.saveAsync(adPositionShowRecord);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The object is serialized later on the executor thread, so changes the caller makes to its
     * ConcurrentHashMap after this call may be included in what is written. Write errors are
     * swallowed.
     */
    public static void saveAdPositionShowRecordAsync(final AdPositionShowCount adPositionShowCount) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(adStoreName).encode(adPositionShowCountKey, JSON.toJSONString(adPositionShowCount));
            } catch (Exception unused) {
            }
            long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
            if (elapsed1 > 1738996984568L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. A missing, empty or unparsable stored value yields a new record with
     * creationTime set to now and an empty map, and a stored record without a map gets an empty
     * one.
     */
    @NonNull
    public static AdPositionShowCount getAdPositionShowRecord() {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionShowCount adPositionShowCount = null;
        String str = null;
        try {
            str = MmkvProvider.getMmkv(adStoreName).decodeString(adPositionShowCountKey);
            // decodeString without a default can return null. TextUtils.isEmpty skips both null
            // and empty strings, so only actual text reaches the parser.
            if (!TextUtils.isEmpty(str)) {
                adPositionShowCount = JSON.parseObject(str, AdPositionShowCount.class);
            }
        } catch (Exception unused) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = str;
            errorInfo.message = StringDecoder.decode("");
            AdReporter.reportObject(errorInfo);
        }
        if (adPositionShowCount == null) {
            adPositionShowCount = new AdPositionShowCount();
            adPositionShowCount.creationTime = System.currentTimeMillis();
            adPositionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        if (adPositionShowCount.adPositionCurrentShowCountMap == null) {
            adPositionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return adPositionShowCount;
    }

    /**
     * Serialized on the executor, as in saveAdPositionShowRecordAsync, so updates the caller makes
     * later may be included. Failures are silent.
     */
    public static void saveTypeShowCountInfo(final TypeShowCountInfo typeShowCountInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(adStoreName).encode(typeShowCountInfoKey, JSON.toJSONString(typeShowCountInfo));
            } catch (Exception unused) {
            }
            long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
            if (elapsed1 > 1738996984568L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns a fresh object when nothing is stored, because fastjson gives null for null text, or
     * when parsing fails, which is also reported. Each of the three maps is filled independently,
     * so JSON that holds only some maps still comes back with all three non-null.
     */
    public static TypeShowCountInfo getTypeShowCountInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        TypeShowCountInfo typeShowCountInfo = null;
        try {
            str = MmkvProvider.getMmkv(adStoreName).decodeString(typeShowCountInfoKey);
            typeShowCountInfo = JSON.parseObject(str, TypeShowCountInfo.class);
        } catch (Exception unused) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = str;
            errorInfo.message = StringDecoder.decode("");
            AdReporter.reportObject(errorInfo);
        }
        if (typeShowCountInfo == null) {
            typeShowCountInfo = new TypeShowCountInfo();
            typeShowCountInfo.creationTime = System.currentTimeMillis();
            typeShowCountInfo.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountInfo.todayTypeShowCountExcludeBingomobiMap = new ConcurrentHashMap<>();
            typeShowCountInfo.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountInfo.todayTypeShowCountMap == null) {
            typeShowCountInfo.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountInfo.totalTypeShowCountMap == null) {
            typeShowCountInfo.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountInfo.todayTypeShowCountExcludeBingomobiMap == null) {
            typeShowCountInfo.todayTypeShowCountExcludeBingomobiMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return typeShowCountInfo;
    }

    /**
     * Same pattern as the other counter saves: an asynchronous JSON write of the whole object
     * under sourceShowCountKey, with failures swallowed.
     */
    public static void saveSourceShowCountInfo(final SourceShowCountInfo sourceShowCountInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(adStoreName).encode(sourceShowCountKey, JSON.toJSONString(sourceShowCountInfo));
            } catch (Exception unused) {
            }
            long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
            if (elapsed1 > 1738996984568L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns an object with a non-null map in every case. A missing or unparsable value yields a
     * new one stamped with the current time.
     */
    public static SourceShowCountInfo getSourceShowCountInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        SourceShowCountInfo sourceShowCountInfo = null;
        try {
            str = MmkvProvider.getMmkv(adStoreName).decodeString(sourceShowCountKey);
            sourceShowCountInfo = JSON.parseObject(str, SourceShowCountInfo.class);
        } catch (Exception unused) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = str;
            errorInfo.message = StringDecoder.decode("");
            AdReporter.reportObject(errorInfo);
        }
        if (sourceShowCountInfo == null) {
            sourceShowCountInfo = new SourceShowCountInfo();
            sourceShowCountInfo.creationTime = System.currentTimeMillis();
            sourceShowCountInfo.todaySourceShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCountInfo.todaySourceShowCountMap == null) {
            sourceShowCountInfo.todaySourceShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return sourceShowCountInfo;
    }

    /**
     * Updates the LRU cache synchronously so getPositionConfig sees the bean at once, then writes
     * JSON to MMKV on the executor. Because the bean is serialized later, edits made right after
     * this call may also be persisted.
     */
    public static void cachePositionConfig(String str, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        positionConfigCache.put(str, positionConfigBean);
        TaskExecutor.execute(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
                String json = JSON.toJSONString(positionConfigBean);
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + json);
                mmkv.encode(str, json);
            } catch (Exception unused) {
            }
            long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
            if (elapsed1 > 1738996984569L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stored only in memoryPositionConfigs, which findPositionConfig consults after
     * getPositionConfig misses.
     */
    public static void cachePositionConfigInMemory(String str, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        memoryPositionConfigs.put(str, positionConfigBean);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks in the LRU cache, then in MMKV by id, then in the in-memory map, and returns null when
     * all three miss. A bean found only in memoryPositionConfigs is returned as stored, without
     * the setters getPositionConfig applies.
     */
    public static PositionConfigBean findPositionConfig(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionConfigBean positionConfig = getPositionConfig(str);
        if (positionConfig != null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1738996984568L) {
                System.out.println(elapsed + "");
            }
            return positionConfig;
        }
        PositionConfigBean positionConfigBean = memoryPositionConfigs.get(str);
        if (positionConfigBean != null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1738996984568L) {
                System.out.println(elapsed + "");
            }
            return positionConfigBean;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return positionConfigBean;
    }

    /**
     * Parses the string under sessionIdKey as a JSON array of AdSourceIDConfig and keys each entry
     * by its upper-cased platform. Entries without a platform are skipped, and a later entry with
     * the same upper-cased platform replaces an earlier one: platforms "abc" and "ABC" leave one
     * entry under "ABC". Any failure returns the empty map, never null.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> hashMap = new HashMap<>();
        try {
            List<AdSourceIDConfig> parseArray = JSON.parseArray(MmkvProvider.getMmkv(adStoreName).decodeString(sessionIdKey), AdSourceIDConfig.class);
            if (parseArray != null) {
                for (AdSourceIDConfig adSourceIDConfig : parseArray) {
                    String platform = adSourceIDConfig.platform;
                    if (platform != null) {
                        hashMap.put(platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception unused) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return hashMap;
    }

    /**
     * Sets highEcpmConfig right after scheduling, so getHighEcpmConfig returns the new bean before
     * it reaches disk. Serialization runs on the executor, and the MMKV write is then posted to
     * the main thread. The catch covers only the scheduling, not errors inside either task.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            TaskExecutor.execute(() -> {
                long currentTimeMillis1 = System.currentTimeMillis();
                String json = JSON.toJSONString(highEcpmPositionConfigBean);
                ThreadUtil.runOnMainThread(() -> {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    MmkvProvider.getMmkv(adStoreName).encode(highEcpmConfigKey, json);
                    long elapsed2 = System.currentTimeMillis() - currentTimeMillis2;
                    if (elapsed2 > 1738996984568L) {
                        System.out.println(elapsed2 + "");
                    }
                });
                long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
                if (elapsed1 > 1738996984568L) {
                    System.out.println(elapsed1 + "");
                }
            });
            highEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception unused) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Caches the same way as getShowCountConfig: a parsed value is kept in highEcpmConfig, while a
     * null result from an empty store leaves the field null, so later calls read MMKV again.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean highEcpmPositionConfigBean;
        if (highEcpmConfig != null) {
            highEcpmPositionConfigBean = highEcpmConfig;
        } else {
            String str = null;
            highEcpmPositionConfigBean = null;
            try {
                str = MmkvProvider.getMmkv(adStoreName).decodeString(highEcpmConfigKey, null);
                highEcpmPositionConfigBean = JSON.parseObject(str, HighEcpmPositionConfigBean.class);
                highEcpmConfig = highEcpmPositionConfigBean;
            } catch (Exception unused) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.value = str;
                errorInfo.message = StringDecoder.decode("");
                AdReporter.reportObject(errorInfo);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * Checks only ids added through addPositionId in this process.
     */
    public static boolean containsPositionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean contains = positionIdSet.contains(str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984568L) {
            System.out.println(elapsed + "");
        }
        return contains;
    }
}
