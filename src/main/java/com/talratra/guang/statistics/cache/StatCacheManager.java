package com.talratra.guang.statistics.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The statistics cache on the device: keeps the latest device snapshot, written out on flush. */
public final class StatCacheManager {
    private static volatile StatCacheManager instance;
    private final SharedPreferences prefs;
    private String pendingSnapshot;

    private StatCacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("stat_cache", Context.MODE_PRIVATE);
    }

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void saveSnapshot(Object snapshot) {
        pendingSnapshot = String.valueOf(snapshot);
    }

    /** Writes what is cached to the device store. */
    public synchronized void flush() {
        if (pendingSnapshot != null) {
            prefs.edit().putString("device_snapshot", pendingSnapshot).apply();
            pendingSnapshot = null;
        }
    }
}
