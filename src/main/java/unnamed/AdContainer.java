package unnamed;

// SKELETON
public class AdContainer {
}
