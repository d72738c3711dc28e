package unnamed;

/**
 * The SDK's work after start (SdkFacade.logInitState): the flushing of events held back before it was ready; while
 * the agreement still gates events (ConfigManager2) they stay held.
 */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void run() {
        if (ConfigManager2.getInstance().isFlagSet()) return;
        StatEventReporter.getInstance(SdkFacade.getApplication()).flush(false);
    }
}
