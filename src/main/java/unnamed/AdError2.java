package unnamed;

// SKELETON
public class AdError2 {
}
