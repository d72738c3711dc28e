/*
 * Tracks the load state of one ad position, keyed by its scene. It keeps the request and finish
 * stamps, the load, show and auto-refresh counts, the report records, and the stamp of the cached
 * result. Callers stamp requestTime when a request starts and finishedTime when it ends, and
 * isLoading compares the two. lastTime marks when a result was cached and drives expiry, so it
 * must use SystemClock.uptimeMillis, the clock isExpired reads. No method here synchronizes.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个广告位（按场景键区分）的加载状态：请求/完成时间、计数、上报记录与缓存有效期。
 */
public class AdCacheEntry {

    /** 缓存结果的有效期 */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    /**
     * getRecord and getDataRecord both return this same object. addRecord appends to the separate
     * records list instead.
     */
    private final DataRecord record = new DataRecord();
    private final List<DataRecord> records = new ArrayList<>();
    private boolean config;
    private String scene;
    private int state;
    private long configTime;
    private long requestTime;
    private long finishedTime;
    private long lastTime;
    private int loadCount;
    private int showCount;
    private int autoRefreshCount;
    private boolean firstRequestDone;
    private boolean pendingRequest;
    private boolean retried;
    /** The cached ad's price info at this position (AdManager reports it with a request); none is kept yet. */
    private PositionConfigBean.PositionConfigItem priceInfo;

    public void setConfig(boolean config) {
        this.config = config;
    }

    public PositionConfigBean.PositionConfigItem getPriceInfo() {
        return priceInfo;
    }

    public DataRecord getRecord() {
        return record;
    }

    public DataRecord getDataRecord() {
        return record;
    }

    public void addRecord(DataRecord data) {
        records.add(data);
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Available needs both conditions: config set to true and a positive state. A state of 0 or
     * below, or config false, gives false.
     */
    public boolean isAvailable() {
        return config && state > 0;
    }

    public void setConfigTime(long configTime) {
        this.configTime = configTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getStartTime() {
        return requestTime;
    }

    public long getRequestUptime() {
        return requestTime;
    }

    public void setFinished(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public boolean isLoading() {
        // Loading while the request stamp is newer than the finish stamp. With request 500 and
        // finished 300 this gives true, and after setFinished(700) it gives false. Both start at
        // 0, which gives false.
        return requestTime > finishedTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getCachedTime() {
        return lastTime;
    }

    public boolean isExpired() {
        // lastTime 0 means nothing is cached, and such an entry never expires. Otherwise the entry
        // expires once more than 1,800,000 ms of uptime have passed. For example, lastTime
        // 1,000,000 and now 2,800,001 give 1,800,001, which is expired.
        return lastTime > 0 && SystemClock.uptimeMillis() - lastTime > EXPIRE_MILLIS;
    }

    public boolean isCacheValid() {
        // An entry that was never cached counts as neither expired nor valid.
        return lastTime > 0 && !isExpired();
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getAutoRefreshCount() {
        return autoRefreshCount;
    }

    public String getLoadPolicy() {
        return scene;
    }

    public void setFirstRequestDone(boolean done) {
        this.firstRequestDone = done;
    }

    public boolean hasPendingRequest() {
        return pendingRequest;
    }

    public void setPendingRequest(boolean pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public boolean isRetried() {
        return retried;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }

    public String toText() {
        return scene + " state=" + state + " load=" + loadCount + " show=" + showCount
                + " request=" + requestTime + " finished=" + finishedTime + " first=" + firstRequestDone;
    }
}
