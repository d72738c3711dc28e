/*
 * Accumulates ad revenue across ad shows and keeps the running figures persisted as fastjson JSON
 * in an MMKV store. trackLoader passes a loader's id and eCPM to reportRevenue. reportRevenue
 * drops the event when the user service's refresh time is more than a day old; otherwise it hands
 * the event to AdThreadPool, whose callback calls recordRevenue. Under the write lock,
 * recordRevenue bumps the show count, adds the revenue, and derives a scaled value. It copies that
 * value into the payload when it changed and the refresh is recent, then saves all three figures.
 * The constructor reloads those figures, so the totals carry across instances.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements AdCounterCallback {


    private static final String logTag = StringDecoder.decode("");
    private static final String storageKey = StringDecoder.decode("");
    /**
     * Only the write lock is ever taken, in recordRevenue, so each update and save of the three
     * counters runs alone.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private BigDecimal totalRevenue;
    private BigDecimal lastEcpm;
    private final MMKV kvStore;
    private int showCount;

    public AdRevenueTracker() {
        this.kvStore = KvStore.getStore(StringDecoder.decode(""));
        this.showCount = 0;

        String json = kvStore.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueRecord record = JSON.parseObject(json, RevenueRecord.class);
            if (record != null) {
                showCount = record.showCount;
                // The record's ecpm field (JSON key accumulativeEcpm) feeds totalRevenue and arpu
                // feeds lastEcpm, the same pairing recordRevenue writes back.
                totalRevenue = new BigDecimal(record.ecpm);
                lastEcpm = new BigDecimal(record.arpu);
            }
        }
        // With no stored JSON or an unparsable record, both figures start at zero.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }

    /**
     * Updates the counters in place and persists them on every call, whether or not the payload is
     * touched.
     */
    private void recordRevenue(String adId, UserService userService, Payload payload, BigDecimal revenue) {
        long nanoTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            DebugLog.debug(logTag, StringDecoder.decode("") + adId);
            DebugLog.debug(logTag, StringDecoder.decode("") + revenue);
            DebugLog.debug(logTag, StringDecoder.decode("") + this.showCount);
            DebugLog.debug(logTag, StringDecoder.decode("") + this.totalRevenue.toString());
            DebugLog.debug(logTag, StringDecoder.decode("") + this.lastEcpm.toString());
            this.showCount++;
            this.totalRevenue = this.totalRevenue.add(revenue);
            DebugLog.debug(logTag, StringDecoder.decode("") + this.showCount);
            DebugLog.debug(logTag, StringDecoder.decode("") + this.totalRevenue.toString());
            // Derived value is the running total times 100 divided by 1000, kept to 3 decimals
            // rounded up: a total of 2.5 gives 250/1000 = 0.250, and 0.0001 gives 0.00001, which
            // rounds up to 0.001.
            BigDecimal ecpm = this.totalRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            DebugLog.debug(logTag, StringDecoder.decode("") + ecpm.toString());
            // A null userService skips the payload step, but the show is still counted and saved.
            if (userService != null) {
                long updateTime = userService.getRefreshTime();
                // 86400000 ms is 24 hours since the user service's last refresh.
                if (System.currentTimeMillis() - updateTime <= 86400000) {
                    // The payload is only written when the value differs from the last one saved.
                    if (ecpm.compareTo(this.lastEcpm) != 0) {
                        DebugLog.debug(logTag, StringDecoder.decode(""));
                        if (payload != null) {
                            payload.setArpu(ecpm.toString());
                        }
                    }
                } else {
                    DebugLog.debug(logTag, StringDecoder.decode(""));
                }
            }
            DebugLog.debug(logTag, StringDecoder.decode(""));
            // Updated even when the payload was not, so the next comparison is against the latest
            // value.
            this.lastEcpm = ecpm;
            kvStore.encode(storageKey, RevenueRecord.toJson(this.showCount, this.totalRevenue.toString(), this.lastEcpm.toString()));
        } finally {
            this.lock.writeLock().unlock();
            long end = System.currentTimeMillis() - nanoTime;
            if (end > 1738996984627L) {
                System.out.println(end + "");
            }
        }
    }

    private void reportRevenue(String adId, double revenue, Payload payload) {
        long nanoTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        // A stale refresh drops the event entirely, with no count and no save; a null service lets
        // it through.
        if (userService != null && System.currentTimeMillis() - userService.getRefreshTime() > 86400000L) {
            DebugLog.debug(logTag, StringDecoder.decode(""));
            long end = System.currentTimeMillis() - nanoTime;
            if (end > 1738996984627L) {
                System.out.println(end + "");
                return;
            }
            return;
        }
        // AdThreadPool supplies the BigDecimal revenue to the callback; the lock in recordRevenue
        // covers whatever thread runs it.
        AdThreadPool.getInstance().execute(revenue, decimal -> recordRevenue(adId, userService, payload, decimal));
        long end2 = System.currentTimeMillis() - nanoTime;
        if (end2 > 1738996984627L) {
            System.out.println(end2 + "");
        }
    }

    @Override
    public void trackLoader(AdLoader loader, Payload payload) {
        long nanoTime = System.currentTimeMillis();
        reportRevenue(loader.getAdId(), loader.getEcpm(), payload);
        long end = System.currentTimeMillis() - nanoTime;
        if (end > 1738996984627L) {
            System.out.println(end + "");
        }
    }

    /**
     * Returns a fixed type code without reading any state.
     */
    @Override
    public int getAdType() {
        long nanoTime = System.currentTimeMillis();
        long end = System.currentTimeMillis() - nanoTime;
        if (end > 1738996984627L) {
            System.out.println(end + "");
        }
        return 10029;
    }

    /**
     * Leaves the counters and the stored record unchanged.
     */
    @Override
    public void clearRecords(Payload payload) {
        long nanoTime = System.currentTimeMillis();
        long end = System.currentTimeMillis() - nanoTime;
        if (end > 1738996984627L) {
            System.out.println(end + "");
        }
    }

    /**
     * JSON shape of the persisted counters; the JSONField names are used both when writing here
     * and when parsing in the constructor.
     */
    public static class RevenueRecord {

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String ecpm;

        @JSONField(name = "accumulativeARPU")
        public String arpu;

        private RevenueRecord() {
        }

        public static String toJson(int showCount, String ecpm, String arpu) {
            long nanoTime = System.currentTimeMillis();
            RevenueRecord record = new RevenueRecord();
            record.showCount = showCount;
            record.ecpm = ecpm;
            record.arpu = arpu;
            String jSONString = JSON.toJSONString(record);
            long end = System.currentTimeMillis() - nanoTime;
            if (end > 1738996984627L) {
                System.out.println(end + "");
            }
            return jSONString;
        }
    }
}
