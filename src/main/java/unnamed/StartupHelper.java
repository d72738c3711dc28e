package unnamed;

/** The SDK's work after start (SdkFacade.logInitState): the flushing of events held back before it was ready. */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void run() {
        StatEventReporter.getInstance(SdkFacade.getApplication()).flush(false);
    }
}
