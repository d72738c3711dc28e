package unnamed;

// SKELETON
public interface BidCallback {
}
