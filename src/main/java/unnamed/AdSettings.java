package unnamed;

// SKELETON
public class AdSettings {
}
