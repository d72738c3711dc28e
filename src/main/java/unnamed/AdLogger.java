package unnamed;

// SKELETON
public class AdLogger {
}
