/*
 * Static helpers that pass a Callable or Runnable, with an optional result, straight to
 * ExecutorService2.submit and return the Future it gives back.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class SubmitHelper {
    public static Future submitCallable(ExecutorService2 executor, Callable callable) {
        return executor.submit(callable);
    }

    public static Future submitRunnableWithResult(ExecutorService2 executor, Runnable r, Object result) {
        return executor.submit(r, result);
    }

    public static Future submitRunnable(ExecutorService2 executor, Runnable runnable) {
        return executor.submit(runnable);
    }
}
