/*
 * Fronts the inherited AdCache store of ad loaders. Every method that takes a key first prefixes
 * it with a decoded constant, then hands it to an AdCache method such as addLoader, takeLoader or
 * countLoaders, so entries are stored and found only under the prefixed form. Lookups build an
 * AdRequest through ConfigBuilder and differ only in the cacheable, loader, force and allowCache
 * flags they set. Each method times itself and prints the elapsed milliseconds past a fixed
 * threshold; that timing never changes a returned value.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器管理器
 * <p>
 * 负责管理广告加载器的创建、存储和查询，使用继承的实现来管理广告负载
 */
public final class AdLoaderManager extends AdCache implements AdCacheStore {

    public AdLoaderManager() {
        // The implicit AdCache no-arg constructor runs first; this line then appends a decoded
        // suffix to the inherited logTag, which onCacheTick logs under. The tagged constructor at
        // the end does not do this.
        logTag += StringDecoder.decode("");
    }

    @Override
    public AdLoader loadAdLoader(String adKey, String positionId, int requestCount) {
        long startTime = System.currentTimeMillis();

        // Only the key is prefixed; the position id and request count reach findLoader unchanged.
        AdLoader result = this.findLoader(StringDecoder.decode("") + adKey, positionId, requestCount);

        long elapsed = System.currentTimeMillis() - startTime;
        // The elapsed time is printed without a label, and only past this fixed threshold; every
        // method in this class closes with the same pattern.
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public void clearLoaders(String adKey) {

        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // Clearing uses the same prefix as putLoader and resetLoader, so it reaches the entries
        // those added for the same raw key.
        this.clearKey(fullKey);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String describeKey(String adKey) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // Reads entriesByKey directly instead of going through an AdCache method. When no set
        // exists for the key, only the opening decoded fragment is returned; otherwise decoded
        // fragments surround the prefixed key and each loader id.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<AdCandidate> loaders = this.entriesByKey.get(fullKey);
        if (loaders != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(fullKey);
            sb.append(StringDecoder.decode(""));
            // Ids come out in the skip-list set's sorted order. Iteration is weakly consistent, so
            // loaders added or removed during the loop may or may not appear.
            for (AdCandidate checker : loaders) {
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
    public void onCacheTick(int cacheCount) {
        long startTime = System.currentTimeMillis();

        // Zero or negative counts do nothing. For example, a count of 3 is logged and passed to
        // the HighEcpmPositionCache singleton as the string "3".
        if (cacheCount > 0) {
            DebugLog.debug(this.logTag, StringDecoder.decode("") + cacheCount + StringDecoder.decode(""));
            HighEcpmPositionCache.getInstance().requestPosition(String.valueOf(cacheCount), "");
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void putLoader(String adKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // putLoader stores the loader as given. resetLoader stores through the same addLoader but
        // resets the loader first.
        this.addLoader(fullKey, loader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean hasLoader(String adKey) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        boolean result = this.hasLoaderForKey(fullKey);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public AdLoader getLoader(String adKey, boolean shouldRegister) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // A cacheable request with no loader and force off, where shouldRegister only sets
        // allowCache. obtainLoader below turns cacheable off and leaves allowCache at the
        // builder's default.
        AdLoader result = this.takeLoader(AdRequest.ConfigBuilder.create(fullKey).setCacheable(true).setLoader(null).setForce(false).setAllowCache(shouldRegister).build());

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984567L) {
            System.out.println(duration + "");
        }

        return result;
    }

    @Override
    public AdLoader obtainLoader(String adKey) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        AdLoader result = this.takeLoader(AdRequest.ConfigBuilder.create(fullKey).setCacheable(false).setLoader(null).setForce(false).build());

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984567L) {
            System.out.println(duration + "");
        }

        return result;
    }

    @Override
    public Set<AdCandidate> listLoaders(String adKey, boolean includeInactive) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // includeInactive passes straight through to getEntries.
        Set<AdCandidate> result = getEntries(fullKey, includeInactive);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984567L) {
            System.out.println(duration + "");
        }

        return result;
    }

    @Override
    public Set<AdCandidate> listLoaders(String adKey) {

        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // This overload goes through getEntriesCopy, not getEntries, so its set comes from a
        // different AdCache path than the two-argument form.
        Set<AdCandidate> result = getEntriesCopy(fullKey);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public int countLoaders3(String adKey, boolean activeOnly) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        int count = this.countLoaders(fullKey, activeOnly);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return count;
    }

    @Override
    public void applyFilter(String adKey, AdStatsReporter2 filter) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;
        // The filter receives the raw key, not the prefixed one. Its returned set is then stored
        // under the prefixed key.
        Set<AdCandidate> filtered = filter.filter(adKey);
        this.putEntries(fullKey, filtered);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdCandidate>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();

        Collection result = this.getAllSets();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public AdLoader[] findLoaders(String adKey, @Nullable AdLoader excludeLoader, boolean overwrite) {

        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;
        // The only lookup here that returns several loaders. excludeLoader goes into setLoader and
        // overwrite into setForce; slot and group are set to null and allowCache is forced true.
        AdLoader[] result = takeLoaders(AdRequest.ConfigBuilder.create(fullKey).setCacheable(true).setSlot(null).setGroup(null).setLoader(excludeLoader).setForce(overwrite).setAllowCache(true).build());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public void resetLoader(String adKey, AdLoader loader) {

        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;

        // Resetting before re-adding means the cache holds the loader in its reset state. A null
        // loader throws here, before anything is stored.
        loader.reset();

        this.addLoader(fullKey, loader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader getOrCreateLoader(String adKey, @Nullable AdLoader requester, boolean shouldLoadNow, boolean checkValidity) {

        long startTime = System.currentTimeMillis();

        String fullKey = StringDecoder.decode("") + adKey;
        // The caller's flags map directly: requester to setLoader, shouldLoadNow to setForce,
        // checkValidity to setAllowCache. Cacheable is always true.
        AdLoader result = this.takeLoader(AdRequest.ConfigBuilder.create(fullKey).setCacheable(true).setLoader(requester).setForce(shouldLoadNow).setAllowCache(checkValidity).build());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    @Override
    public void refreshLoader(String adKey, AdLoader loader) {

        long startTime = System.currentTimeMillis();

        // Refreshing is exactly resetLoader, that is, reset and then re-add under the prefixed
        // key; this timing wraps resetLoader's own.
        this.resetLoader(adKey, loader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the tag to AdCache and appends no suffix to logTag, unlike the no-arg constructor.
     */
    public AdLoaderManager(String tag) {
        super(tag);
    }
}
