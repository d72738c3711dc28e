package unnamed;

// SKELETON
public class AdPlatformManager {
}
