package unnamed;

// SKELETON
public class AdSourceType {
}
