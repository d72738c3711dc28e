package unnamed;

// SKELETON
public class AdSource {
}
