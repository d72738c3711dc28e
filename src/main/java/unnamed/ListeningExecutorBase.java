/*
 * Executor base whose submitted tasks are TrustedListenableFutureTask objects. The three standard
 * submit overloads forward to submitRunnable, submitRunnableWithResult and submitCallable. These
 * call AbstractExecutorService.submit, which builds the task through newTaskFor and hands it to
 * execute. Each result is then cast to ExecutorFuture, so the casts depend on newTaskFor's task
 * type. Subclasses supply execute and the lifecycle methods.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;
import com.google.common.util.concurrent.TrustedListenableFutureTask;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ListeningExecutorBase extends AbstractExecutorService implements ExecutorService2 {

    /**
     * Final, so subclasses cannot swap in a task type that the ExecutorFuture casts below would
     * reject.
     */
    @Override
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, @ParametricNullness T value) {
        return TrustedListenableFutureTask.create(runnable, value);
    }

    /**
     * Untyped overload kept for the ExecutorService contract; it delegates to the typed variant.
     */
    @Override
    public Future submit(Runnable task) {
        return submitRunnable(task);
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return TrustedListenableFutureTask.create(callable);
    }

    @Override
    public Future submit(Runnable task, @ParametricNullness Object result) {
        return submitRunnableWithResult(task, result);
    }

    @Override
    public Future submit(Callable task) {
        return submitCallable(task);
    }

    /**
     * The cast relies on super.submit returning the task built by newTaskFor.
     */
    @Override
    public ExecutorFuture<?> submitRunnable(Runnable task) {
        return (ExecutorFuture<?>) super.submit(task);
    }

    @Override
    public <T> ExecutorFuture<T> submitRunnableWithResult(Runnable runnable, @ParametricNullness T result) {
        return (ExecutorFuture<T>) super.submit(runnable, result);
    }

    @Override
    public <T> ExecutorFuture<T> submitCallable(Callable<T> task) {
        return (ExecutorFuture<T>) super.submit(task);
    }

}
