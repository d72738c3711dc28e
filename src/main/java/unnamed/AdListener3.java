package unnamed;

// SKELETON
public class AdListener3 {
}
