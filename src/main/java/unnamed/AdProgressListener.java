package unnamed;

// SKELETON
public class AdProgressListener {
}
