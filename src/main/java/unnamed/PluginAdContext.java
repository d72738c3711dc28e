/*
 * Adapts an AdItem plugin to the AdRequestParams type. It overrides source name and type, the
 * ad-type checks, initialization, privacy consent, ad permission and activity start. Each of these
 * calls the plugin method of the same name with the same arguments and returns its result. Any
 * AdRequestParams method not overridden here keeps its own behaviour.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** The adapter ConfigRegistry keeps for a platform plugin ({@link AdItem}): it hands every call on to the plugin. */
public class PluginAdContext extends AdRequestParams {
    /**
     * Fixed at construction; every forwarded call goes to this one plugin.
     */
    private final AdItem plugin;

    public PluginAdContext(AdItem plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getSourceName() {
        return plugin.getSourceName();
    }

    @Override
    public String getSourceType() {
        return plugin.getSourceType();
    }

    @Override
    public boolean isBannerType(int adType) {
        return plugin.isBannerType(adType);
    }

    @Override
    public boolean isFullScreenType(int adType) {
        return plugin.isFullScreenType(adType);
    }

    @Override
    public void initialize(Context context, AdConfig2 config) {
        plugin.initialize(context, config);
    }

    @Override
    public void startInit(Context context, AdConfig2 config, Listener2 listener) {
        // The listener goes to the plugin unchanged, so the plugin decides when it fires.
        plugin.startInit(context, config, listener);
    }

    @Override
    public void setAgreePrivacy(boolean agree) {
        plugin.setAgreePrivacy(agree);
    }

    @Override
    public boolean isAdAllowed() {
        return plugin.isAdAllowed();
    }

    @Override
    public void onActivityStart(Activity activity) {
        plugin.onActivityStart(activity);
    }
}
