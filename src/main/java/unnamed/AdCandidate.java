/*
 * Wraps one loader of the cache pool as a candidate, together with its position config item and
 * waterfall rank. Candidates sort by eCPM from highest to lowest, and the earlier-created one
 * comes first on a tie. The static checks test a bare loader: it is invalid when missing or
 * expired, and usable when it is also ready.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存池中的一个候选广告：持有加载器及其在瀑布流中的位置，按 eCPM 从高到低排序。
 */
public class AdCandidate implements Comparable<AdCandidate> {

    public AdLoader loader;
    public PositionConfigBean.PositionConfigItem item;
    public int rank;
    public final AtomicBoolean dispatched = new AtomicBoolean();
    /**
     * Uptime in milliseconds at construction. It breaks eCPM ties in compareTo.
     */
    private final long createTime = SystemClock.uptimeMillis();
    private boolean used;

    public AdCandidate() {
    }

    private AdCandidate(AdLoader loader) {
        this.loader = loader;
    }

    public static AdCandidate of(AdLoader loader) {
        return new AdCandidate(loader);
    }

    public static AdCandidate wrap(AdLoader loader) {
        return new AdCandidate(loader);
    }

    /** 加载器不存在或已过期 */
    public static boolean isInvalid(AdLoader loader) {
        return loader == null || loader.isExpired();
    }

    /** 未失效且已加载完成，可直接展示 */
    public static boolean isUsable(AdLoader loader) {
        return !isInvalid(loader) && loader.isReady();
    }

    public boolean isInvalid() {
        return isInvalid(loader);
    }

    public boolean isExpired() {
        return loader == null || loader.isExpired();
    }

    /** 已被取用的候选不再参与分发 */
    public boolean isBlocked() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public long getTimestamp() {
        return createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public PositionConfigBean.PositionConfigItem getExtra() {
        return item;
    }

    @Override
    public int compareTo(AdCandidate o) {
        // A missing loader counts as eCPM 0. For example, 12.5 against 8.0 returns -1, so the 12.5
        // candidate comes first.
        double a = loader != null ? loader.getEcpm() : 0;
        double b = o.loader != null ? o.loader.getEcpm() : 0;
        if (a != b) {
            return a > b ? -1 : 1;
        }
        // Equal prices fall back to creation time. Equal price and equal time compare as 0, and a
        // sorted set keeps only one of two such candidates.
        return Long.compare(createTime, o.createTime);
    }
}
