/*
 * Tracks apps whose install is still pending and reports each one once it shows up as installed.
 * register stores an entry per package name unless that package is already installed, and every
 * store queues an immediate pass on a background looper thread. The pass drops expired entries,
 * reports and drops installed ones, writes the map to MMKV as JSON on TaskExecutor, and re-posts
 * itself every 60 seconds while entries remain. The constructor loads the saved map, and the
 * synchronized methods keep stores, passes and writes off the map at the same moment.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 此类用于管理应用程序安装的缓存。
 */
public class AppInstallCache {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String DEBUG_TAG = StringDecoder.decode("");
    private static final String STORAGE_KEY = StringDecoder.decode("");
    /**
     * Null until the first scheduleSave, which creates and starts it; reused after that.
     */
    private DelayedSaveThread saveThread;
    /**
     * Keyed by package name, so registering the same package again replaces its entry instead of
     * adding a second one.
     */
    private final Map<String, InstallEntry> entries = new HashMap<>();
    private final MMKV storage;
    private AppInstallCache() {
        storage = MmkvProvider.get(StringDecoder.decode(""));
        String parcelableFromCache = storage.decodeString(StringDecoder.decode(""));
        // An absent or empty stored string, or a parse result of null, leaves the map empty.
        if (!TextUtils.isEmpty(parcelableFromCache)) {
            // TypeToken keeps the generic Map<String, InstallEntry> type at runtime, so Gson
            // rebuilds InstallEntry values rather than plain maps.
            Type type = new TypeToken<Map<String, InstallEntry>>() {
            }.getType();
            Map<String, InstallEntry> map = GsonUtils.fromJson(parcelableFromCache, type);
            if (null != map) {
                this.entries.putAll(map);
            }
        }
    }
    /**
     * Each entry ends one of three ways: expired entries are dropped with no report, entries whose
     * package is now installed have their stored DataRecord reported with installed set to true
     * and are dropped, and the rest stay for the next pass.
     */
    private synchronized void pruneUninstalled() {
            long startTime = System.currentTimeMillis();
            // An empty map ends the pass without a write or a repost, so the loop stays idle until
            // the next store or flush.
            if (entries.isEmpty()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            DebugLog.info(LOG_TAG, StringDecoder.decode(""));
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode("") + entries);
            }

            Iterator<String> iterator = entries.keySet().iterator();
            // Keys are collected and removed after the loop, because removing from the map during
            // key set iteration would throw ConcurrentModificationException.
            List<String> removeKeys = new ArrayList<>();

            while (iterator.hasNext()) {
                String packageId = iterator.next();

                // Expiry is checked first, so an expired entry is dropped even if its app has
                // since been installed, and its record is never reported.
                if (entries.get(packageId).isExpired()) {
                    DebugLog.info(LOG_TAG, packageId + StringDecoder.decode(""));
                    removeKeys.add(packageId);
                    continue;
                }

                boolean isAppInstalled = AppUtils.isAppInstalled(packageId);
                if (isAppInstalled) {
                    DebugLog.info(LOG_TAG, packageId + StringDecoder.decode(""));
                    String cachedReportData = entries.get(packageId).getDataRecordJson();
                    if (cachedReportData != null) {
                        // The record is rebuilt from the JSON saved at register time, so the
                        // report carries that data plus the installed flag.
                        DataRecord dataRecord = GsonUtils.fromJson(cachedReportData, DataRecord.class);
                        dataRecord.setInstalled(true);
                        AdReporter.reportRecord(dataRecord);
                    }
                    removeKeys.add(packageId);
                } else {
                    DebugLog.info(LOG_TAG, packageId + StringDecoder.decode(""));
                }
            }

            for (String removeKey : removeKeys) {
                entries.remove(removeKey);
            }
            // Runs after every non-empty pass, even when nothing was removed, so storage follows
            // the pruned map.
            persistAsync();

            // The 60000 ms repost goes through scheduleDelayed, which clears the pending run
            // first, so at most one pass is queued.
            if (!entries.isEmpty()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
                // 仍有未安装的条目，一分钟后再检查
                DelayedSaveThread.scheduleThread(saveThread, 60000L);
            } else {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Serializes the whole map as one string under STORAGE_KEY; the lock stops a store or pass
     * from changing the map mid-conversion.
     */
    private synchronized void persist() {
            long startTime = System.currentTimeMillis();
            String serializedEntries = GsonUtils.toJson(entries);
            storage.encode(STORAGE_KEY, serializedEntries);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * A package already installed is never stored, so nothing is reported for it later. Otherwise
     * the entry takes the package name, the event's extra info and its DataRecord as JSON, and
     * reaches storage only through the pass scheduleSave triggers.
     */
    private synchronized void storeEntry(InstallEvent event) {
            long startTime = System.currentTimeMillis();
            InstallEntry entry = new InstallEntry();
            String packageId = event.getPackageName();
            boolean isAppInstalled = AppUtils.isAppInstalled(packageId);

            if (isAppInstalled) {
                DebugLog.info(LOG_TAG, packageId + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            entry.setPackageName(packageId);
            entry.setExtraInfo(event.getExtraInfo());
            entry.setDataRecordJson(GsonUtils.toJson(event.dataRecord));
            entries.put(packageId, entry);
            scheduleSave();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Returns at once; persist then waits on TaskExecutor for this object's lock, so a write
     * queued inside the pass starts only after the pass ends.
     */
    private void persistAsync() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(this::persist);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984513L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The first call builds the looper thread with pruneUninstalled as its task and starts it. A
     * non-empty map then triggers a pass at delay 0, replacing any pending 60-second repost.
     */
    private void scheduleSave() {
            long startTime = System.currentTimeMillis();
            if (saveThread == null) {
                Runnable pruneTask = this::pruneUninstalled;
                saveThread = new DelayedSaveThread(pruneTask);
                DelayedSaveThread.startThread(saveThread);
            }

            if (!entries.isEmpty()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
                DelayedSaveThread.scheduleThread(saveThread, 0L);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * startThread must run before scheduleThread, since the Handler that scheduleDelayed uses is
     * created in ensureStarted.
     */
    public static class DelayedSaveThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedSaveThread(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        private void scheduleDelayed(long delay) {
            long startTime = System.currentTimeMillis();
            // Clearing all callbacks first makes a new schedule replace the pending run instead of
            // adding a second one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
        }

        private void ensureStarted() {
            long startTime = System.currentTimeMillis();
            // A thread can be started only once, so each instance goes through here once;
            // getLooper blocks until the new thread's Looper is ready, binding the Handler to this
            // thread's queue.
            start();
            if (null == handler) {
                handler = new Handler(getLooper());
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
        }

        public static void startThread(DelayedSaveThread thread) {
            long startTime = System.currentTimeMillis();
            thread.ensureStarted();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
        }

        public static void scheduleThread(DelayedSaveThread thread, long delay) {
            long startTime = System.currentTimeMillis();
            thread.scheduleDelayed(delay);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
        }
    }
    /**
     * INSTANCE, with its MMKV load, is built on first access to this class, and JVM class
     * initialization runs the constructor exactly once.
     */
    public static class Holder {
        private static final AppInstallCache INSTANCE = new AppInstallCache();

        public static AppInstallCache getInstance() {
            long startTime = System.currentTimeMillis();
            AppInstallCache instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }

        private Holder() {
        }
    }

    public static AppInstallCache getInstance() {
        long startTime = System.currentTimeMillis();
        AppInstallCache instance = Holder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984513L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Queues an immediate pass over whatever the map holds, including entries loaded from storage;
     * does nothing when the config is disabled or the map is empty.
     */
    public void flush() {
            long startTime = System.currentTimeMillis();
            if (!SdkFacade.getConfig().isEnabled()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (entries.isEmpty()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode("") );
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            scheduleSave();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * A disabled config or a null event returns without storing; otherwise the work happens in the
     * synchronized storeEntry.
     */
    public void register(InstallEvent installEvent) {
            long startTime = System.currentTimeMillis();
            if (!SdkFacade.getConfig().isEnabled()) {
                DebugLog.info(LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (null == installEvent) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984513L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            storeEntry(installEvent);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984513L) {
                System.out.println(elapsed + "");
            }
    }
}
