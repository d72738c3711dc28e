package unnamed;

/** Told whether the SDK's device id service is available, and its version (AdConfig2.getListener()). */
public interface AdListener6 {
    void onResult(boolean available, String version);
}
