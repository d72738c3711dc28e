package unnamed;

// SKELETON
public interface LoaderCallback {
}
