package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderRegistry extends AdCache implements FileSource {
    public AdLoaderRegistry() {
        this.logTag = this.logTag + StringDecoder.decode("");
    }

    @Override
    public AdLoader bindLoaders(String key) {
        long startTime = System.currentTimeMillis();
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
        ConcurrentSkipListSet<AdCandidate> checkers = entryMap.get(fullKey);
        if (checkers != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(fullKey);
            sb.append(StringDecoder.decode(""));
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
        Set<AdCandidate> entries = collectEntries(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public boolean hasLoader(String key, boolean valid) {
        long startTime = System.currentTimeMillis();
        boolean found = containsLoader(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return found;
    }

    @Override
    public Set<AdCandidate> getEntries(String key) {
        long startTime = System.currentTimeMillis();
        Set<AdCandidate> entries = collectEntries(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    @Override
    public int countLoaders(String key, boolean valid) {
        long startTime = System.currentTimeMillis();
        int count = countEntries(StringDecoder.decode("") + key, valid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    @Override
    public void applyConfig(String key, LoaderConfigSource source) {
        long startTime = System.currentTimeMillis();
        updateConfig(StringDecoder.decode("") + key, source.getConfig(key));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void cacheLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.markCached();
        insertLoader(StringDecoder.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdCandidate>> getAllEntries() {
        long startTime = System.currentTimeMillis();
        Collection collection = allEntries();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return collection;
    }

    @Override
    public AdLoader[] buildLoaderArray(String key, @Nullable AdLoader adLoader, boolean strict) {
        long startTime = System.currentTimeMillis();
        AdLoader[] adLoaders = fetchLoaders(AdRequest.ConfigBuilder.newBuilder(StringDecoder.decode("")
                + key).setRemove(true).setPrimaryFilter(null).setSecondaryFilter(null)
                .setCurrentLoader(adLoader).setStrict(strict).setMultiple(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoaders;
    }

    @Override
    public void onCacheTick(int tick) {
        long startTime = System.currentTimeMillis();
        LogUtils.debug(this.logTag,
                StringDecoder.decode(""));
        AdPreloadScheduler.getInstance().refresh();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void releaseLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        cacheLoader(key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void removeLoaders(String key) {
        long startTime = System.currentTimeMillis();
        super.onKeyRemoved(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLoader(String adKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        putLoader(StringDecoder.decode("") + adKey, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader queryLoader(String key) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = fetchLoader(AdRequest.ConfigBuilder.newBuilder(
                StringDecoder.decode("") + key).setRemove(false).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    @Override
    public AdLoader buildLoaders(String key, @Nullable AdLoader adLoader, boolean strict) {
        long startTime = System.currentTimeMillis();
        AdLoader result = fetchLoader(AdRequest.ConfigBuilder.newBuilder(
                        StringDecoder.decode("") + key).setRemove(true).setCurrentLoader(adLoader)
                .setStrict(strict).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984567L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoaderRegistry(String name) {
        super(name);
    }
}
