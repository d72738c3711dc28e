package unnamed;

// SKELETON
public class TaskExecutor {
}
