package unnamed;

// SKELETON
public interface AdCounterCallback {
}
