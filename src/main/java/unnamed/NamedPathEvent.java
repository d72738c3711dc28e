package unnamed;

/** An EventBus message carrying a named value (SdkFacade.postMessageEvent). */
public class NamedPathEvent {
    private final int type;
    private final NamedPath path;

    public NamedPathEvent(int type, NamedPath path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public NamedPath getPath() {
        return path;
    }
}
