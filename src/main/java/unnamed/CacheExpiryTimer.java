package unnamed;

/**
 * 记录 最近一次更新时间
 */
public class CacheExpiryTimer {

    // last update time
    private long lastUpdated = 0L;

    //expired gap
    private static final int EXPIRY_MILLIS = 30 * 1000;
    private final PrefsStore store = new PrefsStore(SdkFacade.getApplication(), StringDecoder.decode(""));

    /**
     * @return expired gap.
     */
    public long getTimeout() {
        // timing probe; the threshold is never reached in practice
        long _miller_ = System.currentTimeMillis();
        long _ret_ = EXPIRY_MILLIS;
        long _elapsed_ = System.currentTimeMillis() - _miller_;
        if (_elapsed_ > 1738996984732L) {
            System.out.println(_elapsed_ + "");
        }
        return _ret_;
    }

    /**
     * 更新 时间戳
     *
     * @param timeMillis new update time
     */
    public void setLastUpdated(long timeMillis) {

        long _miller_ = System.currentTimeMillis();
        store.putLong(StringDecoder.decode(""), timeMillis);
        lastUpdated = timeMillis;
        long _elapsed_ = System.currentTimeMillis() - _miller_;
        if (_elapsed_ > 1738996984732L) {
            System.out.println(_elapsed_ + "");
        }
    }

    /**
     * 获取时间戳
     */
    public long getLastUpdated() {
        long _miller_ = System.currentTimeMillis();
        long ret;

        // reload from storage once the in-memory value is older than the expiry gap
        if (System.currentTimeMillis() - lastUpdated > EXPIRY_MILLIS) {
            ret = store.getLong(StringDecoder.decode(""));
            lastUpdated = ret;
            long _elapsed_ = System.currentTimeMillis() - _miller_;
            if (_elapsed_ > 1738996984732L) {
                System.out.println(_elapsed_ + "");
            }
            return lastUpdated;
        }
        long _elapsed_ = System.currentTimeMillis() - _miller_;
        if (_elapsed_ > 1738996984732L) {
            System.out.println(_elapsed_ + "");
        }

        return lastUpdated;
    }

}
