/*
 * Keeps ad loaders in the inherited AdCache and implements the FileSource operations. Each keyed
 * method adds a prefix from StringDecoder to the key, then delegates to a cache method such as
 * takeLoader, addLoader, countLoaders or clearKey. Loader requests are built with
 * AdRequest.ConfigBuilder and differ in whether caching is allowed, which loader is preferred and
 * whether it is forced. Every method times itself with the wall clock and prints the elapsed
 * milliseconds only when they exceed a fixed threshold, so the timing never changes a result. The
 * class declares no fields of its own.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdLoaderRegistry extends AdCache implements FileSource {
    public AdLoaderRegistry() {
        // Only the no-argument constructor extends the inherited log tag; the named constructor
        // leaves it as AdCache set it.
        this.logTag = this.logTag + StringDecoder.decode("");
    }

    @Override
    public AdLoader bindLoaders(String key) {
        long startTime = System.currentTimeMillis();
        // No prefix is added here because buildLoaders adds it; prefixing here as well would
        // double it. The call passes no preferred loader and is not strict.
        AdLoader adLoader = buildLoaders(key, null, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    @Override
    public AdLoader getLoader(String key, String id, int index) {
        long startTime = System.currentTimeMillis();
        // Only the key is prefixed; id and index reach findLoader unchanged.
        AdLoader adLoader = findLoader(StringDecoder.decode("") + key, id, index);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    @Override
    public String dumpLoaders(String key) {
        long startTime = System.currentTimeMillis();
        String fullKey = StringDecoder.decode("") + key;
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        // Reads the inherited map directly with the full key. If the key is missing, the result
        // holds only the opening text.
        ConcurrentSkipListSet<AdCandidate> checkers = entriesByKey.get(fullKey);
        if (checkers != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(fullKey);
            sb.append(StringDecoder.decode(""));
            // Loader ids appear in the skip-list set's sort order of AdCandidate, each followed by
            // a separator.
            for (AdCandidate checker : checkers) {
                sb.append(checker.loader.getId());
                sb.append(StringDecoder.decode(""));
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isShared() {
        // Returns false on every call. Both clock reads happen back to back, so the elapsed time
        // covers no work.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public Set<AdCandidate> getEntries(String key, boolean valid) {
        long startTime = System.currentTimeMillis();
        // The valid flag is passed to the parent overload unchanged.
        Set<AdCandidate> entries = super.getEntries(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public boolean hasLoader(String key, boolean valid) {
        long startTime = System.currentTimeMillis();
        boolean found = hasAvailable(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return found;
    }

    @Override
    public Set<AdCandidate> getEntries(String key) {
        long startTime = System.currentTimeMillis();
        // The one-argument overload goes through getEntriesCopy rather than the parent getEntries.
        Set<AdCandidate> entries = getEntriesCopy(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public int countLoaders(String key, boolean valid) {
        long startTime = System.currentTimeMillis();
        int count = super.countLoaders(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    @Override
    public void applyConfig(String key, AdStatsReporter2 source) {
        long startTime = System.currentTimeMillis();
        // source.filter receives the raw key, while the entries are stored under the prefixed key.
        putEntries(StringDecoder.decode("") + key, source.filter(key));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void cacheLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The loader is marked cached before it is stored. setLoader stores a loader without
        // marking it.
        adLoader.markCached();
        addLoader(StringDecoder.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdCandidate>> getAllEntries() {
        long startTime = System.currentTimeMillis();
        // Returns the raw collection from getAllSets under the wildcard type; no key or prefix is
        // involved.
        Collection collection = getAllSets();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return collection;
    }

    @Override
    public AdLoader[] buildLoaderArray(String key, @Nullable AdLoader adLoader, boolean strict) {
        long startTime = System.currentTimeMillis();
        // Cacheable and cache-allowed request with no slot or group; adLoader is the preferred
        // loader and strict sets the force flag.
        AdLoader[] adLoaders = takeLoaders(AdRequest.ConfigBuilder.create(StringDecoder.decode("")
                + key).setCacheable(true).setSlot(null).setGroup(null)
                .setLoader(adLoader).setForce(strict).setAllowCache(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoaders;
    }

    @Override
    public void onCacheTick(int tick) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(this.logTag,
                StringDecoder.decode(""));
        // Each tick asks the AdPreloadScheduler singleton to refresh.
        AdPreloadScheduler.getInstance().refresh();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void releaseLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Releasing a loader is the same as caching it: it is marked cached and added back under
        // the key.
        cacheLoader(key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void removeLoaders(String key) {
        long startTime = System.currentTimeMillis();
        // Clears every entry stored under the prefixed key.
        super.clearKey(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLoader(String adKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        addLoader(StringDecoder.decode("") + adKey, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader queryLoader(String key) {
        long startTime = System.currentTimeMillis();
        // A non-cacheable request with no preferred loader and no force flag, unlike buildLoaders.
        AdLoader adLoader = takeLoader(AdRequest.ConfigBuilder.create(
                StringDecoder.decode("") + key).setCacheable(false).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    @Override
    public AdLoader buildLoaders(String key, @Nullable AdLoader adLoader, boolean strict) {
        long startTime = System.currentTimeMillis();
        // Cacheable request that prefers adLoader when one is given and forces it when strict is
        // true. bindLoaders reaches this method with null and false.
        AdLoader result = takeLoader(AdRequest.ConfigBuilder.create(
                        StringDecoder.decode("") + key).setCacheable(true).setLoader(adLoader)
                .setForce(strict).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoaderRegistry(String name) {
        // AdCache receives the name; the log tag is not extended here.
        super(name);
    }
}
