package unnamed;

import java.math.BigDecimal;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Runs ad bookkeeping off the caller's thread (AdRevenueTracker: an ad's revenue, as a BigDecimal). */
public final class AdThreadPool {
    private static final AdThreadPool INSTANCE = new AdThreadPool();
    private final Executor executor = ExecutorFactory.create(1, "AdThreadPool");

    private AdThreadPool() {
    }

    public static AdThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(double value, Consumer<BigDecimal> consumer) {
        executor.execute(() -> consumer.accept(BigDecimal.valueOf(value)));
    }
}
