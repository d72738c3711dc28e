package unnamed;

/** Posted on the EventBus when the SDK's ad settings were (re)applied (AdPositionManager). */
public class ConfigEvent {
    public final AdSettings settings;

    public ConfigEvent(AdSettings settings) {
        this.settings = settings;
    }
}
