package unnamed;

// SKELETON
public class AdDownloadListener {
}
