package unnamed;

// SKELETON
public class ThreadUtil {
}
