/*
 * Keeps, per string tag, a concurrent sorted set of AdCandidate entries that wrap AdLoader
 * objects, and decides which loaders to hand out, evict or replace. Loaders arrive through
 * addEntries, putEntries and addLoader, which may trim a set down to the retry limit from
 * AdPositionManager. Callers take loaders out through takeLoader and takeLoaders, and query them
 * with the find, has and count methods. The take, find-match, count and remaining-check paths
 * first run pruneEntries, which removes expired, flagged and released entries, reports each
 * removal, hands exhausted loaders to exit handling and asks AdLoadCoordinator to dispatch what is
 * left. All methods share the one entriesByKey map and mostly change its sets in place, so a set
 * returned by getEntries stays live; a nested holder class and static accessors expose shared
 * source objects and build prefixed ones on demand.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Abstract base whose AdStatsReporter2 methods at the end delegate to getEntries, getEntriesCopy
 * and findLoader; onCacheTick is the empty hook a subclass can override.
 */
public abstract class AdCache implements AdStatsReporter2 {
    /**
     * When true, trimCache returns at once, so sets grow without the retry-limit trim; within this
     * class only trimCache reads it.
     */
    public boolean disabled = false;
    /**
     * Tag for the DebugLog calls that pass it; the tag-taking constructor appends its argument so
     * each instance can log under its own tag.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * One set per slot tag. ConcurrentHashMap plus ConcurrentSkipListSet let readers iterate while
     * other methods remove entries; iteration order, and so first(), comes from AdCandidate's
     * ordering. Most methods change a tag's set in place, but removeEntry installs a new one, so a
     * held set reference can stop being the mapped one.
     */
    public final Map<String, ConcurrentSkipListSet<AdCandidate>> entriesByKey = new ConcurrentHashMap<>();



    /**
     * Merges a batch into the tag's set. Released candidates are first copied into skips and then
     * left out; when skips is null no released check applies and every candidate is added. The
     * batch's first loader becomes the trim reference, the caller's adCandidates set is emptied
     * afterwards, and the whole merged set is dispatched with true. A null or empty batch only
     * logs.
     */
    public void addEntries(String tag, Set<AdCandidate> adCandidates, Set<AdCandidate> skips) {
        long startTs = System.currentTimeMillis();
        DebugLog.info(logTag, StringDecoder.decode("")+ tag +StringDecoder.decode(""));
        if (adCandidates != null && !adCandidates.isEmpty()) {
            for(AdCandidate candidate: adCandidates){
                // A candidate whose loader is already released joins skips, so the filtering loop
                // below leaves it out of the cache.
                if(candidate != null && candidate.loader.isReleased() && skips != null){
                    skips.add(candidate);
                }
            }
            DebugLog.info(logTag, StringDecoder.decode("")+ tag +StringDecoder.decode("")+ adCandidates.toString());
            ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);

            // The first batch for a tag creates its set and maps it before anything is added.
            if (candidateSet == null) {
                candidateSet = new ConcurrentSkipListSet<>();
                entriesByKey.put(tag, candidateSet);
            }
            // With no skips everything goes in through one addAll; otherwise each candidate is
            // checked and a skipped one is only logged with its loader id.
            if (skips == null || skips.size() == 0) {

                candidateSet.addAll(adCandidates);
            } else {
                for (AdCandidate adCandidate : adCandidates) {
                    if (!skips.contains(adCandidate)) {
                        candidateSet.add(adCandidate);
                    } else {
                        DebugLog.warn(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + adCandidate.loader.getLoaderId() + StringDecoder.decode(""));
                    }
                }
            }
            // The batch is known non-empty here, so next() cannot throw; its first loader, in the
            // batch set's own order, is the reference for the controller acceptance check in
            // trimCache.
            AdLoader loader = adCandidates.iterator().next().loader;
            trimCache(candidateSet, loader);
            DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
            // Clearing empties the caller's set: when this returns the batch is gone from it, so
            // callers must not reuse that set expecting the entries.
            adCandidates.clear();
            DebugLog.info(logTag, StringDecoder.decode("")+ tag +StringDecoder.decode("")+ adCandidates.toString());
            // The merged, trimmed set is dispatched, not just the new batch; true marks the add
            // path, while prune and remove pass false.
            AdLoadCoordinator.dispatchLoaders(candidateSet, true);
        } else {
            DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode(""));
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Shortcut for addEntries with no skip set, so released loaders in the batch are not filtered
     * out.
     */
    public void putEntries(String tag, Set<AdCandidate> adCandidates) {
        long startTs = System.currentTimeMillis();
        addEntries(tag, adCandidates, null);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Cleans a set in place and returns the same instance, or null for null. Each candidate is
     * checked in a fixed order, expired, flag 4, 8, 2, 16, then released, and is removed and
     * reported at the first match. A removed candidate whose loader had zero remaining gets a
     * fallback pick and handleLoaderExit; removals that remove() did not confirm are swept again
     * by slot key and loader id. If anything was removed, the result is dispatched and, when it
     * ended empty, onCacheTick receives a priority.
     */
    public ConcurrentSkipListSet<AdCandidate> pruneEntries(ConcurrentSkipListSet<AdCandidate> candidateSet) {
        long startTs = System.currentTimeMillis();
        if (candidateSet == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        // Overwritten on every iteration, so onCacheTick gets the priority of the last candidate
        // visited, or -1 when the loop never ran.
        int priority = -1;
        boolean anyRemoved = false;
        // Loaders removed without remove() confirming it, including every flag 16 case, which
        // always records false, are gathered here for a second pass.
        ArrayList<AdLoader> releasedList = new ArrayList<>();
        // Removing from a ConcurrentSkipListSet while iterating it is allowed: its iterator is
        // weakly consistent and does not throw ConcurrentModificationException.
        for (AdCandidate candidate : candidateSet) {
            AdLoader loader = candidate.loader;
            boolean removed = false;
            // Sampled before any branch runs, so it reflects the remaining count at entry; the
            // released branch clears it, so released loaders never go through exit handling.
            boolean zeroRemaining = loader.getRemainingCount() == 0;
            priority = loader.getPriority();
            boolean ret;
            // Expiry is checked before the flags: an expired candidate that also has flag 4 is
            // reported as code 1 with flag 0, not as code 3.
            if (candidate.isExpired()) {
                // Report codes used in this chain: 1 for expired, 3 with the flag value for
                // flagged loaders, 2 for released; only code 3 carries extra attach info.
                reportLoaderStatus(loader, 1, 0);
                ret = candidateSet.remove(candidate);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + ret);
                removed = true;
            } else if (loader.hasFlag(4)) {
                reportLoaderStatus(loader, 3, 4);
                ret = candidateSet.remove(candidate);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") );
                removed = true;
            } else if (loader.hasFlag(8)) {
                reportLoaderStatus(loader, 3, 8);
                ret = candidateSet.remove(candidate);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") );
                removed = true;
            } else if (loader.hasFlag(2)) {
                reportLoaderStatus(loader, 3, 2);
                ret = candidateSet.remove(candidate);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") );
                removed = true;
            } else if (loader.hasFlag(16)) {
                reportLoaderStatus(loader, 3, 16);
                candidateSet.remove(candidate);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") );
                ret = false;
                removed = true;
            } else if(loader.isReleased()){
                reportLoaderStatus(loader, 2, 0);
                ret = candidateSet.remove(candidate);
                zeroRemaining = false;
                removed = true;
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") );
            } else {
                ret = false;
            }
            // Example: a loader with remaining count 0 that carries flag 2 is removed and reported
            // as 3/2, then pickFallbackLoader looks for the best-priced loader under its
            // controller's tags and handleLoaderExit receives both loaders.
            if (removed && zeroRemaining) {
                AdLoader nextLoader = pickFallbackLoader(loader);
                handleLoaderExit(candidate.loader, nextLoader);
            }
            // An unconfirmed removal means the entry may still sit in the set under AdCandidate's
            // equality; excludeLoaders drops it by slot key and loader id instead.
            if(removed && !ret){
                releasedList.add(loader);
            }
            anyRemoved |= removed;
        }
        ConcurrentSkipListSet<AdCandidate> retSet = candidateSet;
        // The sweep runs only when something is listed; retSet stays the same instance either way
        // because excludeLoaders rebuilds the set in place.
        if(releasedList.size()!=0){
            retSet = excludeLoaders(candidateSet, releasedList);
            releasedList.clear();
        }
        // Dispatch and the tick hook run only after an actual removal, so a prune that removes
        // nothing has no side effects beyond the status checks.
        if (anyRemoved) {
            if (retSet == null || retSet.size() == 0) {
                onCacheTick(priority);
            }
            AdLoadCoordinator.dispatchLoaders(retSet, false);
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return retSet;
    }

    /**
     * Keeps only candidates whose loader differs from every listed loader in slot key or loader
     * id, refills old with them and returns it. Example: listing a loader with slot key "s" and id
     * "a" drops a candidate with "s"/"a" but keeps "s"/"b". A null or empty list returns old as
     * is, a null old gives null, and an empty old is returned untouched.
     */
    private ConcurrentSkipListSet<AdCandidate> excludeLoaders(ConcurrentSkipListSet<AdCandidate> old, List<AdLoader> arr) {
        long startTs = System.currentTimeMillis();
        if(arr == null || arr.size() ==0 ) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return old;
        }
        if(old == null){
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        if(old.size() == 0){
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return old;
        }
        // Survivors are gathered first because the set is cleared and refilled, not edited entry
        // by entry.
        List<AdCandidate> combo = new ArrayList<>();
        for(AdCandidate candidate: old){
            boolean hit = false;
            for(AdLoader loader: arr){
                if(candidate.loader.getSlotKey().equals(loader.getSlotKey())
                        && candidate.loader.getLoaderId().equals(loader.getLoaderId())){
                    hit = true;
                    DebugLog.warn(logTag, StringDecoder.decode("")+ loader.getLoaderId());
                    break;
                }
            }
            if(!hit){
                combo.add(candidate);
            }
        }
        old.clear();
        old.addAll(combo);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return old;
    }

    /**
     * Returns one loader for the request's slot tag, or null. After pruning it walks the set in
     * order, applies the position filter for fixed-source tags and the idle check, lets
     * pickBestEntry choose among equal-ecpm peers and skips choices that AdLoaderCache marks
     * fresh. The first choice that survives gets its progress set to -1.0 and, unless the request
     * is read-only, is marked used.
     */
    public AdLoader takeLoader(AdRequest request) {
        long startTs = System.currentTimeMillis();
        String tag = request.getSlotAccessKey();
        boolean readOnly = request.isReadOnly();
        String positionId = request.getPositionId();
        String loaderId = request.getLoaderId();
        AdLoader fallbackLoader = request.getFallback();
        boolean checkFresh = request.isFreshKey();
        boolean checkRefresh = request.isCheckRefresh();

        // An unknown tag and, below, a tag whose set is empty both give null right away.
        if (!entriesByKey.containsKey(tag)) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
        if(candidateSet == null || candidateSet.isEmpty()){
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }

        // pruneEntries returns the same instance for a non-null set, so jiSet is never null here
        // and is candidateSet itself.
        ConcurrentSkipListSet<AdCandidate> jiSet = pruneEntries(candidateSet);
        if (jiSet.isEmpty()) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }

        // A tag counts as fixed-source when it starts with the prefix tested here and
        // AdPositionManager allows the request's position; only then must candidates match the
        // request's position id or alternate id.
        boolean fixedSource = tag.startsWith(StringDecoder.decode(""))
                && AdPositionManager.getInstance().isProductAllowed(positionId);
        boolean isFallback = false;

        for (AdCandidate candidate : jiSet) {
            AdLoader curLoader = candidate.loader;
            int priority = curLoader.getPriority();
            if (fixedSource) {
                // Matches when the loader's position id equals the request's, or its alternate id
                // equals the request's loader id; empty ids on the loader never match.
                boolean ret = (!TextUtils.isEmpty(curLoader.getPositionId())
                        && curLoader.getPositionId().equals(positionId)) || (
                        !TextUtils.isEmpty(curLoader.getAlternateId())
                                && curLoader.getAlternateId().equals(loaderId)
                );
                if (!ret) {
                    continue;
                }
            }
            DebugLog.info(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + loaderId);
            // With the refresh limit on and no refresh check requested, loaders with nothing
            // remaining that are not paused are passed over rather than handed out.
            if (!checkRefresh && isLimitEnabled() && isIdle(curLoader)) {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode("") + curLoader.getEcpm() + StringDecoder.decode("") +
                        (curLoader.getController() == null ? "" : curLoader.getController().getCacheKey()) + StringDecoder.decode(""));
                continue;
            }
            // pickBestEntry drops fresh peers when the request checks freshness but never tests
            // the primary, so a fresh choice below can only be the current candidate itself.
            AdCandidate selectedCandidate = pickBestEntry(request, candidate, jiSet);
            AdLoader selectedLoader = selectedCandidate.loader;
            // A fresh choice is skipped. If it is the request's fallback loader the skip is only
            // remembered; any other skipped loader has error code 1 reported right away.
            if (checkFresh && AdLoaderCache.isFresh(selectedLoader)) {
                DebugLog.debug(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + selectedLoader.getLoaderId() + StringDecoder.decode("") + priority + StringDecoder.decode("") + selectedLoader.getAttemptsLabel() + StringDecoder.decode(""));
                if (fallbackLoader != null && selectedLoader == fallbackLoader) {
                    isFallback = true;
                } else {
                    AdReporter.reportErrorCode(selectedLoader.getRecord(), 1);
                }
                continue;
            }
            // When the fallback was skipped earlier and a different loader wins, the fallback's
            // record receives error code 1 now, so that report happens only when some other loader
            // is returned.
            if (isFallback && selectedLoader != fallbackLoader) {
                AdReporter.reportErrorCode(fallbackLoader.getRecord(), 1);
            }
            if (SdkFacade.isDebugConfig()) {
                if (readOnly) {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + selectedLoader.getLoaderId() + StringDecoder.decode("") +
                            (selectedLoader.getController() == null ? "" : selectedLoader.getController().getCacheKey()) +
                            StringDecoder.decode(""));
                } else {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + selectedLoader.getLoaderId() + StringDecoder.decode("") +
                            (selectedLoader.getController() == null ? "" : selectedLoader.getController().getCacheKey()) +
                            StringDecoder.decode(""));
                }
            }
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + jiSet.toString());
            }

            // Read-only requests peek: the loader is returned without markUsed, though its
            // progress is still reset.
            if (!readOnly) {
                selectedLoader.markUsed();
            }
            selectedLoader.getRecord().setProgress(-1.0);
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return selectedLoader;
        }
        // Reached when every candidate was filtered out as off-position, idle or fresh.
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }

        return null;
    }

    /**
     * Returns a two-slot array with up to two loaders for the tag; unused slots stay null and the
     * array itself is never null. Candidates pass the same fixed-source and freshness filters as
     * takeLoader, with no idle check. When the request names a position or loader id,
     * pickBestEntry's choice for the last stored candidate may then be placed into the array, and
     * unless read-only every filled slot is marked used.
     */
    public AdLoader[] takeLoaders(AdRequest request) {
        long startTs = System.currentTimeMillis();
        String tag = request.getSlotAccessKey();
        boolean readOnly = request.isReadOnly();
        String positionId = request.getPositionId();
        String loaderId = request.getLoaderId();
        AdLoader fallbackLoader = request.getFallback();
        boolean checkFresh = request.isFreshKey();
        AdLoader[] loaders = new AdLoader[2];

        if (!entriesByKey.containsKey(tag)) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return loaders;
        }
        ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
        AdCandidate lastCandidate = null;
        int count;
        if (candidateSet != null && !candidateSet.isEmpty()) {
            candidateSet = pruneEntries(candidateSet);
            if (candidateSet.isEmpty()) {
                long endTs = System.currentTimeMillis();
                if(endTs - startTs > 1738996984565L){
                    System.out.println(endTs - startTs+"");
                }
                return loaders;
            }
            // index counts filled slots and advances only when a loader is stored, so rejected
            // candidates do not use up a slot.
            Iterator<AdCandidate> iterator = candidateSet.iterator();
            DebugLog.info(logTag, StringDecoder.decode(""));
            boolean fixedSource = tag.startsWith(StringDecoder.decode(""))
                    && AdPositionManager.getInstance().isProductAllowed(positionId);
            int index = 0;
            count = 0;
            // collect at most two loaders
            while (iterator.hasNext() && index < 2) {
                DebugLog.info(logTag, StringDecoder.decode("") + index);
                AdCandidate candidate = iterator.next();
                AdLoader curLoader = candidate.loader;
                // Non-fixed-source tags accept every candidate here; fixed-source ones need a
                // position or alternate id match, as in takeLoader.
                boolean ret = !fixedSource || (!TextUtils.isEmpty(curLoader.getPositionId())
                        && curLoader.getPositionId().equals(positionId)) || (
                        !TextUtils.isEmpty(curLoader.getAlternateId())
                                && curLoader.getAlternateId().equals(loaderId)
                );
                if (!ret) {
                    continue;
                }
                // Fresh loaders are skipped; a fresh fallback loader is only logged, while any
                // other one has error code 1 reported.
                if (checkFresh && AdLoaderCache.isFresh(curLoader)) {
                    DebugLog.debug(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode("") + curLoader.getPriority() + StringDecoder.decode("") + curLoader.getAttemptsLabel() + StringDecoder.decode(""));
                    if (fallbackLoader != null && curLoader == fallbackLoader) {
                        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + curLoader.getPositionId() + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode(""));
                    } else {
                        AdReporter.reportErrorCode(curLoader.getRecord(), 1);
                    }
                    continue;
                }
                if (SdkFacade.isDebugConfig()) {
                    if (readOnly) {
                        DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode("") +
                                (curLoader.getController() == null ? "" : curLoader.getController().getCacheKey()) +
                                StringDecoder.decode(""));
                    } else {
                        DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode("") +
                                (curLoader.getController() == null ? "" : curLoader.getController().getCacheKey()) +
                                StringDecoder.decode(""));
                    }
                }
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
                }
                // A loader is stored only when AdLoadCoordinator.isBothUsable returns false for
                // the loader already in slot 0 (null on the first store) and this one; otherwise
                // the candidate is passed over without using a slot.
                if (!AdLoadCoordinator.isBothUsable(logTag, loaders[0], curLoader)) {
                    curLoader.getRecord().setProgress(-1.0);
                    count = index + 1;
                    loaders[index] = curLoader;
                    index = count;
                    lastCandidate = candidate;
                }
            }
        } else {
            count = 0;
            lastCandidate = null;
        }
        // lastCandidate is the one most recently stored, so when two loaders were taken the
        // best-entry lookup starts from the second.
        if (count > 0 && (!TextUtils.isEmpty(positionId) || !TextUtils.isEmpty(loaderId))) {
            AdLoader bestLoader = pickBestEntry(request, lastCandidate, candidateSet).loader;
            // Example with stored loaders A and B and best pick C: if C is neither and A and B
            // share an ecpm the result is [C, A], with different ecpms it is [A, C]; if C is B and
            // the ecpms are equal the pair becomes [B, A].
            if (count == 2) {
                AdLoader firstLoader = loaders[0];
                AdLoader secondLoader = loaders[1];
                if (bestLoader != firstLoader && bestLoader != secondLoader) {
                    if (firstLoader.getEcpm() == secondLoader.getEcpm()) {
                        loaders[0] = bestLoader;
                        loaders[1] = firstLoader;
                    } else {
                        loaders[1] = bestLoader;
                    }
                } else if (firstLoader.getEcpm() == secondLoader.getEcpm()
                        && secondLoader == bestLoader) {
                    AdLoader tmp = loaders[0];
                    loaders[0] = loaders[1];
                    loaders[1] = tmp;
                }
            } else {
                // With a single loader stored, the best pick simply replaces it.
                loaders[0] = bestLoader;
            }
        }
        // Marking runs after any reordering, so it applies to the loaders actually returned,
        // including a substituted best pick.
        if (!readOnly) {
            for (int i = 0; i < 2; i++) {
                AdLoader loader = loaders[i];
                if (loader != null) {
                    loader.markUsed();
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return loaders;
    }

    /**
     * Chooses among candidates tied on ecpm with primaryCandidate, preferring ones at the
     * request's position, then ones matching its alternate id, then the smaller timestamp. When
     * the request has neither a position id nor a loader id, or no tied peer is found,
     * primaryCandidate comes back unchanged.
     */
    private AdCandidate pickBestEntry(AdRequest request, AdCandidate primaryCandidate, ConcurrentSkipListSet<AdCandidate> jiSet) {
        long startTs = System.currentTimeMillis();
        String tag = request.getSlotAccessKey();
        String positionId = request.getPositionId();
        String loaderId = request.getLoaderId();
        boolean checkRefresh = request.isCheckRefresh();
        boolean checkFresh = request.isFreshKey();
        if (!TextUtils.isEmpty(positionId) || !TextUtils.isEmpty(loaderId)) {
            List<AdCandidate> entryList = new ArrayList<>();
            AdLoader primaryLoader = primaryCandidate.loader;
            double firstEcpm = primaryLoader.getEcpm();

            // The scan starts at the set's beginning, not at primaryCandidate, and stops at the
            // first usable candidate whose ecpm differs. Example: with primary ecpm 5 and a usable
            // candidate of ecpm 8 first in order, no peers are gathered and the primary is
            // returned.
            Iterator<AdCandidate> iterator = jiSet.iterator();
            // collect the candidates sharing the primary candidate's ecpm
            while (iterator.hasNext()) {
                AdCandidate candidate = iterator.next();
                AdLoader curLoader = candidate.loader;
                // Null-loader, expired and released entries and the primary itself are never
                // peers; the primary is added separately.
                if (curLoader == null || candidate.isExpired() || curLoader.isReleased() || candidate == primaryCandidate) {
                    continue;
                }
                if (!checkRefresh && isLimitEnabled() && isIdle(curLoader)) {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + curLoader.getLoaderId() + StringDecoder.decode("") + (curLoader.getController() == null ? "" : curLoader.getController().getCacheKey()) + StringDecoder.decode(""));
                    continue;
                }
                // Fresh peers are dropped only when the request checks freshness; the primary is
                // never tested for freshness here.
                if (checkFresh && AdLoaderCache.isFresh(curLoader)) {
                    continue;
                }
                if (firstEcpm != curLoader.getEcpm()) {
                    break;
                }
                // The primary joins the list only once a first peer is found, so a non-empty list
                // always holds at least two entries.
                if (entryList.size() == 0) {
                    entryList.add(primaryCandidate);
                }
                entryList.add(candidate);
            }

            if (entryList.size() > 0) {
                // Example: request position "p1", with A at "p1" timestamp 200 and B at "p1"
                // timestamp 100, puts B first; an entry at another position whose alternate id
                // matches still ranks below both.
                Collections.sort(entryList, (o1, o2) -> {
                    long startTs1 = System.currentTimeMillis();
                    boolean locatedSame1 = o1.loader.getPositionId().equals(positionId);
                    boolean locatedSame2 = o2.loader.getPositionId().equals(positionId);
                    boolean detailIdSame1 = o1.loader.getAlternateId() != null && o1.loader.getAlternateId().equals(loaderId);
                    boolean detailIdSame2 = o2.loader.getAlternateId() != null && o2.loader.getAlternateId().equals(loaderId);
                    //均在广告位
                    if (locatedSame1 && locatedSame2) {
                        long endTs = System.currentTimeMillis();
                        if(endTs - startTs1 > 1738996984565L){
                            System.out.println(endTs - startTs1+"");
                        }
                        return o1.getTimestamp() < o2.getTimestamp() ? -1 : 1;

                    } else if (locatedSame1) {
                        long endTs = System.currentTimeMillis();
                        if(endTs - startTs1 > 1738996984565L){
                            System.out.println(endTs - startTs1+"");
                        }
                        return -1;
                    } else if (locatedSame2) {
                        long endTs = System.currentTimeMillis();
                        if(endTs - startTs1 > 1738996984565L){
                            System.out.println(endTs - startTs1+"");
                        }
                        return 1;
                    } else {
                        if (detailIdSame1 && detailIdSame2) {
                            long endTs = System.currentTimeMillis();
                            if(endTs - startTs1 > 1738996984565L){
                                System.out.println(endTs - startTs1+"");
                            }
                            return o1.getTimestamp() < o2.getTimestamp() ? -1 : 1;
                        } else if (detailIdSame1) {
                            long endTs = System.currentTimeMillis();
                            if(endTs - startTs1 > 1738996984565L){
                                System.out.println(endTs - startTs1+"");
                            }
                            return -1;
                        } else if (detailIdSame2) {
                            long endTs = System.currentTimeMillis();
                            if(endTs - startTs1 > 1738996984565L){
                                System.out.println(endTs - startTs1+"");
                            }
                            return 1;
                        } else {
                            long endTs = System.currentTimeMillis();
                            if(endTs - startTs1 > 1738996984565L){
                                System.out.println(endTs - startTs1+"");
                            }
                            return o1.getTimestamp() < o2.getTimestamp() ? -1 : 1;
                        }
                    }
                });
                // Logs the ordered tie group before its head is returned.
                logCandidates(entryList, tag, positionId, loaderId);
                AdCandidate minEntry = entryList.get(0);
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + minEntry.loader.getPositionId() + StringDecoder.decode("") + minEntry.loader.getLoaderId());
                long endTs = System.currentTimeMillis();
                if(endTs - startTs > 1738996984565L){
                    System.out.println(endTs - startTs+"");
                }
                return minEntry;
            } else {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + primaryLoader.getLoaderId());
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return primaryCandidate;
    }



    /**
     * Finds the loader to pass on when excludeLoader leaves the cache. It checks up to three tags
     * built from the loader's controller: the status label and the effective position id, each
     * with a prefix, and the cache key. From each matching non-empty set it takes first() and
     * keeps the highest price. Example with excludeLoader priced 10: a best at 12 is returned, a
     * best at 8 leaves excludeLoader itself, and finding nothing gives null.
     */
    private AdLoader pickFallbackLoader(AdLoader excludeLoader) {
        long startTs = System.currentTimeMillis();
        AdLoadController controller = excludeLoader.getController();
        String key3 = "";
        String key1 = controller != null
                ? StringDecoder.decode("") + excludeLoader.getController().getStatusLabel() : "";
        String key2 = excludeLoader.getController() != null
                ? StringDecoder.decode("") + excludeLoader.getController().getEffectivePositionId() : "";

        if (excludeLoader.getController() != null) {
            key3 = excludeLoader.getController().getCacheKey();
        }

        AdLoader nextLoader = excludeLoader;
        AdCandidate maxCandidate = null;

        Iterator<String> keyIterator;
        try {
            keyIterator = entriesByKey.keySet().iterator();
            maxCandidate = null;
            while (keyIterator.hasNext()) {
                String tag = keyIterator.next();
                if (tag.equals(key1) || tag.equals(key2) || tag.equals(key3)) {
                    ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
                    if (candidateSet == null || candidateSet.size() == 0) {
                        continue;
                    }
                    if (maxCandidate == null) {
                        maxCandidate = candidateSet.first();
                    } else {
                        // A later set's head replaces the current best only on a strictly higher
                        // price, so among equal prices the first tag visited wins.
                        if (maxCandidate.loader.getPrice() < candidateSet.first().loader.getPrice()) {
                            maxCandidate = candidateSet.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException exception) {
            // ignore
        }

        // Keeps excludeLoader only when a best exists and is cheaper than it; an equal price goes
        // to the found loader.
        if (maxCandidate == null || !(maxCandidate.loader.getPrice() < excludeLoader.getPrice())) {
            if (maxCandidate != null) {
                nextLoader = maxCandidate.loader;
            } else {
                nextLoader = null;
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return nextLoader;
    }

    /**
     * Returns whichever loader has the higher price, the first on a tie, and the other argument
     * when one is null, so null only if both are.
     */
    private AdLoader pickHigherPrice(AdLoader loader, AdLoader otherLoader) {
        long startTs = System.currentTimeMillis();
        if (loader == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return otherLoader;
        }
        if (otherLoader == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return loader;
        }
        if (!(loader.getPrice() >= otherLoader.getPrice())) {
            loader = otherLoader;
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return loader;
    }

    /**
     * True when, after pruning, at least one loader in the tag's set has a remaining count above
     * zero; a null or unknown tag gives false. The prune may remove, report and dispatch as a side
     * effect.
     */
    private boolean hasRemaining(String tag) {
        long startTs = System.currentTimeMillis();
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return false;
        }
        if (entriesByKey.containsKey(tag)) {
            ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
            if (candidateSet != null && !candidateSet.isEmpty()) {
                candidateSet = pruneEntries(candidateSet);
            }
            List<AdCandidate> matchList = new ArrayList<>();
            if (candidateSet != null) {
                for (AdCandidate candidate : candidateSet) {
                    AdLoader curLoader = candidate.loader;
                    if (curLoader != null && curLoader.getRemainingCount() > 0) {
                        matchList.add(candidate);
                    }
                }
            }
            boolean ret = !matchList.isEmpty();
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return ret;
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return false;
    }

    /**
     * Gives loaders consecutive indices in set order from startOffset. Example: offset 1 over
     * three entries gives 1, 2 and 3.
     */
    private void reindexEntries(ConcurrentSkipListSet<AdCandidate> adCandidates, int startOffset) {
        long startTs = System.currentTimeMillis();
        if (adCandidates == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        for (AdCandidate adCandidate : adCandidates) {
            adCandidate.loader.setIndex(startOffset);
            startOffset++;
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Sends one detailed report for a loader. When its controller has a non-empty cache key, the
     * record's prefix is first set to describeKey of that key. Only error code 3 carries attach
     * info: flags 4 and 8 share one text, 2 and 16 each have their own, and any other flag gives
     * null.
     */
    private void reportLoaderStatus(AdLoader loader, int errorCode, int reportFlag) {
        long startTs = System.currentTimeMillis();
        if (loader == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        DataRecord record = loader.getRecord();
        String reportTag = null;
        AdLoadController controller = loader.getController();
        if (controller != null) {
            reportTag = loader.getController().getCacheKey();
        }
        if (!TextUtils.isEmpty(reportTag)) {
            record.setPrefix(describeKey(reportTag));
        }
        String attachInfo = null;
        if (errorCode == 3) {
            if (reportFlag != 4 && reportFlag != 8) {
                if (reportFlag == 2) {
                    attachInfo = StringDecoder.decode("");
                } else if (reportFlag == 16) {
                    attachInfo = StringDecoder.decode("");
                }
            } else {
                attachInfo = StringDecoder.decode("");
            }
        }
        AdReporter.reportDetailed(record, reportTag, errorCode, loader.getLoaderId(), attachInfo);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Exit handling for a loader leaving the cache. When AdPositionManager says no refresh is
     * needed, or the loader still has items remaining, it only logs. Otherwise a loader with a
     * controller goes to AdCompetitionHandler.handleCompetition, passed twice along with
     * nextLoader; without a controller only a warning is logged.
     */
    private void handleLoaderExit(AdLoader loader, AdLoader nextLoader) {
        long startTs = System.currentTimeMillis();
        if (!AdPositionManager.getInstance().isRefreshNeeded()) {

            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdapter().getSourceName() + StringDecoder.decode("") + loader.getPositionId() + " " + loader.getLoaderId() + " " + loader.getEcpm() + StringDecoder.decode(""));
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + " " + loader.getLoaderId() + StringDecoder.decode(""));
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }

        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        if (loader == null || loader.getRemainingCount() != 0) {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdapter().getSourceName() + StringDecoder.decode("") + loader.getPositionId() + " " + loader.getLoaderId() + " " + loader.getEcpm() + StringDecoder.decode(""));
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }

        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdapter().getSourceName() + StringDecoder.decode("") + loader.getPositionId() + " " + loader.getLoaderId() + " " + loader.getEcpm() + StringDecoder.decode(""));

        if (loader.getController() != null) {
            AdCompetitionHandler.handleCompetition(loader, loader, nextLoader);
        } else {
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdapter().getSourceName() + StringDecoder.decode("") + loader.getPositionId() + " " + loader.getLoaderId() + " " + loader.getEcpm() + StringDecoder.decode(""));
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Hook called by pruneEntries when a prune leaves a set empty, with the last visited loader's
     * priority; here it does nothing.
     */
    public void onCacheTick(int priority) {
        long startTs = System.currentTimeMillis();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * findMatch with no ids, passing checkRefresh as the readOnly flag, which relaxes the idle and
     * remaining-count checks.
     */
    public boolean hasAvailable(String tag, boolean checkRefresh) {
        long startTs = System.currentTimeMillis();
        boolean ret =  findMatch(tag, null, null, checkRefresh);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * findMatch with ids, where readOnly is true exactly when the refresh limit is off.
     */
    public boolean hasMatch(String tag, String positionId, String alternateId) {
        long startTs = System.currentTimeMillis();
        boolean ret = findMatch(tag, positionId, alternateId, !isLimitEnabled());
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * Empties the tag's set in place while keeping the mapping and the same instance, so sets
     * handed out earlier by getEntries are emptied too; no dispatch or report follows.
     */
    public void clearKey(String tag) {
        long startTs = System.currentTimeMillis();
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode(""));
        if (entriesByKey.containsKey(tag)) {
            ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
            if (candidateSet != null) {
                candidateSet.clear();
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Removes one loader from the tag's set. The first attempt uses set equality on
     * AdCandidate.of(loader); if that finds nothing, removeEntry retries by loader identity and
     * installs a new set for the tag. Either way the set fetched at the start, not any
     * replacement, is then dispatched with false.
     */
    public void removeLoader(String tag, AdLoader loader) {
        long startTs = System.currentTimeMillis();
        DebugLog.info(logTag, StringDecoder.decode("") + tag);
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        if (entriesByKey.containsKey(tag)) {
            ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
            }
            if (!candidateSet.isEmpty()) {
                AdCandidate entry = AdCandidate.of(loader);
                boolean ret = candidateSet.remove(entry);
                DebugLog.info(logTag, StringDecoder.decode("") + ret);
                if (ret) {
                    DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                            (loader.getController() == null ? "" : loader.getController().getCacheKey()) + StringDecoder.decode(""));
                    if (SdkFacade.isDebugConfig()) {
                        DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
                    }
                } else {
                    // After this call the map holds a different set instance from candidateSet.
                    removeEntry(tag, candidateSet, entry);


                    if (SdkFacade.isDebugConfig()) {
                        DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + entriesByKey.get(tag).toString());
                    }
                }
                AdLoadCoordinator.dispatchLoaders(candidateSet, false);
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Returns the tag's live set, pruned first when clearExpired is set and the set is non-empty;
     * null for a null or unknown tag. Callers get the cache's own set, so changes they make reach
     * the cache.
     */
    public Set<AdCandidate> getEntries(String tag, boolean clearExpired) {
        long startTs = System.currentTimeMillis();
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }

        if (!entriesByKey.containsKey(tag)) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }

        ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
        if (clearExpired && candidateSet != null && candidateSet.size() > 0) {
            candidateSet = pruneEntries(candidateSet);
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return candidateSet;
    }

    /**
     * Returns the same live set as getEntries, without pruning; no copy is made.
     */
    public Set<AdCandidate> getEntriesCopy(String tag) {
        long startTs = System.currentTimeMillis();
        Set<AdCandidate> ret=getEntries(tag, false);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * Caches the loader returned by getNextLoader under the tag, after turning away null, uncached
     * and released loaders. The controller's state decides how the given loader is prepared and
     * whether the set is trimmed afterwards; the set is then reindexed and stored back under the
     * tag.
     */
    public void addLoader(String tag, AdLoader loader) {
        long startTs = System.currentTimeMillis();
        if (loader == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        if (!loader.isCached()) {
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                        (loader.getController() != null ? loader.getController().getCacheKey() : "") + StringDecoder.decode(""));
            }
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        if (loader.isReleased()) {
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                        (loader.getController() != null ? loader.getController().getCacheKey() : "") + StringDecoder.decode(""));
            }
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        AdLoadController controller = loader.getController();
        boolean checkAndClean = true;
        // Controller states in order: clicked or interstitial allowed consumes the result and
        // trims; ready resets the loader and skips trimming; not pending trims; pending marks the
        // loader pending and skips trimming. A loader with no controller is always trimmed.
        if (controller != null) {
            if(controller.isClicked() || controller.isInterstitialAllowed()){
                loader.consumeResult();
                checkAndClean = true;
            }else if (controller.isReady()) {
                loader.reset();
                checkAndClean = false;
            } else if(!controller.isPendingFlag()){
                checkAndClean = true;
            }else {
                loader.markPending();
                checkAndClean = false;
            }
        }



        // The candidate added is built from getNextLoader(), not from the loader passed in; the
        // passed loader stays the trim reference.
        AdLoader newLoader = loader.getNextLoader();
        ConcurrentSkipListSet<AdCandidate> candidateSet;
        if (entriesByKey.containsKey(tag)) {
            candidateSet = entriesByKey.get(tag);
            // ConcurrentHashMap holds no null values, so null here means the key was removed
            // between the two calls; the new set is installed by the put further down.
            if (candidateSet == null) {
                candidateSet = new ConcurrentSkipListSet<>();
            }
        } else {
            candidateSet = new ConcurrentSkipListSet<>();
            entriesByKey.put(tag, candidateSet);
        }
        candidateSet.add(AdCandidate.of(newLoader));
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + newLoader.getLoaderId() + StringDecoder.decode("")
                    + newLoader.getEcpm() + StringDecoder.decode("") +
                    (newLoader.getController() != null ? newLoader.getController().getCacheKey() : "") + StringDecoder.decode(""));
        }
        if (checkAndClean) {
            trimCache(candidateSet, loader);
        }

        // Indices start at 1 only when the loader has a controller, AdLoadCoordinator reports a
        // pending count and the loader has a secondary loader; otherwise they start at 0.
        reindexEntries(candidateSet, (controller != null && AdLoadCoordinator.hasPendingCount() && loader.getSecondaryLoader() != null) ? 1 : 0);
        // Putting the set back also reinstalls it if another path replaced or removed the mapping
        // meanwhile.
        entriesByKey.put(tag, candidateSet);
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + candidateSet.toString());
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }

    }

    /**
     * Limits a set once it grows past AdPositionManager's retry limit. Inactive loaders are kept,
     * expired ones removed at once, and exhausted loaders that are not released are ranked. Past
     * the limit, lower-ranked exhausted loaders are removed unless the reference loader's
     * controller or their own filter accepts them or they still have attempts. Each removed loader
     * goes through handleLoaderExit with the set's first loader as the next one.
     */
    private void trimCache(ConcurrentSkipListSet<AdCandidate> candidateSet, AdLoader referenceLoader) {
        long startTs = System.currentTimeMillis();

        if (disabled) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        if (candidateSet == null || candidateSet.size() < 1) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        // With no reference given, the set's first loader is used, so the controller acceptance
        // check then asks that loader's controller.
        if (referenceLoader == null) {
            referenceLoader = candidateSet.first().loader;
        }
        int count = AdPositionManager.getInstance().getRetryLimit();
        // The trim runs only when the whole set exceeds the limit; within it, a removal also needs
        // the exhausted group on its own to exceed the limit.
        if (candidateSet.size() > count) {
            ConcurrentSkipListSet<AdCandidate> acceptedSet = new ConcurrentSkipListSet<>();
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + count + StringDecoder.decode("") + candidateSet.size());

            // Captured before any removal, so its loader is still passed as the next loader to
            // handleLoaderExit even if this entry is itself removed below.
            AdCandidate entry = candidateSet.first();
            ArrayList<AdCandidate> sortedList = new ArrayList<>();
            for (AdCandidate o : candidateSet) {
                AdLoader currLoader = o.loader;
                if (!currLoader.isActive()) {
                    acceptedSet.add(o);
                } else if (o.isExpired()) {
                    boolean ret = candidateSet.remove(o);
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + currLoader.getPositionId()
                            + StringDecoder.decode("") + currLoader.getLoaderId() + StringDecoder.decode("") +
                            currLoader.getEcpm() + StringDecoder.decode("") + ret + StringDecoder.decode("") +
                            Integer.toHexString(o.hashCode()));
                    handleLoaderExit(currLoader, entry.loader);
                } else if (currLoader.getRemainingCount() == 0 && !currLoader.isReleased()) {
                    sortedList.add(o);
                } else {
                    acceptedSet.add(o);
                }
            }
            // 排序：根据价格降序排列，如果价格相同则按照时间戳降序排列
            Collections.sort(sortedList, (o1, o2) -> {
                long startTs1 = System.currentTimeMillis();
                if (o1.loader.getPrice() > o2.loader.getPrice()) {
                    long endTs = System.currentTimeMillis();
                    if(endTs - startTs1 > 1738996984565L){
                        System.out.println(endTs - startTs1+"");
                    }
                    return -1; // o1 的价格高，排在前面
                } else if (o1.loader.getPrice() < o2.loader.getPrice()) {
                    long endTs = System.currentTimeMillis();
                    if(endTs - startTs1 > 1738996984565L){
                        System.out.println(endTs - startTs1+"");
                    }
                    return 1; // o2 的价格高，排在前面
                } else {
                    // 价格相同，按照时间戳降序排列
                    long endTs = System.currentTimeMillis();
                    if(endTs - startTs1 > 1738996984565L){
                        System.out.println(endTs - startTs1+"");
                    }
                    return o1.getTimestamp() <= o2.getTimestamp() ? 1 : -1;
                }
            });

            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + sortedList.size());

            // Example with limit 2 and exhausted prices 9, 7 (newer), 7 (older) and 3: 9 and the
            // newer 7 are kept, while the older 7 and 3 are removed unless accepted or still
            // holding attempts.
            if (sortedList.size() > count) {
                int counter = 0;
                for (AdCandidate adCandidate : sortedList) {
                    counter++;
                    if (counter <= count) {
                        acceptedSet.add(adCandidate);
                    } else {
                        AdLoader loader = adCandidate.loader;
                        boolean controllerMatch = referenceLoader.getController() != null
                                && referenceLoader.getController().isLoaderAccepted(loader);
                        boolean filterMatch = loader.getFilter() != null
                                && loader.getFilter().isLoaderAccepted(loader);
                        // Removal needs all three: neither acceptor takes the loader and its
                        // attempts are zero or below.
                        if (!controllerMatch && !filterMatch && loader.getAttempts() <= 0) {
                            boolean ret = candidateSet.remove(adCandidate);
                            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId()
                                    + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                                    loader.getEcpm() + StringDecoder.decode("") + ret + StringDecoder.decode("") +
                                    Integer.toHexString(adCandidate.hashCode()));
                            handleLoaderExit(loader, entry.loader);
                        } else {
                            acceptedSet.add(adCandidate);
                            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId()
                                    + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                                    loader.getEcpm() + StringDecoder.decode("") + Integer.toHexString(adCandidate.hashCode()));
                        }
                    }
                }
            } else {
                acceptedSet.addAll(sortedList);
            }

            // An empty accepted set never clears the cache, and the rebuild is skipped when the
            // sizes already match.
            if (acceptedSet.size() > 0 && acceptedSet.size() != candidateSet.size()) {
                candidateSet.clear();
                candidateSet.addAll(acceptedSet);
            }

            if (SdkFacade.isDebugConfig()) {
                for (AdCandidate candidate : candidateSet) {
                    AdLoader loader = candidate.loader;
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("")
                            + loader.getPositionId() + StringDecoder.decode("") + loader.getLoaderId() +
                            StringDecoder.decode("") + Integer.toHexString(candidate.hashCode()) +
                            StringDecoder.decode("") + (loader.getRemainingCount() == 0) + StringDecoder.decode("") +
                            ((SystemClock.elapsedRealtime() - candidate.getTimestamp()) / 1000) + StringDecoder.decode("") +
                            loader.getPrice());
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Idle means non-null, nothing remaining and not paused; a null loader is never idle.
     */
    public boolean isIdle(AdLoader bgLoader) {
        long startTs = System.currentTimeMillis();
        boolean ret = bgLoader != null && bgLoader.getRemainingCount() == 0 && !bgLoader.isPaused();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * State 1 asks for a loader that is loading or showing; any other value asks for one doing
     * neither.
     */
    private boolean matchesState(AdLoader loader, int state) {
        long startTs = System.currentTimeMillis();
        boolean ret = false;
        if (state == 1) {
            ret = loader.isLoading() || loader.isShowing();
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return ret;
        } else {
            ret = !loader.isLoading() && !loader.isShowing();
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return ret;
        }
    }

    /**
     * Mirrors AdPositionManager.isRefreshNeeded, the same check that gates handleLoaderExit.
     */
    public boolean isLimitEnabled() {
        long startTs = System.currentTimeMillis();
        boolean ret = AdPositionManager.getInstance().isRefreshNeeded();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * Removal by identity: copies the set, drops the first entry whose loader is the same object
     * as entry's, and maps a new set built from the copy to the tag. Holders of the old set do not
     * see the change.
     */
    private void removeEntry(String tag, ConcurrentSkipListSet<AdCandidate> adCandidates, AdCandidate entry) {
        long startTs = System.currentTimeMillis();
        if (entry == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return;
        }
        DebugLog.warn(logTag,StringDecoder.decode("") + entry.loader.getLoaderId());
        List<AdCandidate> snapshots = new ArrayList<>(adCandidates);
        AdCandidate entryHit = null;
        for (AdCandidate o : snapshots) {
            if (o.loader == entry.loader) {
                entryHit = o;
                break;
            }
        }
        if (entryHit != null) {
            snapshots.remove(entryHit);
        }
        entriesByKey.put(tag, new ConcurrentSkipListSet<>(snapshots));
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * Builds one log line with the request key and ids and, for each candidate, its position id,
     * alternate id, loader id, source name, price and timestamp.
     */
    private void logCandidates(List<AdCandidate> adCandidateList1, String key, String positionId,
                               String alternateId) {
        long startTs = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""))
                .append(key)
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode("")).append(alternateId).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (AdCandidate candidate : adCandidateList1) {
            builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(candidate.loader.getPositionId()).append(StringDecoder.decode("")).append(candidate.loader.getAlternateId()).append(StringDecoder.decode("")).append(candidate.loader.getLoaderId()).append(StringDecoder.decode("")).append(candidate.loader.getAdapter().getSourceName()).append(StringDecoder.decode("")).append(candidate.loader.getPrice()).append(StringDecoder.decode("")).append(candidate.getTimestamp()).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        DebugLog.info(logTag, builder.toString());
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
    }

    /**
     * The map's live values view, so sets added or replaced later show up in it.
     */
    public Collection<? extends SortedSet<AdCandidate>> getAllSets() {
        long startTs = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<AdCandidate>> ret= entriesByKey.values();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * Same as hasMatch with no ids.
     */
    public boolean hasLoaderForKey(String key) {
        long startTs = System.currentTimeMillis();
        boolean ret = findMatch(key, null, null, !isLimitEnabled());
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    /**
     * Returns the first loader in set order that is not expired or released, whose attempts label
     * equals label and whose state matches state. No pruning runs, so nothing is removed or
     * reported; a null label, unknown tag or no match gives null.
     */
    public AdLoader findLoader(String tag, String label, int state) {
        long startTs = System.currentTimeMillis();
        if (label == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        if (!entriesByKey.containsKey(tag)) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
        if (candidateSet == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return null;
        }
        for (AdCandidate candidate : candidateSet) {
            if (!candidate.isExpired()) {
                AdLoader curLoader = candidate.loader;
                if (curLoader != null && !curLoader.isReleased() && label.equals(curLoader.getAttemptsLabel())
                        && matchesState(curLoader, state)) {
                    long endTs = System.currentTimeMillis();
                    if(endTs - startTs > 1738996984565L){
                        System.out.println(endTs - startTs+"");
                    }
                    return curLoader;
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return null;
    }

    /**
     * Reports whether the tag can serve something, after pruning. On fixed-source tags a candidate
     * must match the position or alternate id and, unless readOnly, not be idle. Other tags return
     * true whenever readOnly and the pruned set is non-empty, otherwise only when some loader has
     * items remaining.
     */
    public boolean findMatch(String tag, String positionId, String alternateId, boolean readOnly) {
        long startTs = System.currentTimeMillis();
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return false;
        }
        if (!entriesByKey.containsKey(tag)) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return false;
        }
        ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
        if (candidateSet != null && !candidateSet.isEmpty()) {
            candidateSet = pruneEntries(candidateSet);
        }
        if (candidateSet == null || candidateSet.isEmpty()) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return false;
        }

        boolean fixedSource = tag.startsWith(StringDecoder.decode(""))
                && AdPositionManager.getInstance().isProductAllowed(positionId);
        if (fixedSource) {
            for (AdCandidate candidate : candidateSet) {
                AdLoader curLoader = candidate.loader;
                // readOnly lets idle loaders count as matches.
                if (readOnly || !isIdle(curLoader)) {
                    boolean ret = (!TextUtils.isEmpty(curLoader.getPositionId())
                            && curLoader.getPositionId().equals(positionId)) || (
                            !TextUtils.isEmpty(curLoader.getAlternateId())
                                    && curLoader.getAlternateId().equals(alternateId)
                    );
                    if (ret) {
                        long endTs = System.currentTimeMillis();
                        if(endTs - startTs > 1738996984565L){
                            System.out.println(endTs - startTs+"");
                        }
                        return true;
                    }
                }
            }
        } else {
            if (readOnly) {
                long endTs = System.currentTimeMillis();
                if(endTs - startTs > 1738996984565L){
                    System.out.println(endTs - startTs+"");
                }
                return true;
            }
            for (AdCandidate candidate : candidateSet) {
                AdLoader curLoader = candidate.loader;
                if (curLoader.getRemainingCount() > 0) {
                    long endTs = System.currentTimeMillis();
                    if(endTs - startTs > 1738996984565L){
                        System.out.println(endTs - startTs+"");
                    }
                    return true;
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return false;
    }

    /**
     * Counts entries in the pruned set: all of them when readOnly, otherwise only loaders that are
     * not idle; a null or unknown tag gives 0.
     */
    public int countLoaders(String tag, boolean readOnly) {
        long startTs = System.currentTimeMillis();
        if (tag == null) {
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return 0;
        }
        if (entriesByKey.containsKey(tag)) {
            ConcurrentSkipListSet<AdCandidate> candidateSet = entriesByKey.get(tag);
            if (candidateSet != null && !candidateSet.isEmpty()) {
                candidateSet = pruneEntries(candidateSet);
            }
            List<AdCandidate> matchList = new ArrayList<>();
            if (candidateSet != null) {
                for (AdCandidate candidate : candidateSet) {
                    AdLoader curLoader = candidate.loader;
                    if (curLoader != null) {
                        if (readOnly) {
                            matchList.add(candidate);
                        } else {
                            if (!isIdle(curLoader)) {
                                matchList.add(candidate);
                            }
                        }
                    }
                }
            }
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984565L){
                System.out.println(endTs - startTs+"");
            }
            return matchList.size();
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return 0;
    }

    /**
     * Dumps each tag that does not start with the prefix tested here, followed by its set and two
     * newlines; dumpPrefixed lists the tags that do start with its prefix.
     */
    public String dumpAll() {
        long startTs = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decode(""));
        Iterator<String> iterator = entriesByKey.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.startsWith(StringDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdCandidate> entries = entriesByKey.get(key);
            if (entries != null) {
                result.append(key);
                result.append(StringDecoder.decode(""));
                result.append(entries.toString());
                result.append("\n");
                result.append("\n");
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return result.toString();
    }

    /**
     * Builds a text listing the loader ids in the tag's set, or only the opening text when the tag
     * has no set; reportLoaderStatus uses it as a record prefix.
     */
    public String describeKey(String tag) {
        long startTs = System.currentTimeMillis();
        StringBuilder description = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<AdCandidate> adCandidates = entriesByKey.get(tag);
        if (adCandidates != null) {
            description.append(StringDecoder.decode("")).append(tag).append(StringDecoder.decode(""));
            for (AdCandidate adCandidate : adCandidates) {
                description.append(adCandidate.loader.getLoaderId()).append(StringDecoder.decode(""));
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return description.toString();
    }

    public String dumpPrefixed() {
        long startTs = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decode(""));
        Iterator<String> iterator = entriesByKey.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<AdCandidate> entries = entriesByKey.get(key);
                if (entries != null) {
                    result.append(key);
                    result.append(StringDecoder.decode(""));
                    result.append(entries.toString());
                    result.append("\n");
                    result.append("\n");
                }
            }
        }
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984565L){
            System.out.println(endTs - startTs+"");
        }
        return result.toString();
    }

    /**
     * Interface entry that prunes before returning the live set.
     */
    @Override
    public Set<AdCandidate> filter(String positionId) {
        return getEntries(positionId, true);
    }

    /**
     * Interface entry that returns the live set without pruning.
     */
    @Override
    public Set<AdCandidate> getLoaders(String positionId) {
        return getEntriesCopy(positionId);
    }

    /**
     * Interface entry that passes flags to findLoader as its state.
     */
    @Override
    public AdLoader getLoaderById(String positionId, String config, int flags) {
        return findLoader(positionId, config, flags);
    }

    public AdCache() {

    }

    /**
     * Appends the tag to the default log tag so instances log under distinct tags.
     */
    public AdCache(String tag) {
        logTag = logTag + StringDecoder.decode("") + tag;
    }

    /**
     * Holds four shared source objects. The JVM creates them when it first initializes this nested
     * class, which happens on the first call to one of its getters, not when AdCache loads.
     */
    public static class SourceHolder {
        private static final AdLoaderStoreApi configSource = new AdLoaderStore();
        private static final FileSource fileSource = new AdLoaderRegistry();
        private static final RemoteSource remoteSource = new RemoteSourceImpl();
        private static final AdCacheStore urlSource = new AdLoaderManager();

        private SourceHolder() {
        }


        /**
         * Hands out the shared instance; each getter here returns the same object on every call.
         */
        public static FileSource getFileSource() {
            long startTs = System.currentTimeMillis();
            FileSource re =  fileSource ;
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return re;
        }


        public static AdLoaderStoreApi getConfigSource() {
            long startTs = System.currentTimeMillis();
            AdLoaderStoreApi re = configSource;
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return re;
        }


        public static RemoteSource getRemoteSource() {
            long startTs = System.currentTimeMillis();
            RemoteSource re = remoteSource;
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return re;
        }


        public static AdCacheStore getUrlSource() {
            long startTs = System.currentTimeMillis();
            AdCacheStore re = urlSource;
            long endTs = System.currentTimeMillis();
            if(endTs - startTs > 1738996984564L){
                System.out.println(endTs - startTs+"");
            }
            return re;
        }

    }

    /**
     * Static accessors on the outer class delegate to the holder, so all callers share one
     * instance of each source.
     */
    public static AdLoaderStoreApi getLoaderStore() {
        long startTs = System.currentTimeMillis();
        AdLoaderStoreApi ret =  SourceHolder.getConfigSource();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }

    public static FileSource getFileSource() {
        long startTs = System.currentTimeMillis();
        FileSource ret =  SourceHolder.getFileSource();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }



    public static AdCacheStore getCacheStore() {
        long startTs = System.currentTimeMillis();
        AdCacheStore ret =  SourceHolder.getUrlSource();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }


    public static RemoteSource loadRemoteSource() {
        long startTs = System.currentTimeMillis();
        RemoteSource ret = SourceHolder.getRemoteSource();
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }


    /**
     * Builds a new AdLoaderRegistry on every call from a fixed prefix plus the given one; unlike
     * getFileSource, nothing is shared.
     */
    public static FileSource createFileSource(String prefix) {
        long startTs = System.currentTimeMillis();
        FileSource ret = new AdLoaderRegistry(StringDecoder.decode("") + prefix);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }


    /**
     * Builds a new RemoteSourceImpl on every call, with the prefix passed unchanged and true as
     * the second argument.
     */
    public static RemoteSource createRemoteSource(String prefix) {
        long startTs = System.currentTimeMillis();
        RemoteSource ret = new RemoteSourceImpl(prefix, true);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }


    /**
     * Builds a new AdLoaderManager on every call from a fixed prefix plus the given one, as
     * createFileSource does.
     */
    public static AdCacheStore createUrlSource(String prefix) {
        long startTs = System.currentTimeMillis();
        AdCacheStore ret = new AdLoaderManager(StringDecoder.decode("") + prefix);
        long endTs = System.currentTimeMillis();
        if(endTs - startTs > 1738996984564L){
            System.out.println(endTs - startTs+"");
        }
        return ret;
    }
}
