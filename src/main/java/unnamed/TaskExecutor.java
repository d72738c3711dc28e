/*
 * Runs background work on one cached thread pool, which starts threads as needed and reuses idle
 * ones. All the posting methods hand their task to it, and submit also returns the task's Future.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** 后台任务线程池 */
public final class TaskExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static Executor getInstance() {
        return POOL;
    }

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static void post(Runnable r) {
        POOL.execute(r);
    }

    public static void postTask(Runnable r) {
        POOL.execute(r);
    }

    public static void runAsync(Runnable r) {
        POOL.execute(r);
    }

    public static Future<?> submit(Runnable r) {
        return POOL.submit(r);
    }

    /** forcePost 为 false 且已在后台线程时直接执行 */
    public static void runTask(Runnable r, boolean forcePost) {
        // A pool thread has no Looper, so myLooper is null and counts as off the main thread; the
        // task then runs inline on the caller.
        if (!forcePost && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            POOL.execute(r);
        }
    }
}
