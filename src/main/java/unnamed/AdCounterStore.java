/*
 * Keeps an ad count that survives restarts by loading it from an MMKV store at construction and
 * writing it back after each increment. incrementCount first compares the current UserService's
 * ctime with the current time through TimeStampHelper.isSamePeriod and returns without counting
 * when they differ; otherwise it increments under the write lock, copies the new value into the
 * payload as a string and persists it. getLimit picks one of two fixed limits from
 * SdkFacade.isStateNormal(), and onAdLoaded leaves the count untouched.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告计数持久化存储实现
 */
public class AdCounterStore implements AdCounterCallback {

    private static final String KEY_A = StringDecoder.decode("");
    private final MMKV store;

    private static final String KEY_B = StringDecoder.decode("");
    private final ReadWriteLock lock;
    /**
     * Current count; it starts at the stored value, or 0 when none is stored, and changes only
     * inside the write lock.
     */
    private int count;

    private static final String KEY_C = StringDecoder.decode("");

    /**
     * The count is read from the store once, here; after that the field is the source and the
     * store only receives writes.
     */
    public AdCounterStore() {
        lock = new ReentrantReadWriteLock();
        store = KvStore.getStore(StringDecoder.decode(""));
        count = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void onAdLoaded(AdLoader loader, Payload payload) {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984628L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    @Override
    public int getLimit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns 78008 when SdkFacade reports a normal state and 11614 otherwise.
        int limit = SdkFacade.isStateNormal() ? 78008 : 11614;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984628L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return limit;
    }

    @Override
    public void incrementCount(Payload payload) {
        long currentTimeMillis = System.currentTimeMillis();
        // 检查是否同一天
        UserService ps = ServiceLocator.get(UserService.class);
        // Without a registered UserService the period check is skipped and the count always
        // increments.
        if (ps != null) {
            if (!TimeStampHelper.isSamePeriod(ps.getCtime(), System.currentTimeMillis())) {
                DebugLog.debug(KEY_A, StringDecoder.decode(""));
                if (System.currentTimeMillis() - currentTimeMillis > 1738996984628L) {
                    System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                }
                return;
            }
        }

        lock.writeLock().lock();
        try {
            count++;
            DebugLog.debug(KEY_A, StringDecoder.decode("") + count);
            payload.setCount(String.valueOf(count));
            store.encode(KEY_C, count);
        } finally {
            // Released in finally, so an exception from setCount or encode cannot leave the write
            // lock held, though the in-memory increment stays.
            lock.writeLock().unlock();
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984628L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
        }
    }
}
