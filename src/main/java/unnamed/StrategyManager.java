/*
 * Keeps per-position ad strategy rules available by matching incoming position records by stgId
 * against the cached AdConfig. Records without rules go straight back to the caller and are then
 * requested through the listener. Each successful request triggers updateStrategy, which reads the
 * strategy message stored in a file named by the stgId, converts it into a record and saves it in
 * AdDataCache. A missing or empty strategy is reported through onStrategyMissing. A latch and a
 * background task count how many requests answer within 30 seconds, only for logging. setCallback
 * must run before any table processing, since the listener is used without a null check.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyManager {

    /**
     * Passed as the second argument when getStrategyFile resolves the storage root.
     */
    private static final String placeholder = null;
    /**
     * Used only as the name of the subdirectory that holds the strategy files.
     */
    private static final String logTag = StringDecoder
            .decode("");
    /**
     * Created lazily on the first getInstance call, using the application context.
     */
    private static StrategyManager instance;
    private final Context context;
    /**
     * Receives strategy requests and missing-strategy reports; stays null until setCallback.
     */
    private StrategyListener callback;

    private StrategyManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on the first call; later calls return the same object.
     */
    public static StrategyManager getInstance() {
        long sdkA = System.currentTimeMillis();
        if (instance == null) {
            instance = new StrategyManager(SdkFacade.getApplication());
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return instance;
    }

    /**
     * 为缺少策略规则的表请求策略数据
     */
    private void preloadStrategies(List<AdConfig.AdPositionShowRecord> srcTables, List<AdConfig.AdPositionShowRecord> tables) {
        // Gives the latch one slot per table. A slot is released at once for a table that already
        // has rules, or when the listener's request fails or succeeds. With three tables, one of
        // them with rules, the latch starts at 3, drops to 2 at once and reaches 0 after both
        // requests answer. The method returns without waiting.
        long sdkA = System.currentTimeMillis();
        if (tables.size() == 0) {
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return;
        }
        final CountDownLatch latch = new CountDownLatch(tables.size());
        final long start = System.currentTimeMillis();
        for (AdConfig.AdPositionShowRecord table : tables) {
            String sourceId = table.getSourceId();
            String stgId = table.getStgId();
            if (table.getStrategyRules() == null || table.getStrategyRules().size() <= 0) {
                callback.requestStrategy(stgId, sourceId, new BidCallback() {

                    @Override
                    public void onFail(String msg) {
                        long sdkA = System.currentTimeMillis();
                        latch.countDown();
                        long sdkB = System.currentTimeMillis();
                        if ((sdkB - sdkA) > 1738996984393L) {
                            System.out.println((sdkB - sdkA) + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        long sdkA = System.currentTimeMillis();
                        // The payload is cast to String, so the listener must deliver a String
                        // here.
                        handleSuccess((String) data);
                        long sdkB = System.currentTimeMillis();
                        if ((sdkB - sdkA) > 1738996984393L) {
                            System.out.println((sdkB - sdkA) + "");
                        }
                    }

                    public void handleSuccess(String xml) {
                        long sdkA = System.currentTimeMillis();
                        // Releasing before updateStrategy means the wait measures only the
                        // replies, not the disk read and cache save that follow.
                        latch.countDown();
                        // Reloads the strategy from the stored file by stgId and saves the
                        // converted record, or reports it missing.
                        updateStrategy(stgId, sourceId);
                        long sdkB = System.currentTimeMillis();
                        if ((sdkB - sdkA) > 1738996984393L) {
                            System.out.println((sdkB - sdkA) + "");
                        }
                    }
                });
            } else {
                latch.countDown();
            }
        }
        // Waits on a background thread so the caller is not blocked. After at most 30 seconds it
        // logs whether all replies came in, how many are still pending and the milliseconds since
        // the requests started. An interrupt ends the wait without logging.
        ThreadUtil.runInBackground(() -> {
            long sdkL = System.currentTimeMillis();
            try {
                boolean await = latch.await(30, TimeUnit.SECONDS);
                String result = StringDecoder.decode(await ? "" : "");
                long end = System.currentTimeMillis();
                long time = end - start;
                DebugLog.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + result + StringDecoder.decode("") + latch.getCount() + StringDecoder.decode("") + time + StringDecoder.decode(""));
            } catch (InterruptedException e) {
            }
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkL) > 1738996984393L) {
                System.out.println((sdkB - sdkL) + "");
            }
        });
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }

    /**
     * Searches the positions list first and then the pages list, returning the rules of the first
     * record whose stgId matches; that rules list may itself be null or empty. Returns null when
     * the config is null or nothing matches. stgId must be non-null because equals is called on
     * it.
     */
    private ArrayList<AdConfig.StrategyRule> findMatchingTables(AdConfig cachedConfig, String stgId) {
        long sdkA = System.currentTimeMillis();
        if (cachedConfig == null) {
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return null;
        }
        if (cachedConfig.getPositions() != null && cachedConfig.getPositions().size() > 0) {
            for (AdConfig.AdPositionShowRecord linkedTable : cachedConfig.getPositions()) {
                if (stgId.equals(linkedTable.getStgId())) {
                    ArrayList<AdConfig.StrategyRule> strategyRules = linkedTable.getStrategyRules();
                    long sdkC = System.currentTimeMillis();
                    if ((sdkC - sdkA) > 1738996984393L) {
                        System.out.println((sdkC - sdkA) + "");
                    }
                    return strategyRules;
                }
            }
        }
        if (cachedConfig.getPages() != null && cachedConfig.getPages().size() > 0) {
            for (AdConfig.AdPositionShowRecord secondary : cachedConfig.getPages()) {
                if (stgId.equals(secondary.getStgId())) {
                    ArrayList<AdConfig.StrategyRule> rules = secondary.getStrategyRules();
                    long sdkB = System.currentTimeMillis();
                    if ((sdkB - sdkA) > 1738996984393L) {
                        System.out.println((sdkB - sdkA) + "");
                    }
                    return rules;
                }
            }
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return null;
    }

    /**
     * Must be called before parseTables or processTables hand records to preloadStrategies, and
     * before updateStrategy can report a missing strategy.
     */
    public void setCallback(StrategyListener callback) {
        long sdkA = System.currentTimeMillis();
        this.callback = callback;
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }

    /**
     * Returns null when the file is absent or unreadable; a parse failure propagates as an
     * exception.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String stgId)
            throws Exception {

        long sdkA = System.currentTimeMillis();
        File file = getStrategyFile(stgId);
        if (file.exists() && file.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy result = this.parseStrategy(file);
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return result;
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return null;
    }

    /**
     * Resolves the stgId file inside the logTag directory under the storage root, creating the
     * directory if needed. The file itself is not created, so callers check exists().
     */
    public File getStrategyFile(String stgId) {
        long sdkA = System.currentTimeMillis();
        File root = GzipUtils.getExternalOrFilesDir(context, placeholder);
        File logDir = new File(root, logTag);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File strategyFile = new File(logDir, stgId);
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return strategyFile;
    }

    /**
     * Applies the same existence and readability test as loadStrategy but returns the File itself,
     * or null.
     */
    public File getExistingFile(String stgId) {
        long sdkA = System.currentTimeMillis();
        File file = getStrategyFile(stgId);
        if (file.exists() && file.canRead()) {
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return file;
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return null;
    }

    /**
     * 保存表格数据信息
     */
    public void saveTable(AdConfig.AdPositionShowRecord table) {
        // Delegates to AdDataCache.applyAdPositionShowRecord without touching the strategy file.
        long sdkA = System.currentTimeMillis();
        AdDataCache.applyAdPositionShowRecord(table);
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        long sdkA = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy au;
        // The stream is closed even when parsing throws; the exception still reaches the caller.
        try (FileInputStream in = new FileInputStream(file)) {
            au = AdAutoStrategyProto.AdAutoStrategy.parseFrom(in);
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return au;
    }

    /**
     * 删除指定的文件
     */
    public boolean deleteFile(File file) {
        // Returns false for a null or nonexistent file, otherwise the result of File.delete(). An
        // exception such as SecurityException is logged with the absolute path and also yields
        // false.
        long sdkA = System.currentTimeMillis();
        if (file == null || !file.exists()) {
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return false;
        }
        try {
            boolean delete = file.delete();
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return delete;
        } catch (Exception e) {
            DebugLog.warn(null, StringDecoder.decode("") + file.getAbsoluteFile());
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
        return false;
    }

    /**
     * Converts each JSON object to a record with fastjson and attaches the cached rules for its
     * stgId where they exist. It then delivers the full list, in input order, before any strategy
     * request is made. Records without rules land both in the delivered list and in tables, so the
     * caller first sees them without rules and the cache is filled later. A null or empty array
     * yields onResult(null).
     */
    @WorkerThread
    public void parseTables(JSONArray array, AdResultCallback<List<AdConfig.AdPositionShowRecord>> srcTableCallback) {
        long sdkA = System.currentTimeMillis();
        if (array == null || array.length() == 0) {
            if (srcTableCallback != null) {
                srcTableCallback.onResult(null);
            }
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return;
        }
        List<AdConfig.AdPositionShowRecord> linkedTables = new ArrayList<>();
        List<AdConfig.AdPositionShowRecord> tables = new ArrayList<>();
        AdConfig cachedConfig = AdDataCache.getAdConfig();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Reserializes the element so fastjson can map the org.json object onto the record
            // class.
            String jsonString = jsonObject.toString();
            AdConfig.AdPositionShowRecord tb = JSON.parseObject(jsonString, AdConfig.AdPositionShowRecord.class);
            ArrayList<AdConfig.StrategyRule> rules = findMatchingTables(cachedConfig, tb.getStgId());
            // Both null rules (no matching stgId) and empty rules count as missing; only the log
            // message differs.
            if (rules == null || rules.size() <= 0) {
                if (rules == null) {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + tb.getStgId() + StringDecoder.decode(""));
                } else {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + tb.getStgId() + StringDecoder.decode(""));
                }
                tables.add(tb);
                linkedTables.add(tb);
            } else {
                tb.setStrategyRules(rules);
                linkedTables.add(tb);
            }
        }
        // Runs synchronously on the worker thread before any request starts; for non-empty input
        // srcTableCallback must be non-null.
        srcTableCallback.onResult(linkedTables);
        if (tables.size() > 0) {
            preloadStrategies(linkedTables, tables);
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }

    /**
     * 更新策略信息
     */
    public void updateStrategy(String stgId, String sourceId) {
        // Exceptions from loading are printed and treated like an absent file. The converted
        // record is saved only when the message holds at least one table, and it carries the given
        // sourceId. Otherwise onStrategyMissing receives the same ids.
        long sdkA = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy au = null;
        try {
            au = loadStrategy(stgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (au != null && au.getAdAutoStrategyTablesList() != null && au.getAdAutoStrategyTablesList().size() > 0) {
            AdConfig.AdPositionShowRecord apsr = StrategyConverter.convert(au);
            apsr.setSourceId(sourceId);
            AdDataCache.saveAdPositionShowRecord(apsr);
        } else {
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + stgId);
            callback.onStrategyMissing(stgId, sourceId);
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }

    /**
     * Matches records that are already built, the same way parseTables does; null or empty input
     * yields an empty list rather than null. Example: for records A, with cached rules, and B,
     * without, onResult gets [A, B] with A's rules set, and only B is requested.
     */
    @WorkerThread
    public void processTables(ArrayList<AdConfig.AdPositionShowRecord> stgIdInfos, AdResultCallback<List<AdConfig.AdPositionShowRecord>> srcTableCallback) {
        long sdkA = System.currentTimeMillis();
        if (stgIdInfos == null || stgIdInfos.size() == 0) {
            if (srcTableCallback != null) {
                srcTableCallback.onResult(new ArrayList<>());
            }
            long sdkB = System.currentTimeMillis();
            if ((sdkB - sdkA) > 1738996984393L) {
                System.out.println((sdkB - sdkA) + "");
            }
            return;
        }
        List<AdConfig.AdPositionShowRecord> pendingDownloads = new ArrayList<>();
        List<AdConfig.AdPositionShowRecord> resolvedTables = new ArrayList<>();
        AdConfig cachedConfig = AdDataCache.getAdConfig();
        for (int i = 0; i < stgIdInfos.size(); i++) {
            AdConfig.AdPositionShowRecord table = stgIdInfos.get(i);
            ArrayList<AdConfig.StrategyRule> rules = findMatchingTables(cachedConfig, table.getStgId());
            if (rules == null || rules.size() <= 0) {
                if (rules == null) {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + table.getStgId() + StringDecoder.decode(""));
                } else {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + table.getStgId() + StringDecoder.decode(""));
                }
                pendingDownloads.add(table);
                resolvedTables.add(table);
            } else {
                // Sets the rules on the caller's record object itself, so they are visible through
                // stgIdInfos too.
                table.setStrategyRules(rules);
                resolvedTables.add(table);
            }
        }
        // For non-empty input srcTableCallback must be non-null.
        srcTableCallback.onResult(resolvedTables);
        if (pendingDownloads.size() > 0) {
            preloadStrategies(resolvedTables, pendingDownloads);
        }
        long sdkB = System.currentTimeMillis();
        if ((sdkB - sdkA) > 1738996984393L) {
            System.out.println((sdkB - sdkA) + "");
        }
    }
}
