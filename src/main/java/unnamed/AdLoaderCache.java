/*
 * Tracks when each ad loader last loaded and a table of cache lifetimes, and answers whether a
 * loader's cached ad is still within its lifetime. updateConfig rebuilds the table, recordLoadTime
 * stamps a loader's key, and isFresh compares the time since that stamp with the seconds value
 * that getCacheTtl finds. The table is looked up first by the loader's position as a string and
 * then by its settings config key. Both maps are static, unsynchronized HashMaps shared by every
 * caller.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 缓存时效 */
public class AdLoaderCache {
    private static final String TAG = StringDecoder.decode("");
    // 进程关闭后清空
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * Outer key is a group id, matched against String.valueOf(position); the inner map is keyed by
     * entry key, matched against the loader's config key.
     */
    private static final Map<String, Map<String, AdSettings.CacheEntry>> configs = new HashMap<>();

    /**
     * 是否有缓存配置
     * */
    public static boolean isLoaded(AdLoader fragment) {
        long t = System.currentTimeMillis();
        // True whenever a lookup yields any ttl, even zero, with the lookup's logging turned off.
        boolean isLoaded = getCacheTtl(fragment, false) != null;
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
        return isLoaded;
    }

    /**
     * 记录加载时间
     * */
    public static void recordLoadTime(AdLoader fragment) {
        long t = System.currentTimeMillis();
        String key = fragment.getKey();
        // elapsedRealtime is monotonic, so wall-clock changes do not move freshness; a later call
        // for the same key overwrites the earlier stamp.
        loadTimes.put(key, SystemClock.elapsedRealtime());
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * 是否仍在缓存时效内
     *
     * */
    public static boolean isFresh(AdLoader fragment) {
        long t = System.currentTimeMillis();
        Long loadTime = loadTimes.get(fragment.getKey());
        // A key that was never recorded is never fresh, whatever the table holds.
        if (loadTime == null) {
            DebugLog.debug(TAG, StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey() + StringDecoder.decode("") + fragment.getPosition() + StringDecoder.decode(""));
            long t2 = System.currentTimeMillis() - t;
            if (t2 > 1738996984548L) {
                System.out.println(t2 + "");
            }
            return false;
        }
        Integer cacheTtl = getCacheTtl(fragment, true);
        // With no ttl found, ttl stays 0, so the load counts as fresh only when no millisecond has
        // passed.
        long ttl = 0;
        if (cacheTtl != null) {
            ttl = cacheTtl * 1000L;
        }
        long intervalTime = SystemClock.elapsedRealtime() - loadTime;
        // Example: ttl 30 gives 30000 ms; a load 12000 ms ago is fresh, and one 30001 ms ago is
        // not.
        boolean result = intervalTime <= ttl;
        DebugLog.debug(TAG, StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey() + StringDecoder.decode("") + fragment.getPosition() + StringDecoder.decode("") + intervalTime + StringDecoder.decode("") + ttl + StringDecoder.decode("") + result);
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
        return result;
    }

    public static void updateConfig(AdSettings cacheResponse) {
        long t = System.currentTimeMillis();
        DebugLog.debug(TAG, StringDecoder.decode(""));
        // Clearing first means a null response or null group list leaves the table empty, and
        // every lookup then returns null.
        configs.clear();
        if (cacheResponse != null) {
            List<AdSettings.CacheGroup> groups = cacheResponse.groups;
            if (groups != null) {
                for (AdSettings.CacheGroup cacheGroup : groups) {
                    Map<String, AdSettings.CacheEntry> entries = new HashMap<>();
                    // A later entry with the same key replaces an earlier one, and a later group
                    // with the same id replaces the whole earlier group at the put below.
                    for (AdSettings.CacheEntry cacheEntry : cacheGroup.entries) {
                        entries.put(cacheEntry.key, cacheEntry);
                    }
                    DebugLog.debug(TAG, StringDecoder.decode("") + cacheGroup.id);
                    configs.put(cacheGroup.id, entries);
                }
            }
        }

        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
    }

    private static boolean isEmpty() {
        long t = System.currentTimeMillis();
        boolean isEmpty = configs.size() == 0;
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
        return isEmpty;
    }

    public static Integer getCacheTtl(AdLoader fragment, boolean print) {
        long t = System.currentTimeMillis();
        if (isEmpty()) {
            if (print) {
                DebugLog.debug(TAG, StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey());
            }
            long t2 = System.currentTimeMillis() - t;
            if (t2 > 1738996984548L) {
                System.out.println(t2 + "");
            }
            return null;
        }

        // Position 3, for example, is looked up as group "3".
        String group = String.valueOf(fragment.getPosition());
        String key = fragment.getSettings().getConfigKey();

        // A load counts as forced when caching is disabled or a forced load is requested.
        boolean force = fragment.isCacheDisabled() || fragment.isForceLoad();

        Map<String, AdSettings.CacheEntry> groupConfig = configs.get(group);
        if (groupConfig == null || groupConfig.size() == 0) {
            if (print) {
                DebugLog.debug(TAG, StringDecoder.decode("") + group + StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey());
            }
            long t2 = System.currentTimeMillis() - t;
            if (t2 > 1738996984548L) {
                System.out.println(t2 + "");
            }
            return null;
        }

        AdSettings.CacheEntry cacheEntry = groupConfig.get(key);
        if (cacheEntry == null) {
            if (print) {
                DebugLog.debug(TAG, StringDecoder.decode("") + group + StringDecoder.decode("") + key + StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey());
            }
            long t2 = System.currentTimeMillis() - t;
            if (t2 > 1738996984548L) {
                System.out.println(t2 + "");
            }
            return null;
        }

        // Forced loads get a ttl only from entries marked forceable; otherwise they are treated as
        // unconfigured and get null.
        if (!cacheEntry.forceable && force) {
            if (print) {
                DebugLog.debug(TAG, StringDecoder.decode("") + group + StringDecoder.decode("") + key + StringDecoder.decode("") + fragment.getAdType() + StringDecoder.decode("") + fragment.getKey());
            }
            long t2 = System.currentTimeMillis() - t;
            if (t2 > 1738996984548L) {
                System.out.println(t2 + "");
            }
            return null;
        }

        if (print) {
            DebugLog.debug(TAG, StringDecoder.decode("") + group + StringDecoder.decode("") + key + StringDecoder.decode("") + cacheEntry.ttl + StringDecoder.decode("") + fragment.getAdType());
        }
        // The value is in seconds, since isFresh multiplies it by 1000, and it may itself be null.
        Integer ttl = cacheEntry.ttl;
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1738996984548L) {
            System.out.println(t2 + "");
        }
        return ttl;
    }

}
