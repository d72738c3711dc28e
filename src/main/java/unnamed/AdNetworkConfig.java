package unnamed;

/**
 * A check the app may hand the SDK config (AdConfig2.getNetworkConfig()): it looks at the server's config answer
 * and tells whether it passed.
 */
public interface AdNetworkConfig {
    void load(BaseResponse response, ConfigCallback callback);

    interface ConfigCallback {
        void onResult(boolean checked);
    }
}
