/*
 * Reads the ad items listed in the SDK config from SdkFacade and finds one by platform name; a
 * missing config or item list reads as an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The platform plugins the SDK config lists. */
public final class PluginRegistry {
    private PluginRegistry() {
    }

    public static List<AdItem> getPlugins() {
        AdConfig2 config = SdkFacade.getConfig();
        List<AdItem> items = config == null ? null : config.getItems();
        return items == null ? Collections.emptyList() : items;
    }

    public static AdItem findPlugin(String platform) {
        for (AdItem plugin : getPlugins()) {
            // The first case-insensitive match wins, and items with no source type are skipped.
            if (plugin.getSourceType() != null && plugin.getSourceType().equalsIgnoreCase(platform)) {
                return plugin;
            }
        }
        return null;
    }
}
