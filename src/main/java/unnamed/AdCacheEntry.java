package unnamed;

// SKELETON
public class AdCacheEntry {
}
