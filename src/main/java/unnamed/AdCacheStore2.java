package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads recorded in the current period (by ad set and ad id, with their info); AdCacheManager2 starts a new
 * period ({@link #refresh}) when the day changes, and loaders skip an ad that is already recorded.
 */
public final class AdCacheStore2 {
    private static final AdCacheStore2 instance = new AdCacheStore2();
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    private AdCacheStore2() {
    }

    public static AdCacheStore2 getInstance() {
        return instance;
    }

    private static String key(String setId, String adId) {
        return setId + '\n' + adId;
    }

    public void record(String setId, String adId, String info) {
        entries.put(key(setId, adId), info == null ? "" : info);
    }

    public boolean contains(String setId, String adId) {
        return entries.containsKey(key(setId, adId));
    }

    /** Starts a new period: the recorded ads are forgotten. */
    public void refresh() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }
}
