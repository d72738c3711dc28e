package unnamed;

/**
 * An ad platform plugin the SDK config may list (AdConfig2.getItems()): a platform adapter handed over by the app
 * rather than registered by a platform module; ConfigRegistry runs it through a {@link PluginAdContext}.
 */
public abstract class AdItem extends AdRequestParams {
}
