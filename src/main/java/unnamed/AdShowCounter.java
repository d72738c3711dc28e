/*
 * Keeps a running count in memory, mirrored to an MMKV store, behind the AdCounterCallback
 * methods. incrementCount bumps the count under a write lock, hands the new value to the payload
 * as a string and then saves it. Counting is skipped when the registered user service's ctime is
 * more than a day old. The constructor seeds the count from the store, defaulting to 0.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdCounterCallback {

    private static final String TAG = StringDecoder.decode("");
    private static final String RESERVED_KEY = StringDecoder.decode("");
    private static final String KEY_COUNT = StringDecoder.decode("");
    /**
     * Serialises the bump, delivery and save so that concurrent increments each deliver a distinct
     * value.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store;
    private int count;

    public AdShowCounter() {
        store = MmkvProvider.getMmkv(StringDecoder.decode(""));
        count = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void recordLoadTime(AdLoader loader, Payload payload) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984628L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int getErrorCode() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984628L) {
            System.out.println(elapsed + "");
        }
        return 10030;
    }

    @Override
    public void incrementCount(Payload payload) {
        long startTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.getService(UserService.class);
        // With no UserService registered, the age check is skipped and counting always proceeds.
        if (userService != null) {
            long delta = System.currentTimeMillis() - userService.getCtime();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms; this fits an int before widening to long.
            final long day = 24 * 60 * 60 * 1000;
            // no counting once more than a day has passed since the service's start time
            if (delta > day) {
                DebugLog.debug(TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984628L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        lock.writeLock().lock();
        try {
            count++;
            DebugLog.debug(TAG, StringDecoder.decode("") + count);
            // For example, a count of 4 becomes 5 and "5" is delivered while the lock is still
            // held.
            payload.deliver(String.valueOf(count));

            // This is saved only after delivery, so if deliver throws, the finally still releases
            // the lock but the new count stays in memory unsaved.
            store.encode(KEY_COUNT, count);
        } finally {
            lock.writeLock().unlock();
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984628L) {
                System.out.println(elapsed + "");
            }
        }
    }

}
