/*
 * Turns a source identifier into objects by looking up a SourceEntry in ConfigRegistry and
 * creating one of its classes through reflection. findSourceConfig builds an AdRequestParams from
 * the entry's adapterClass. createAdLoader looks up the registry by the params' source type,
 * creates the entry's configClass as an AdLoaderProvider and hands loader construction to it.
 * Every failure along the way (a missing entry, a null class or a failed no-argument construction)
 * ends in a null return rather than an exception, so callers must null-check the result.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {
    /**
     * Needs a class with a public no-argument constructor that is assignable to AdLoaderProvider;
     * any exception, including a ClassCastException or a null providerClass, is caught and gives
     * null.
     */
    private static AdLoaderProvider instantiateProvider(Class<?> providerClass) {
        long startTime = System.currentTimeMillis();
        AdLoaderProvider provider = null;
        try {
            provider = (AdLoaderProvider)providerClass.newInstance();
        } catch (Exception e) {
            // swallowed
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984525L) {
            System.out.println(elapsed + "");
        }
        return provider;
    }

    public static AdRequestParams findSourceConfig(String sourceId) {
        long startTime = System.currentTimeMillis();
        SourceEntry entry = ConfigRegistry.getConfig(sourceId);
        AdRequestParams result = null;
        if (entry != null) {
            // This reads the entry's adapterClass field, whereas createAdLoader reads configClass
            // from the same kind of entry.
            result = instantiateSourceConfig(entry.adapterClass);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984526L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdLoader createAdLoader(Context context, AdRequestParams adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, AdContainer callback, String positionId) {
        long startTime = System.currentTimeMillis();
        String decoded = StringDecoder.decode("");
        String logTag = decoded + positionId + StringDecoder.decode("");
        // A null adContext falls back to an empty key rather than failing here, and any provider
        // found still receives the null adContext.
        String key = adContext != null ? adContext.getSourceType() : "";
        SourceEntry cached = ConfigRegistry.getConfig(key);
        AdLoaderProvider provider = null;
        if (cached != null) {
            provider = instantiateProvider(cached.configClass);
        }
        // Covers both a missing registry entry and a failed instantiation: a warning naming the
        // key is logged and null is returned before any loader is built.
        if (provider == null) {
            String warn = StringDecoder.decode("") + key + StringDecoder.decode("");
            DebugLog.warn(logTag, warn);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984525L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // All arguments pass through unchanged, so the provider alone decides what kind of loader
        // is built.
        AdLoader result = provider.createLoader(context, adContext, positionConfigItem, listener, callback, positionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984525L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private static AdRequestParams instantiateSourceConfig(Class<?> configClass) {
        long startTime = System.currentTimeMillis();
        AdRequestParams config = null;
        if (configClass != null) {
            try {
                config = (AdRequestParams)configClass.newInstance();
            } catch (Exception e) {
                // swallowed
            }
        }
        // Logging happens only when construction succeeded, and it names the instance's own source
        // type.
        if (config != null) {
            String logTag = StringDecoder.decode("");
            String key = config.getSourceType();
            String msg = StringDecoder.decode("") + key + StringDecoder.decode("") + config;
            DebugLog.info(logTag, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984526L) {
            System.out.println(elapsed + "");
        }
        return config;
    }
}
