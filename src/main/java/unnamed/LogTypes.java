package unnamed;

/** The kinds of SDK log written to file by {@link LogWriter}. */
public final class LogTypes {
    private LogTypes() {
    }

    public enum Category {
        GENERAL
    }
}
