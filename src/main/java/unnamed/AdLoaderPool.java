/*
 * Declares the operations on a pool of ad loaders: adding loaders or candidates, recording load
 * results and scores, replacing loaders, binding a key to an ad id and token, and clearing,
 * releasing or destroying the contents.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderPool {
    void addAds(List<AdCandidate> ads);

    void addLoader(AdLoader loader, boolean priority);

    void clear();

    void clearAll();

    boolean containsLoader(AdLoader loader);

    void destroy();

    boolean isEmpty();

    void markLoaded(AdLoader loader, boolean success);

    void release();

    void removeByKey(String key);

    boolean replaceLoader(AdLoader existing, AdLoader candidate);

    void updateLoader(AdLoader loader, int willScore);

    void bindLoader(String key, String adId, String token);

    String getLoaderKey(AdLoader loader);
}
