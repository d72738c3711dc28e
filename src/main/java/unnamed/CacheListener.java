package unnamed;

/**
 * 广告缓存的监听方，随缓存变化通知交给 {@link AdCacheObserver}。
 */
public interface CacheListener {
}
