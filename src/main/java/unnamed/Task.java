package unnamed;

/** A unit of work posted to {@link TaskQueue}. */
public interface Task extends Runnable {
    /** True when the task may run on the queue's background executor. */
    boolean canRunAsync();

    /** True when the task runs at once on the caller's thread. */
    boolean isImmediate();
}
