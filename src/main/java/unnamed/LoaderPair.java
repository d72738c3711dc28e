package unnamed;

// SKELETON
public class LoaderPair {
}
