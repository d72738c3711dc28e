/*
 * Stands in for an ad platform that has no adapter. It reports the platform's name as its source
 * and claims no banner or full-screen ad types. It answers each init request with a failure.
 */
package unnamed;

import android.content.Context;

/**
 * 未集成的广告平台：占位适配器，初始化总是失败。
 */
public class MissingAdContext extends AdRequestParams {

    private final String platform;

    public MissingAdContext(String platform) {
        this.platform = platform;
    }

    @Override
    public String getSourceName() {
        return platform;
    }

    @Override
    public boolean isBannerType(int adType) {
        return false;
    }

    @Override
    public boolean isFullScreenType(int adType) {
        return false;
    }

    @Override
    public void initialize(Context context, AdConfig2 config) {
        // Only logs a warning with the platform name; no SDK is set up.
        DebugLog.warn(null, platform + StringDecoder.decode(""));
    }

    @Override
    public void startInit(Context context, AdConfig2 config, Listener2 listener) {
        // With no listener, the failure goes unreported.
        if (listener != null) {
            listener.onResult(false, platform);
        }
    }

    @Override
    public void setAgreePrivacy(boolean agree) {
    }
}
