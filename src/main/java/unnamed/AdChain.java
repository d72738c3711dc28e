package unnamed;

// SKELETON
public class AdChain {
}
