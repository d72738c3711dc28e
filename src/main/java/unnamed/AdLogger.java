/*
 * Sends log lines to DebugLog under one shared tag, and holds the global config JSON with its
 * top-level keys flattened into a string map. applyConfig, checkReady and getExtraMap share one
 * lock, so a reader never sees the map half rebuilt.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告框架日志与全局初始化配置。
 */
public class AdLogger {

    private static final String TAG = StringDecoder.decode("");

    private JSONObject globalConfig;
    private final Map<String, String> extras = new HashMap<>();

    public void log(String msg, boolean withThread) {
        // When withThread is true, the current thread's name is appended, for example "loaded
        // [main]".
        DebugLog.debug(TAG, withThread ? msg + " [" + Thread.currentThread().getName() + "]" : msg);
    }

    public void log(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public void logEvent(String event) {
        DebugLog.info(TAG, event);
    }

    public void logStatus(String status, int id) {
        DebugLog.debug(TAG, status + " " + id);
    }

    /** 是否已下发全局配置 */
    public synchronized boolean checkReady() {
        return globalConfig != null;
    }

    public synchronized void applyConfig(JSONObject config) {
        globalConfig = config;
        // The map is cleared first so keys from an earlier config do not survive. A null config
        // leaves the map empty and checkReady false.
        extras.clear();
        if (config != null) {
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                extras.put(k, config.optString(k));
            }
        }
    }

    public synchronized Map<String, String> getExtraMap() {
        // Returns a copy, so callers cannot change the stored map and do not see later applyConfig
        // changes.
        return new HashMap<>(extras);
    }
}
