package unnamed;

/** A logger bound to one tag, made by {@link DebugLog#newTagLogger}. */
public class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }
}
