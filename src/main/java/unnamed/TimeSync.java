package unnamed;

/** The server clock: it comes with the user info (TimeStampHelper.setTimeStamp), so starting needs no request. */
public final class TimeSync {
    private TimeSync() {
    }

    public static void start(String sessionKey) {
    }
}
