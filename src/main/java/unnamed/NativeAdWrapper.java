package unnamed;

// SKELETON
public class NativeAdWrapper {
}
