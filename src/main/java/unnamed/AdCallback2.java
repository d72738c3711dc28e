package unnamed;

/** A callback the app hands the SDK config (AdConfig2.getCallback()). */
public interface AdCallback2 {
    void onCallback();
}
