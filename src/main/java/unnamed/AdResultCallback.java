package unnamed;

// SKELETON
public interface AdResultCallback {
}
