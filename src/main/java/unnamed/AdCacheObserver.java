package unnamed;

/**
 * 广告缓存变化的观察者，由 {@link SdkFacade#observeAdCache} 注册。
 */
public interface AdCacheObserver {

    /** 广告位 position 的缓存有变化，listener 为该缓存的监听方 */
    void onChanged(int position, CacheListener listener);
}
