/*
 * Picks which cached ad loader to show for an ad position by collecting candidates from up to four
 * cache pools (remote, cache store, file, loader store). Each pool is consulted only when its own
 * gate passes: a position rule, a feature switch or the position's config. The best candidate is
 * then weighed against the loader already held by the caller, using price first and
 * getLoaderPriority on equal prices. selectLoaders also returns a second, alternative loader;
 * selectLoader returns only the winner. buildLoaderList instead lists every cached candidate for a
 * position in sorted order. The static methods share no fields; all state lives in the pools they
 * query.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stateless helper; every member is static and reads the pools through AdCache and the singleton
 * position managers.
 */
public class AdLoaderSelector {

    /**
     * Ranks a loader for breaking price ties; a larger score wins. A null loader gets -1, below
     * every score a real loader can get, so a missing current loader never wins a tie.
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {
        // Elapsed time is measured here and printed only when it passes the fixed threshold below;
        // the same pattern ends every method and never changes a result.
        long tm_起始时间 = System.currentTimeMillis();
        if (loader == null) {
            long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
            if(tm_结束时间>1738996984558L){

                System.out.println(tm_结束时间+"");
            }
            return -1;
        }
        boolean isShow = loader.isShown();
        boolean isVerify = loader.isVerified();
        boolean isOverTime = loader.isOvertime();
        boolean priceValid = loader.isPriceValid();
        // A loader is available only with a valid price that has not been shown, verified or timed
        // out.
        boolean available = priceValid && !isShow && !isVerify && !isOverTime;
        //价格无效为10，可用为9，已展示为8，已验证为7，已超时为6，其余为0
        int score = 0;
        // The branches are checked in order, so the first match sets the score: an invalid price
        // scores 10 even if the loader was also shown. A valid-priced loader that was both shown
        // and verified scores 8.
        if (!loader.isPriceValid()) {
            score = 10;
        } else if (available) {
            score = 9;
        } else if (isShow) {
            score = 8;
        } else if (isVerify) {
            score = 7;
        } else if (isOverTime) {
            score = 6;
        }
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
        return score;
    }

    /**
     * 从各缓存池中选取价格最高的广告，
     * 如果价格相同则按 getLoaderPriority 的分数来进行筛选
     *
     * @param peekOnly    false:  对选中的广告调用 removeFromCache()
     * @return [0] 选中的广告， [1] 另一个候选广告
     */
    public static AdLoader[] selectLoaders(String positionId, AdLoadController controller, AdLoader currentLoader, boolean preferFresh, boolean peekOnly) {
        // Gathers one array from each enabled pool; only element [0] of each array is logged, but
        // every non-null element becomes a candidate.
        long tm_起始时间 = System.currentTimeMillis();
        // With no current loader, its price is -1, so any candidate priced 0 or more beats it in
        // the price checks below.
        double currentPrice = currentLoader != null ? currentLoader.getPrice() : -1;
        PositionConfigBean positionConfig = AdDataCache.getPositionConfig(positionId);
        String remoteAdType = controller.getEffectivePositionId();
        String otherType = controller.getStatusText();
        String imitationAdType = controller.getStatusLabel();
        String bottomSource = controller.getCacheKey();
        String TAG = controller.getScene();
        AdLoader[] otherTypeLoader = null;
        AdLoader[] imitationAdLoader = null;
        AdLoader[] bottomAdLoader = null;
        AdLoader[] remoteAdLoader = null;
        // Each pool is queried with its own key taken from the controller, and all four receive
        // the current loader and preferFresh.
        if (HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, positionConfig)) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            otherTypeLoader = AdCache.getCacheStore().findLoaders(otherType, currentLoader, preferFresh);
            if (otherTypeLoader != null && otherTypeLoader[0] != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + otherTypeLoader[0].getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + otherTypeLoader[0].getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        // The loader store also takes the position ID and the controller's resolved ID, unlike the
        // other three pools.
        if (AdPositionManager.getInstance().isFeatureEnabled()) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            imitationAdLoader = AdCache.getLoaderStore().createLoaders(imitationAdType, positionId, controller.getResolvedId(), currentLoader, preferFresh);
            if (imitationAdLoader != null && imitationAdLoader[0] != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + imitationAdLoader[0].getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + imitationAdLoader[0].getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }
        // The remote pool is used only when a config exists for the position and has caching
        // enabled; a missing config skips it.
        if (positionConfig != null && positionConfig.isEnableCache()) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            remoteAdLoader = AdCache.loadRemoteSource().buildLoaderArray(remoteAdType, currentLoader, preferFresh);
            if (remoteAdLoader != null && remoteAdLoader[0] != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + remoteAdLoader[0].getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + remoteAdLoader[0].getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        // The file pool's gate depends on the position and its config, through the preload
        // scheduler.
        if (AdPreloadScheduler.getInstance().isPositionAllowed(positionId, positionConfig)) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            bottomAdLoader = AdCache.getFileSource().buildLoaderArray(bottomSource, currentLoader, preferFresh);

            if (bottomAdLoader != null && bottomAdLoader[0] != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + bottomAdLoader[0].getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + bottomAdLoader[0].getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        // The TreeSet orders candidates by AdCandidate's own ordering and drops any candidate that
        // compares equal to one already added, so the first element is the best one under that
        // ordering.
        NavigableSet<AdCandidate> entryList = new TreeSet<>();

        addLoaders(entryList, remoteAdLoader);
        addLoaders(entryList, otherTypeLoader);
        addLoaders(entryList, bottomAdLoader);
        addLoaders(entryList, imitationAdLoader);
        AdLoader betterLoader = null;
        AdCandidate bestEntry = null;
        // The best entry is chosen before the current loader is added, so the current loader can
        // only appear as the alternative, never as the pick.
        if (!entryList.isEmpty()) {
            bestEntry = entryList.first();
        }

        if (bestEntry != null) {
            betterLoader = bestEntry.loader;
        }
        // Passing one AdLoader to the varargs parameter wraps it in a one-element array; a null
        // current loader is skipped inside addLoaders.
        addLoaders(entryList, currentLoader);
        AdLoader validSameAd = null;
        // Finds the alternative: the first other candidate, in set order, that is not priced above
        // the best one and is not usable alongside it. With a single entry nothing is searched and
        // results[1] stays null.
        if (bestEntry != null) {
            if (entryList.size() > 1) {
                for (AdCandidate entry : entryList) {
                    if (entry == null || bestEntry.equals(entry)) {
                        continue;
                    }
                    // The && terms bind before ||, so an entry is skipped if it is priced above
                    // the best one, or if isBothUsable holds for the pair, whatever the prices.
                    if (bestEntry.loader != null && entry.loader != null
                            && bestEntry.loader.getPrice() < entry.loader.getPrice()
                            || AdLoadCoordinator.isBothUsable(TAG, bestEntry.loader, entry.loader)) {
                        continue;
                    }
                    validSameAd = entry.loader;
                    break;
                }
            }
        }
        // results[0] is filled only if the best candidate replaces the current loader; every early
        // return below leaves it null.
        AdLoader[] results = new AdLoader[2];
        results[1] = validSameAd;
        if (betterLoader != null) {
            // A pool may return the current loader itself; then there is nothing to switch to and
            // only the alternative is returned.
            if (betterLoader == currentLoader) {
                DebugLog.debug(TAG, StringDecoder.decode(""));
                long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                if(tm_结束时间>1738996984558L){

                    System.out.println(tm_结束时间+"");
                }
                return results;
            }

            double oldPrice = betterLoader.getPrice();
            DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPositionId() + StringDecoder.decode("") + betterLoader.getAdSource() +
                    StringDecoder.decode("") + oldPrice);

            // When preferFresh is set and the current loader is fresh, the price and score checks
            // are skipped and the best candidate is taken below, even if it is cheaper.
            if (preferFresh && currentLoader != null && AdLoaderCache.isFresh(currentLoader)) {
                DebugLog.debug(TAG, StringDecoder.decode("") + oldPrice);
            } else {
                // Example: current 5.0, best 4.0 keeps the current loader; the best one then
                // replaces the alternative unless the two are usable together.
                if (currentPrice > betterLoader.getPrice()) {
                    DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPrice() + StringDecoder.decode("") +
                            currentPrice + StringDecoder.decode(""));

                    if (!AdLoadCoordinator.isBothUsable(TAG, currentLoader, betterLoader)) {
                        results[1] = betterLoader;
                    }
                    long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                    if(tm_结束时间>1738996984558L){

                        System.out.println(tm_结束时间+"");
                    }
                    return results;
                }
                // On equal prices the priority scores decide. With a null current loader, its -1
                // score never reaches this branch's logging, which reads the current loader's ad
                // source.
                if (currentPrice == betterLoader.getPrice()) {
                    int betterScore = getLoaderPriority(betterLoader);
                    int currentScore = getLoaderPriority(currentLoader);
                    // A tie in score keeps the current loader; e.g. current available (9) against
                    // best shown (8) also keeps the current one.
                    if (currentScore >= betterScore) {
                        DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPrice() + StringDecoder.decode("") + betterLoader.getAdSource() +
                                StringDecoder.decode("") + currentLoader.getAdSource() + StringDecoder.decode(""));
                        if (!AdLoadCoordinator.isBothUsable(TAG, currentLoader, betterLoader)) {
                            results[1] = betterLoader;
                        }
                        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                        if(tm_结束时间>1738996984558L){

                            System.out.println(tm_结束时间+"");
                        }
                        return results;
                    }
                }
            }
            // Unless peeking, the chosen loader is taken out of its cache so a later call will not
            // hand it out again.
            if (!peekOnly) {
                betterLoader.removeFromCache();
            }
            results[0] = betterLoader;
        }

        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
        return results;
    }

    /**
     * 从各缓存池中选取价格最高的广告，
     * 如果价格相同则按 getLoaderPriority 的分数来进行筛选
     *
     * @param peekOnly    false:  对选中的广告调用 removeFromCache()
     */
    public static AdLoader selectLoader(String positionId, AdLoadController controller, AdLoader currentLoader, boolean preferFresh, boolean peekOnly) {
        // Single-result form of selectLoaders: each pool yields one loader and the highest price
        // wins. Null means the caller should keep its current loader or that no pool had a
        // candidate.
        long tm_起始时间 = System.currentTimeMillis();
        double currentPrice = currentLoader != null ? currentLoader.getPrice() : -1;
        PositionConfigBean positionConfig = AdDataCache.getPositionConfig(positionId);
        String remoteAdType = controller.getEffectivePositionId();
        String otherType = controller.getStatusText();
        String imitationAdType = controller.getStatusLabel();
        String bottomSource = controller.getCacheKey();
        String TAG = controller.getScene();
        AdLoader otherTypeLoader = null;
        AdLoader imitationAdLoader = null;
        AdLoader bottomAdLoader = null;
        AdLoader remoteAdLoader = null;
        if (HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, positionConfig)) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            // The trailing true passed here and to the loader store is specific to these two
            // single-loader calls.
            otherTypeLoader = AdCache.getCacheStore().getOrCreateLoader(otherType, currentLoader, preferFresh, true);
            if (otherTypeLoader != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + otherTypeLoader.getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + otherTypeLoader.getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        if (AdPositionManager.getInstance().isFeatureEnabled()) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            imitationAdLoader = AdCache.getLoaderStore().createLoaderWithCheck(imitationAdType, positionId, controller.getResolvedId(), currentLoader, preferFresh, true);
            if (imitationAdLoader != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + imitationAdLoader.getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + imitationAdLoader.getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        if (positionConfig != null && positionConfig.isEnableCache()) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            remoteAdLoader = AdCache.loadRemoteSource().buildLoaders(remoteAdType, currentLoader, preferFresh);
            if (remoteAdLoader != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + remoteAdLoader.getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + remoteAdLoader.getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }

        if (AdPreloadScheduler.getInstance().isPositionAllowed(positionId, positionConfig)) {
            DebugLog.debug(TAG, StringDecoder.decode(""));
            bottomAdLoader = AdCache.getFileSource().buildLoaders(bottomSource, currentLoader, preferFresh);
            if (bottomAdLoader != null) {
                DebugLog.debug(TAG, StringDecoder.decode("") + bottomAdLoader.getAdSource());
                DebugLog.debug(TAG, StringDecoder.decode("") + bottomAdLoader.getPrice());
            } else {
                DebugLog.debug(TAG, StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }
        // Merging runs bottom against loader store, then the cache store, then remote.
        // pickHigherPrice keeps its first argument on ties, so equal prices favour remote, then
        // cache store, then file, then loader store; e.g. file 3, loader store 3, remote 3 gives
        // remote.
        AdLoader betterLoader = pickHigherPrice(bottomAdLoader, imitationAdLoader);
        betterLoader = pickHigherPrice(otherTypeLoader, betterLoader);
        betterLoader = pickHigherPrice(remoteAdLoader, betterLoader);

        if (betterLoader != null) {
            // Returning null tells the caller that the current loader is already the best.
            if (betterLoader == currentLoader) {
                DebugLog.debug(TAG, StringDecoder.decode(""));
                long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                if(tm_结束时间>1738996984557L){

                    System.out.println(tm_结束时间+"");
                }
                return null;
            }

            double oldPrice = betterLoader.getPrice();
            DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPositionId() + StringDecoder.decode("") + betterLoader.getAdSource() +
                    StringDecoder.decode("") + oldPrice);

            // Same rule as selectLoaders: a fresh current loader under preferFresh is replaced by
            // the best candidate without comparing prices.
            if (preferFresh && currentLoader != null && AdLoaderCache.isFresh(currentLoader)) {
                DebugLog.debug(TAG, StringDecoder.decode("") + oldPrice);
            } else {
                // The current loader is more expensive, so it is kept and nothing is removed from
                // any cache.
                if (currentPrice > betterLoader.getPrice()) {
                    DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPrice() + StringDecoder.decode("") +
                            currentPrice + StringDecoder.decode(""));
                    long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                    if(tm_结束时间>1738996984557L){

                        System.out.println(tm_结束时间+"");
                    }
                    return null;
                }
                // The current loader wins ties in score, as in selectLoaders.
                if (currentPrice == betterLoader.getPrice()) {
                    int betterScore = getLoaderPriority(betterLoader);
                    int currentScore = getLoaderPriority(currentLoader);
                    if (currentScore >= betterScore) {
                        DebugLog.debug(TAG, StringDecoder.decode("") + betterLoader.getPrice() + StringDecoder.decode("") + betterLoader.getAdSource() +
                                StringDecoder.decode("") + currentLoader.getAdSource() + StringDecoder.decode(""));
                        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                        if(tm_结束时间>1738996984557L){

                            System.out.println(tm_结束时间+"");
                        }
                        return null;
                    }
                }
            }

            // Only a loader that is actually returned is removed, and only when peekOnly is false.
            if (!peekOnly) {
                betterLoader.removeFromCache();
            }
            long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
            if(tm_结束时间>1738996984558L){

                System.out.println(tm_结束时间+"");
            }
            return betterLoader;
        }
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
        return null;
    }

    /**
     * 选择最合适的广告， 等同于 selectLoader(positionId, controller, currentLoader, preferFresh, false)
     *
     * @return 最合适的广告
     */
    public static AdLoader selectBestLoader(String positionId, AdLoadController controller, AdLoader currentLoader, boolean preferFresh) {
        long tm_起始时间 = System.currentTimeMillis();
        // peekOnly is false, so the returned loader has already been taken out of its cache.
        AdLoader adLoader = selectLoader(positionId, controller, currentLoader, preferFresh, false);
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984557L){

            System.out.println(tm_结束时间+"");
        }
        return adLoader;
    }

    /**
     * 构建指定广告位的缓存广告信息列表
     *
     * @param positionId      指定广告位ID
     * @param controller_type 用作各缓存池查询键的类型
     */
    public static List<AdCandidate> buildLoaderList(@NonNull String positionId, int controller_type) {
        long tm_起始时间 = System.currentTimeMillis();
        PositionConfigBean positionConfig = AdDataCache.getPositionConfig(positionId);
        // The position's vAdPosId, when set, replaces the position ID as the remote pool key and
        // widens the loader store filter below.
        String vAdPosId = positionConfig != null ? positionConfig.getVAdPosId() : null;
        String remoteKey = TextUtils.isEmpty(vAdPosId) ? positionId : vAdPosId;
        // The other three pools all share one key, the controller type as a decimal string.
        String otherType = String.valueOf(controller_type);
        String imitationAdType = String.valueOf(controller_type);
        String bottomSource = String.valueOf(controller_type);

        ArrayList<AdCandidate> loaderInfos = new ArrayList<>();
        boolean allow_source_pool = HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, positionConfig);
        boolean enableTypePool = AdPositionManager.getInstance().isFeatureEnabled();
        boolean enableCache = positionConfig != null && positionConfig.isEnableCache();
        boolean shouldPreload = AdPreloadScheduler.getInstance().isPositionAllowed(positionId, positionConfig);

        // Pools are appended in a fixed order before the final sort, so the order of appending
        // does not decide the result order.
        if (enableCache) {
            Set<AdCandidate> adLoaderSet = AdCache.loadRemoteSource().getEntries(remoteKey, true);
            addLoaderInfos(loaderInfos, adLoaderSet);
        }

        if (allow_source_pool) {
            Set<AdCandidate> adLoaderSet = AdCache.getCacheStore().listLoaders(otherType, true);
            addLoaderInfos(loaderInfos, adLoaderSet);
        }

        if (shouldPreload) {
            Set<AdCandidate> adLoaderSet = AdCache.getFileSource().getEntries(bottomSource, true);
            addLoaderInfos(loaderInfos, adLoaderSet);
        }

        if (enableTypePool) {
            Set<AdCandidate> adLoaderSet = AdCache.getLoaderStore().getLoaderSet(imitationAdType, true);
            // The loader store set is filtered only when the product is allowed for this position;
            // otherwise the whole set is added unfiltered.
            if (adLoaderSet != null && AdPositionManager.getInstance().isProductAllowed(positionId)) {
                Iterator<AdCandidate> iterator = adLoaderSet.iterator();
                while (iterator.hasNext()) {
                    AdLoader loader = iterator.next().loader;
                    boolean allowId = false;
                    // A loader is kept if its own position ID equals the requested one.
                    if (!TextUtils.isEmpty(loader.getPositionId()) && loader.getPositionId().equals(positionId)) {
                        allowId = true;
                    }
                    // It is also kept if both it and the position config carry a non-empty
                    // vAdPosId and the two match.
                    if (!TextUtils.isEmpty(vAdPosId) && !TextUtils.isEmpty(loader.getVAdPosId()) && loader.getVAdPosId().equals(vAdPosId)) {
                        allowId = true;
                    }
                    if (!allowId) {
                        // Removal goes through the iterator, the one way to drop elements of the
                        // set while looping over it.
                        iterator.remove();
                    }
                }
            }
            // Called outside the filter check, so a null set or a product that is not allowed
            // still reaches addLoaderInfos, which ignores null.
            addLoaderInfos(loaderInfos, adLoaderSet);
        }
        // Sorting uses AdCandidate's natural ordering; the list keeps duplicates, unlike the
        // TreeSet in selectLoaders.
        Collections.sort(loaderInfos);
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
        return loaderInfos;
    }

    /**
     * Wraps each non-null loader in a new AdCandidate; a null array adds nothing. Into a TreeSet,
     * a candidate equal to one already present is not added.
     */
    private static void addLoaders(Collection<AdCandidate> set, AdLoader... loaders) {
        long tm_起始时间 = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    set.add(AdCandidate.of(loader));
                }
            }
        }
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
    }

    /**
     * Copies a pool's set into the list as fresh AdCandidate wrappers around the same loaders; a
     * null or empty set adds nothing.
     */
    private static void addLoaderInfos(List<AdCandidate> list, Set<AdCandidate> set) {
        long tm_起始时间 = System.currentTimeMillis();
        if (set == null || set.size() == 0) {
            long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
            if(tm_结束时间>1738996984558L){

                System.out.println(tm_结束时间+"");
            }
            return;
        }
        for (AdCandidate item : set) {
            list.add(AdCandidate.of(item.loader));
        }
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
    }

    /**
     * Returns whichever loader has the higher price, or the non-null one if only one is set, or
     * null if both are null. On equal prices the first argument wins, e.g. 2.0 against 2.0 returns
     * one.
     */
    private static AdLoader pickHigherPrice(AdLoader one, AdLoader theOther) {
        long tm_起始时间 = System.currentTimeMillis();
        if (theOther != null) {
            if (one != null) {
                if (one.getPrice() >= theOther.getPrice()) {
                    long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                    if(tm_结束时间>1738996984558L){

                        System.out.println(tm_结束时间+"");
                    }
                    return one;
                }
                long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                if(tm_结束时间>1738996984558L){

                    System.out.println(tm_结束时间+"");
                }
                return theOther;
            } else {
                long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
                if(tm_结束时间>1738996984558L){

                    System.out.println(tm_结束时间+"");
                }
                return theOther;
            }
        }
        long tm_结束时间 = System.currentTimeMillis() - tm_起始时间;
        if(tm_结束时间>1738996984558L){

            System.out.println(tm_结束时间+"");
        }
        return one;
    }

}
