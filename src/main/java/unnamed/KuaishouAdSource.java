/*
 * Ad source for this platform that marks itself initialized at once, with no SDK call, and reports
 * success to any listener it is given.
 */
package unnamed;

import android.content.Context;

/**
 * 快手联盟平台适配器。其 SDK 替身（stubs）无需初始化调用，初始化即完成。
 */
public class KuaishouAdSource extends AdRequestParams {

    @Override
    public String getSourceName() {
        // The decoded name prefixes this source's log lines.
        return StringDecoder.decode("");
    }

    @Override
    public boolean isBannerType(int adType) {
        // Only the banner type counts as banner here, and only full-screen video counts as
        // full-screen.
        return adType == AdLoaderProvider.TYPE_BANNER;
    }

    @Override
    public boolean isFullScreenType(int adType) {
        return adType == AdLoaderProvider.TYPE_FULL_VIDEO;
    }

    @Override
    public void initialize(Context context, AdConfig2 config) {
        // Runs the same path as startInit, with no listener.
        startInit(context, config, null);
    }

    @Override
    public void startInit(Context context, AdConfig2 config, Listener2 listener) {
        // Marked before the listener is told, so a listener that checks the state sees it as
        // initialized.
        markInitialized();
        DebugLog.debug(null, getSourceName() + StringDecoder.decode(""));
        if (listener != null) {
            listener.onResult(true, null);
        }
    }

    @Override
    public void setAgreePrivacy(boolean agree) {
        // The privacy choice is only logged and is not passed on.
        DebugLog.warn(null, getSourceName() + StringDecoder.decode("") + agree);
    }
}
