/*
 * Runs the subclass's compute() on whichever thread calls run() and stores its result or thrown
 * exception, while other threads wait for start or completion through two latches. A shared lock
 * orders run's start and finish against cancel, so a cancel either prevents the task from starting
 * or interrupts the thread running it. get waits on the done latch, then reports cancellation,
 * failure or the value, in that order.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.UnknownNull;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AbstractFuture2<R, E extends Exception> implements RunnableFuture<R> {
  private final Latch startLatch;
  private final Latch doneLatch;
  private final Object lock;

  @Nullable
  private R result;

  @Nullable
  private Exception failure;

  private boolean cancelled;

  @Nullable
  private Thread runner;

  public AbstractFuture2() {
    startLatch = new Latch();
    doneLatch = new Latch();
    lock = new Object();
  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    synchronized (lock) {
      // Returns false once the task is cancelled or finished, so repeated cancels report true only
      // once.
      if (cancelled || doneLatch.isOpen()) {
        // Either the task has already completed or been cancelled.
        return false;
      }
      cancelled = true;
      done();
      // With a runner present, run's finally block opens doneLatch; without one, both latches are
      // opened here so awaitStart, awaitDone and get stop waiting.
      if (runner != null) {
        if (mayInterruptIfRunning) {
          runner.interrupt();
        }
      } else {
        startLatch.open();
        doneLatch.open();
      }
      return true;
    }
  }

  @UnknownNull
  @Override
  public final R get() throws ExecutionException, InterruptedException {
    doneLatch.block();
    return reportResult();
  }

  @UnknownNull
  public abstract R compute() throws E;

  @Override
  public final boolean isCancelled() {
    return cancelled;
  }

  @Override
  public final boolean isDone() {
    return doneLatch.isOpen();
  }

  @Override
  public final void run() {
    synchronized (lock) {
      if (cancelled) {
        return;
      }
      runner = Thread.currentThread();
    }
    startLatch.open();
    try {
      result = compute();
    } catch (Exception e) {
      failure = e;
    } finally {
      synchronized (lock) {
        doneLatch.open();
        runner = null;
        // Clearing the flag while holding the lock stops an interrupt sent by cancel from
        // outliving the task on this thread, because cancel interrupts only while runner is set.
        Thread.interrupted(); // Clear interrupt
      }
    }
  }

  public void done() {
    // Do nothing. Subclasses may override.
  }

  public final void awaitDone() {
    doneLatch.blockUninterruptible();
  }

  public final void awaitStart() {
    startLatch.blockUninterruptible();
  }

  @UnknownNull
  @Override
  public final R get(long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    // The conversion truncates, so a timeout of 500 microseconds becomes 0 ms.
    long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, unit);
    if (!doneLatch.block(timeoutMs)) {
      throw new TimeoutException();
    }
    return reportResult();
  }

  @UnknownNull
  private R reportResult() throws ExecutionException {
    // Cancellation is checked first, so a task cancelled while running throws
    // CancellationException even if compute returned normally.
    if (cancelled) {
      throw new CancellationException();
    }
    if (failure != null) {
      throw new ExecutionException(failure);
    }
    return result;
  }
}
