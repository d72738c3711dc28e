package unnamed;

// SKELETON
public interface AdCacheStore {
}
