/*
 * Keeps ad loaders in per-position sets inherited from AdCache and serves them to callers through
 * AdLoaderStoreApi. Each public method first turns the raw position id into a cache key by putting
 * a decoded prefix in front of it. It then either hands that key to an inherited AdCache operation
 * or builds an AdRequest for takeLoader or takeLoaders. isLoaded is the only method that reads
 * entriesByKey and filters candidates itself. Every method also times its own work with the same
 * timing pattern.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器缓存管理类
 * 按广告位ID存储、获取和管理广告加载器
 */
public final class AdLoaderStore extends AdCache implements AdLoaderStoreApi {

    /**
     * 构造函数，初始化日志标签
     */
    public AdLoaderStore() {
        // Appends a decoded suffix to the inherited logTag once, at construction; isLoaded later
        // uses this tag for its debug output.
        logTag += StringDecoder.decode("");
    }

    /**
     * 获取广告加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param index 广告索引
     * @return 广告加载器
     */
    @Override
    public AdLoader getAdLoader(String positionId, String group, int index) {
        // Each method records a start time and, once its work is done, prints the elapsed
        // milliseconds only if they exceed the fixed constant; the value returned does not depend
        // on this check.
        long start = System.currentTimeMillis();
        // The key is the decoded prefix followed by positionId; every method builds it the same
        // way, so they all address the same entry. group and index go to the lookup unchanged.
        AdLoader loader = findLoader(StringDecoder.decode("") + positionId, group, index);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return loader;
    }

    /**
     * 按广告位处理指定加载器
     * @param positionId 广告位ID
     * @param loader 广告加载器
     */
    @Override
    public void putLoader(String positionId, AdLoader loader) {
        long start = System.currentTimeMillis();
        // Passes the prefixed key and the given loader to the inherited removeLoader; nothing else
        // happens here.
        removeLoader(StringDecoder.decode("") + positionId, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
    }

    /**
     * 获取广告位下所有广告的描述信息
     * @param positionId 广告位ID
     * @return 格式化的描述字符串
     */
    @Override
    public String describeKey(String positionId) {
        long start = System.currentTimeMillis();
        // The builder starts with a decoded header, so a key with no stored set still produces
        // that header alone.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        String key = StringDecoder.decode("") + positionId;
        // Reads the live set for the key straight from entriesByKey; a null result means nothing
        // was ever stored under the key.
        ConcurrentSkipListSet<AdCandidate> candidates = entriesByKey.get(key);
        if (candidates != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(key);
            builder.append(StringDecoder.decode(""));
            // A ConcurrentSkipListSet iterates in its sort order, so loader ids appear sorted,
            // each followed by a decoded separator. The iteration is weakly consistent, so loaders
            // added or removed during the loop may or may not appear.
            for (AdCandidate candidate : candidates) {
                builder.append(candidate.loader.getId());
                builder.append(StringDecoder.decode(""));
            }
        }
        String describe = builder.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return describe;
    }

    /**
     * 移除指定广告位的所有加载器
     * @param positionId 广告位ID
     */
    @Override
    public void removeLoaders(String positionId) {
        long start = System.currentTimeMillis();
        // Drops every loader stored under the prefixed key in one inherited call.
        clearKey(StringDecoder.decode("") + positionId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
    }

    /**
     * 释放加载器后将其加入指定广告位
     * @param positionId 广告位ID
     * @param newLoader 新的广告加载器
     */
    @Override
    public void replaceLoader(String positionId, AdLoader newLoader) {
        long start = System.currentTimeMillis();
        // release() runs on the loader before addLoader stores it under the prefixed key;
        // updateLoader reaches this same sequence.
        newLoader.release();
        addLoader(StringDecoder.decode("") + positionId, newLoader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
    }

    /**
     * 根据广告位ID获取广告加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param creativeId 创意ID
     * @param isConfig 是否允许缓存
     * @return 广告加载器
     */
    @Override
    public AdLoader createLoader(String positionId, @Nullable String group, @Nullable String creativeId, boolean isConfig) {
        long start = System.currentTimeMillis();
        // Setter names differ from parameter names: group goes to setSlot, creativeId to setGroup,
        // and isConfig to setAllowCache. Cacheable is always true here, and no existing loader or
        // force flag is set.
        AdRequest request = AdRequest.ConfigBuilder.create(StringDecoder.decode("") + positionId)
                .setCacheable(true)
                .setSlot(group)
                .setGroup(creativeId)
                .setAllowCache(isConfig)
                .build();
        AdLoader createdLoader = takeLoader(request);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984563L) System.out.println(elapsed + "");
        return createdLoader;
    }

    /**
     * 检查指定广告位是否已存在加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param creativeId 创意ID
     * @return 是否存在加载器
     */
    @Override
    public boolean hasLoader(String positionId, @Nullable String group, @Nullable String creativeId) {
        long start = System.currentTimeMillis();
        // Both nullable filters go to hasMatch unchanged together with the prefixed key.
        boolean containsLoader = hasMatch(StringDecoder.decode("") + positionId, group, creativeId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return containsLoader;
    }

    /**
     * 获取指定广告位下的加载器
     * @param positionId 广告位ID
     * @param includeAll 是否包含全部
     * @return 广告候选集合
     */
    @Override
    public Set<AdCandidate> getLoaderSet(String positionId, boolean includeAll) {
        long start = System.currentTimeMillis();
        // includeAll goes to getEntries unchanged; that call decides how it narrows the set.
        Set<AdCandidate> entries = getEntries(StringDecoder.decode("") + positionId, includeAll);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return entries;
    }

    /**
     * 检查指定键下是否存在任务广告位与目标广告位一致的加载器
     * @param targetPositionId 目标广告位ID
     * @param currentPositionId 当前广告位ID
     * @return 是否存在匹配的加载器
     */
    @Override
    public boolean isLoaded(String targetPositionId, String currentPositionId) {
        long start = System.currentTimeMillis();
        // A null current id returns false right away. Otherwise concatenation would turn null into
        // the text "null" and look up a key no caller meant.
        if (currentPositionId == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984564L) System.out.println(elapsed + "");
            return false;
        }
        String key = StringDecoder.decode("") + currentPositionId;
        if (!entriesByKey.containsKey(key)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984564L) System.out.println(elapsed + "");
            return false;
        }
        // Re-reads the set after the containsKey check.
        ConcurrentSkipListSet<AdCandidate> candidates = entriesByKey.get(key);
        if (candidates != null && !candidates.isEmpty()) {
            // Only a non-empty set is replaced by what pruneEntries returns; an empty set is kept
            // as it is.
            candidates = pruneEntries(candidates);
        }
        // When the SDK debug config is on, logs the key and the candidates that remain after
        // pruning.
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + candidates.toString());
        }
        Set<AdCandidate> filteredCandidates;
        // When a refresh is needed, idle loaders are left out by copying the rest into a new
        // HashSet. Otherwise the pruned set is used directly, without copying.
        if (AdPositionManager.getInstance().isRefreshNeeded()) {
            filteredCandidates = new HashSet<>();
            for (AdCandidate candidate : candidates) {
                if (!isIdle(candidate.loader)) {
                    filteredCandidates.add(candidate);
                }
            }
        } else {
            filteredCandidates = candidates;
        }
        // Returns true at the first candidate whose task has an effective position id equal to
        // targetPositionId; candidates with no task are skipped. Example: with candidate A whose
        // task is null, and candidate B whose task has the effective id "p1", a target of "p1"
        // skips A and returns true at B.
        for (AdCandidate candidate : filteredCandidates) {
            AdLoadController task = candidate.loader.getTask();
            if (task != null && task.getEffectivePositionId().equals(targetPositionId)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996984564L) System.out.println(elapsed + "");
                return true;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return false;
    }

    /**
     * 获取指定广告位下的广告候选集合
     * @param positionId 广告位ID
     * @return 广告候选集合
     */
    @Override
    public Set<AdCandidate> getLoaders(String positionId) {
        long start = System.currentTimeMillis();
        // Uses getEntriesCopy rather than reading entriesByKey, under the same prefixed key.
        Set<AdCandidate> synchronizedEntries = getEntriesCopy(StringDecoder.decode("") + positionId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return synchronizedEntries;
    }

    /**
     * 保存报告器为指定广告位提供的加载器
     * @param positionId 广告位ID
     * @param reporter 广告统计报告器
     */
    @Override
    public void saveLoaders(String positionId, AdStatsReporter2 reporter) {
        long start = System.currentTimeMillis();
        // The reporter is asked with the raw positionId, while its loaders are stored under the
        // prefixed key.
        putEntries(StringDecoder.decode("") + positionId, reporter.getLoaders(positionId));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
    }

    /**
     * 获取所有广告加载器集合
     * @return 所有广告候选集合的集合
     */
    @Override
    public Collection<? extends SortedSet<AdCandidate>> getAllLoaderSets() {
        long start = System.currentTimeMillis();
        // Returns the inherited collection of sorted sets, one set per stored key.
        Collection<? extends SortedSet<AdCandidate>> allSets = getAllSets();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return allSets;
    }

    /**
     * 获取多个广告加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param creativeId 创意ID
     * @param existingLoader 已有的广告加载器
     * @param needClean 是否强制
     * @return 广告加载器数组
     */
    @Override
    public AdLoader[] createLoaders(String positionId, @Nullable String group, @Nullable String creativeId, @Nullable AdLoader existingLoader, boolean needClean) {
        long start = System.currentTimeMillis();
        // Same mapping as createLoader, but it also carries existingLoader and needClean as the
        // force flag, and always allows cache. takeLoaders returns an array instead of a single
        // loader.
        AdRequest request = AdRequest.ConfigBuilder.create(StringDecoder.decode("") + positionId)
                .setCacheable(true)
                .setSlot(group)
                .setGroup(creativeId)
                .setLoader(existingLoader)
                .setForce(needClean)
                .setAllowCache(true)
                .build();
        AdLoader[] createdLoaders = takeLoaders(request);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return createdLoaders;
    }

    /**
     * 获取单个广告加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param creativeId 创意ID
     * @return 广告加载器
     */
    @Override
    public AdLoader createSingleLoader(String positionId, @Nullable String group, @Nullable String creativeId) {
        long start = System.currentTimeMillis();
        // The only builder here that sets cacheable to false. Loader, force and allow-cache are
        // left at the builder's defaults.
        AdRequest request = AdRequest.ConfigBuilder.create(StringDecoder.decode("") + positionId)
                .setCacheable(false)
                .setSlot(group)
                .setGroup(creativeId)
                .build();
        AdLoader createdLoader = takeLoader(request);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return createdLoader;
    }

    /**
     * 按完整参数获取广告加载器
     * @param positionId 广告位ID
     * @param group 广告分组
     * @param creativeId 创意ID
     * @param existingLoader 已有的广告加载器
     * @param needClean 是否强制
     * @param needHandle 是否允许缓存
     * @return 广告加载器
     */
    @Override
    public AdLoader createLoaderWithCheck(String positionId, @Nullable String group, @Nullable String creativeId, @Nullable AdLoader existingLoader, boolean needClean, boolean needHandle) {
        long start = System.currentTimeMillis();
        // The fullest request: needClean becomes the force flag and needHandle becomes
        // allow-cache, next to the slot, group and existing loader.
        AdRequest request = AdRequest.ConfigBuilder.create(StringDecoder.decode("") + positionId)
                .setCacheable(true)
                .setSlot(group)
                .setGroup(creativeId)
                .setLoader(existingLoader)
                .setForce(needClean)
                .setAllowCache(needHandle)
                .build();
        AdLoader takenLoader = takeLoader(request);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
        return takenLoader;
    }

    /**
     * 替换指定广告位的广告加载器
     * @param positionId 广告位ID
     * @param newLoader 新的广告加载器
     */
    @Override
    public void updateLoader(String positionId, AdLoader newLoader) {
        long start = System.currentTimeMillis();
        // Delegates to replaceLoader, so the loader is released and then added; the timing there
        // is nested inside the timing here.
        replaceLoader(positionId, newLoader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984564L) System.out.println(elapsed + "");
    }
}
