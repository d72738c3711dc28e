package unnamed;

// SKELETON
public class AdCandidate {
}
