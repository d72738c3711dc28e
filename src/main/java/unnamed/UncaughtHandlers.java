/*
 * Supplies a thread uncaught-exception handler that logs the throwable at SEVERE level and then
 * ends the process with exit status 1. create wires it to the current Runtime.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utilities related to {@link Thread.UncaughtExceptionHandler} instances.
 *
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class UncaughtHandlers {

  private UncaughtHandlers() {}

  /**
   * Returns an exit-on-uncaught-exception handler implementation.
   */
  public static Thread.UncaughtExceptionHandler create() {
    return new ShutdownOnUncaughtHandler(Runtime.getRuntime());

  }

  /**
   * An opinionated uncaught exception handler that will attempt to log the exception and then
   * shutdown the jvm forcefully.
   */
  @VisibleForTesting
  public static final class ShutdownOnUncaughtHandler
      implements Thread.UncaughtExceptionHandler {
    private static final Logger LOGGER =
        Logger.getLogger(ShutdownOnUncaughtHandler.class.getName());

    /**
     * The exit call goes to this Runtime instead of a static one, so a caller may pass any Runtime
     * instance.
     */
    private final Runtime runtime;

    public ShutdownOnUncaughtHandler(Runtime runtime) {
      this.runtime = runtime;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
      try {
        LOGGER.log(
            Level.SEVERE,
            String.format(
                Locale.ROOT, "Caught an exception in %s.  Shutting down.", thread),
            throwable);
      } catch (final Throwable error) {
        // If logging itself throws, both the original and the logging failure's messages go to
        // standard error instead.
        System.err.println(throwable.getMessage());
        System.err.println(error.getMessage());
      } finally {
        // Runs whether logging succeeded or failed, so the process exits with status 1 in both
        // cases.
        runtime.exit(1);
      }
    }
  }

}
