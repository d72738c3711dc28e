/*
 * Runs a single shared manager that fetches a preload configuration and then starts ad loads for
 * the positions in it, taking each next position from the same list whenever a load finishes. The
 * flow is fetchConfig, then the callback's handlePreLoadOf, then handlePreLoad and loadAd;
 * loadAd's listener calls loadFirstInList and tryStartCacheLoad, and the latter may start a
 * high-ECPM cache refresh once. A read-write-locked set of keys makes later calls skip a key that
 * is already loading, and cachedConfigs tracks configs whose loads have started but not reported
 * back. preloadAd and loadAutoBidding work from an existing chain or controller instead of the
 * fetched list.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {
private static final String TAG = StringDecoder.decode("");
/**
 * Keys of loads in flight, shared by both paths: loadAd uses the bid position id, or the position
 * id when that is empty, while preloadAd uses the chain's scene. Access goes only through
 * isLoading, addLoading and removeLoading, under lock.
 */
private final Set<String> loadingPositionIds = new HashSet<>();
/**
 * Configs that loadAd has started and whose listener has not yet fired. It is copy-on-write, so
 * the size and toString calls in log lines can run while listener threads remove entries.
 */
private final List<PreLoadBean.AdConfigBean> cachedConfigs = new CopyOnWriteArrayList<>();
/**
 * Guards loadingPositionIds only; the atomic flags and the copy-on-write list need no lock.
 */
private final ReadWriteLock lock = new ReentrantReadWriteLock();
/**
 * Becomes true the first time startCacheInit runs, so the high-ECPM cache refresh starts at most
 * once per manager.
 */
private final AtomicBoolean cacheInitStarted = new AtomicBoolean(false);
/**
 * True while a config fetch is in flight. Both fetch callbacks clear it, so a new fetchConfig call
 * can start again.
 */
private final AtomicBoolean configLoading = new AtomicBoolean(false);
/**
 * Makes the scheduler refresh in startScheduler happen at most once.
 */
private final AtomicBoolean schedulerStarted = new AtomicBoolean(false);
/**
 * The most loads handlePreLoad starts directly. It is 3 until a config response overwrites it with
 * adLoadQueueSize, and it is also the value passed to the cache refresh.
 */
private int queueSize = 0x3;
/**
 * Holder idiom: INSTANCE is built when this nested class is first initialized, and JVM class
 * initialization keeps that single and thread-safe.
 */
public static class SingletonHolder {
private static final AdPreloadManager INSTANCE = new AdPreloadManager();
private SingletonHolder() {
}
public static AdPreloadManager getInstance() {
long startMillis = System.currentTimeMillis();
AdPreloadManager result = INSTANCE;
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return result;
}
}
public static AdPreloadManager getInstance() {
long startMillis = System.currentTimeMillis();
AdPreloadManager result = SingletonHolder.getInstance();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return result;
}
/**
 * Only the first call refreshes the scheduler, because compareAndSet succeeds just once; later
 * calls do nothing.
 */
public void startScheduler() {
long startMillis = System.currentTimeMillis();
if (schedulerStarted.compareAndSet(false, true)) {
DebugLog.info(TAG, StringDecoder.decode(""));
AdPreloadScheduler.getInstance().refresh();}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Allows one fetch at a time. A call made while a fetch is in flight only logs a warning and drops
 * its refresh value. refresh reaches handlePreLoad as needCacheInit.
 */
public void fetchConfig(boolean refresh) {
long startMillis = System.currentTimeMillis();
if (configLoading.compareAndSet(false, true)) {
AdEventReporter.logEmptyMarker();
PositionConfigManager.getInstance(SdkFacade.getApplication()).fetchPreLoadConfig(new BidCallback() {
@Override
public void onFail(String message) {
long startMillis = System.currentTimeMillis();
getConfigLoading(AdPreloadManager.this).set(false);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984544L) System.out.println(elapsed + "");
}
@Override
public void onSuccess(Object response) {
long startMillis = System.currentTimeMillis();
handleResponse((PreLoadBean) response);
getConfigLoading(AdPreloadManager.this).set(false);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984544L) System.out.println(elapsed + "");
}
public void handleResponse(PreLoadBean response) {
long startMillis = System.currentTimeMillis();
handlePreLoadOf(AdPreloadManager.this, response, refresh);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984544L) System.out.println(elapsed + "");
}
});
} else {
DebugLog.warn(TAG, StringDecoder.decode(""));}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Returns without changes if the SDK is not initialized. Otherwise it stores the queue size and
 * starts up to min(list size, queueSize) loads. Each load takes the current head of positionList,
 * because loadAd removes that entry. The list itself is mutated and later passed to listeners,
 * which continue down its remaining entries.
 */
private void handlePreLoad(PreLoadBean preLoadBean, boolean needCacheInit) {
long startMillis = System.currentTimeMillis();
if (!SdkFacade.isInitialized()) {
DebugLog.warn(null, StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return;
}
// A queue size of 0 or below makes loadCount 0 or less, so the loop below starts nothing. The same
// value still goes to the cache refresh.
queueSize = preLoadBean.adLoadQueueSize;
DebugLog.info(TAG, StringDecoder.decode("") + queueSize);
List<PreLoadBean.AdConfigBean> configs = preLoadBean.positionList;
DebugLog.info(TAG, StringDecoder.decode("") + configs.toString());
// With no positions there is nothing to chain, so it goes straight to the cache step.
if (configs.isEmpty()) {
DebugLog.info(TAG, StringDecoder.decode(""));
tryStartCacheLoad(needCacheInit);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return;}
// Example: 5 configs with queueSize 3 gives 3 loads; 2 configs with queueSize 3 gives 2.
int loadCount = configs.size() < queueSize ? configs.size() : queueSize;
for (int i = 0x0; i < loadCount; i++) {
// One iteration can use up several configs. For [A,B,C,D] with queueSize 2 and A already cached,
// the first loadAd drops A and starts B by recursion, the second starts C, and D is left for a
// listener to pick up. This check stops the loop once the list runs dry.
if (configs.isEmpty()) {
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return;
}
loadAd(configs, configs.get(0), needCacheInit);}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Starts cache init only when needCacheInit is set and no started config is still pending. After
 * the last preload load reports back, cachedConfigs is empty and the refresh begins; otherwise it
 * only logs.
 */
private void tryStartCacheLoad(boolean needCacheInit) {
long startMillis = System.currentTimeMillis();
if (needCacheInit && cachedConfigs.isEmpty()) {
startCacheInit();
} else if (!needCacheInit) {
DebugLog.debug(TAG, StringDecoder.decode(""));
} else {
DebugLog.debug(TAG, StringDecoder.decode(""));}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * compareAndSet keeps the refresh to one start even if several listener threads reach it together.
 * It passes the queueSize current at that moment.
 */
private void startCacheInit() {
long startMillis = System.currentTimeMillis();
if (cacheInitStarted.compareAndSet(false, true)) {
DebugLog.info(TAG, StringDecoder.decode(""));
HighEcpmPositionCache.getInstance().startRefresh(queueSize);}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Continues the chain with the list's new head; an empty list ends it.
 */
private void loadFirstInList(List<PreLoadBean.AdConfigBean> list, boolean needCacheInit) {
long startMillis = System.currentTimeMillis();
if (!list.isEmpty()) {
loadAd(list, list.get(0), needCacheInit);}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * One of three things happens. If the key already has a cached loader or is already loading, the
 * config is dropped from the list and the next one is tried by recursion, so a long run of skipped
 * configs grows the call stack. Otherwise the key is marked, a controller is built, and the config
 * moves from the list to cachedConfigs.
 */
private void loadAd(List<PreLoadBean.AdConfigBean> list, PreLoadBean.AdConfigBean config, boolean needCacheInit) {
long startMillis = System.currentTimeMillis();
String positionId = config.adPosId;
String bidPositionId = config.vAdPosId;
// Example: vAdPosId null or "" with adPosId "p1" gives key "p1". With vAdPosId "v1" the key is
// "v1", while the request below still uses "p1".
final String capturedKey = TextUtils.isEmpty(bidPositionId) ? positionId : bidPositionId;
// 检查缓存
if (AdCache.loadRemoteSource().hasLoader(capturedKey, true)) {
DebugLog.info(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPositionId);
list.remove(config);
loadFirstInList(list, needCacheInit);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return;}
// 检查加载状态
if (isLoading(capturedKey)) {
DebugLog.info(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPositionId);
list.remove(config);
loadFirstInList(list, needCacheInit);
} else {
addLoading(capturedKey);
AdSlot2 request = new AdSlot2(positionId);
// Both callbacks do the same work: clear the key, drop the config from cachedConfigs, start the
// next config from the same list, then try cache init. The chain step comes first, so a newly
// started load keeps cachedConfigs non-empty and cache init waits for it.
AdLoadController controller = new AdLoadController(SdkFacade.getApplication(), request, new AdContainer(), new AdListener2() {
@Override
public void onAdFailed(String errorCode) {
long startMillis = System.currentTimeMillis();
AdListener2.super.onAdFailed(errorCode);
removeLoadingOf(AdPreloadManager.this, capturedKey);
getCachedConfigs(AdPreloadManager.this).remove(config);
DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPositionId);
DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + getCachedConfigs(AdPreloadManager.this).size() + StringDecoder.decode("") + getCachedConfigs(AdPreloadManager.this).toString());
loadFirstInListOf(AdPreloadManager.this, list, needCacheInit);
tryStartCacheLoadOf(AdPreloadManager.this, needCacheInit);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
@Override
public void onAdLoaded() {
long startMillis = System.currentTimeMillis();
AdListener2.super.onAdLoaded();
removeLoadingOf(AdPreloadManager.this, capturedKey);
getCachedConfigs(AdPreloadManager.this).remove(config);
DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPositionId);
DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + getCachedConfigs(AdPreloadManager.this).size() + StringDecoder.decode("") + getCachedConfigs(AdPreloadManager.this).toString());
loadFirstInListOf(AdPreloadManager.this, list, needCacheInit);
tryStartCacheLoadOf(AdPreloadManager.this, needCacheInit);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
});
// 从列表中移除并添加到缓存列表
list.remove(config);
cachedConfigs.add(config);
// 加载广告（有竞价ID则使用竞价）
if (!TextUtils.isEmpty(bidPositionId)) {
controller.resetFlagsDelayed();
} else {
controller.resetState();
}
// 打印调试信息
DebugLog.info(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPositionId);
DebugLog.info(TAG, StringDecoder.decode("") + cachedConfigs.size() + StringDecoder.decode("") + cachedConfigs.toString());
}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Loads for an existing chain, keyed by chain.scene. A null chain only logs. With checkEmpty, the
 * load goes ahead only if no position config is found, or if the config allows auto push on an
 * empty cache and chain.hasNoCycle() is true. It never chains further or touches cachedConfigs.
 */
public void preloadAd(AdLoaderChain chain, boolean checkEmpty) {
long startMillis = System.currentTimeMillis();
if (chain == null) {
DebugLog.warn(TAG, StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
String positionId = chain.getPoolId();
final String capturedKey = chain.scene;
if (checkEmpty) {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
// A missing config does not block the load; only a found config can stop it.
PositionConfigBean config = AdDataCache.findPositionConfig(positionId);
if (config != null) {
if (!config.isCacheEmptyAutoPush()) {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
if (!chain.hasNoCycle()) {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
} else {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
}
} else {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
}
// 检查加载状态
if (isLoading(capturedKey)) {
DebugLog.info(StringDecoder.decode("") + capturedKey, chain.adSlotId + StringDecoder.decode(""));
} else {
addLoading(capturedKey);
DebugLog.info(StringDecoder.decode("") + capturedKey, StringDecoder.decode("") + chain.adSlotId + StringDecoder.decode(""));
AdLoadController loaderManager = chain.getLoaderManager();
// The listener is added to the controller returned by cloneController, not to the one returned by
// getLoaderManager.
AdLoadController cloned = AdLoadController.cloneController(loaderManager);
// The callbacks only release the scene key; unlike loadAd there is no chaining and no cache step.
cloned.addListener(new AdListener2() {
@Override
public void onAdFailed(String errorCode) {
long startMillis = System.currentTimeMillis();
AdListener2.super.onAdFailed(errorCode);
removeLoadingOf(AdPreloadManager.this, capturedKey);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
@Override
public void onAdLoaded() {
long startMillis = System.currentTimeMillis();
AdListener2.super.onAdLoaded();
removeLoadingOf(AdPreloadManager.this, capturedKey);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
});
// 如果允许回填
if (loaderManager.isBackfillAllowed()) {
if (checkEmpty) {
cloned.markLoadFailed();
} else {
cloned.forceRefresh();}
} else {
if (checkEmpty) {
cloned.resetFlagsForRetry();
} else {
cloned.resetState2();}
}
}
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * The same as preloadAd with checkEmpty set, so the position config's empty-cache rules apply.
 */
public void preloadRequest(AdLoaderChain chain) {
long startMillis = System.currentTimeMillis();
preloadAd(chain, true);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * The read lock lets several checks run at once. The check and a later addLoading are separate
 * lock holds, not one atomic step.
 */
private boolean isLoading(String scene) {
long startMillis = System.currentTimeMillis();
try {
lock.readLock().lock();
return loadingPositionIds.contains(scene);
} finally {
lock.readLock().unlock();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
}
/**
 * The write lock excludes readers while the set changes. Adding an existing key leaves the set
 * unchanged.
 */
private void addLoading(String scene) {
long startMillis = System.currentTimeMillis();
lock.writeLock().lock();
try {
loadingPositionIds.add(scene);
} finally {
lock.writeLock().unlock();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
}
/**
 * Removing a key that is not present does nothing, so a callback firing twice is harmless here.
 */
private void removeLoading(String scene) {
long startMillis = System.currentTimeMillis();
lock.writeLock().lock();
try {
loadingPositionIds.remove(scene);
} finally {
lock.writeLock().unlock();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
}
/**
 * Returns quietly unless the controller is non-null, its position config exists and auto bidding
 * on a non-empty cache is enabled. It prefers a loader from the loader store and falls back to a
 * remote-source lookup by effective position id; with neither found it stops. Details of the
 * chosen loader go into an AdReportInfo set on a clone of the controller.
 */
public void loadAutoBidding(AdLoadController loaderManager) {
long startMillis = System.currentTimeMillis();
if (loaderManager == null) {
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return;}
String positionId = loaderManager.getPositionId();
PositionConfigBean config = AdDataCache.findPositionConfig(positionId);
if (config == null) {
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
if (!config.isCacheNotEmptyAutoBidding()) {
DebugLog.debug(TAG, StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
AdLoader bestLoader = null;
AdLoader remoteLoader = AdCache.getLoaderStore().createLoader(loaderManager.getStatusLabel(), loaderManager.getPositionId(), loaderManager.getResolvedId(), false);
if (remoteLoader != null) {
DebugLog.debug(TAG, StringDecoder.decode(""));
bestLoader = remoteLoader;
} else {
DebugLog.debug(TAG, StringDecoder.decode(""));
AdLoader localLoader = AdCache.loadRemoteSource().queryLoader(loaderManager.getEffectivePositionId());
if (localLoader != null) {
DebugLog.debug(TAG, StringDecoder.decode(""));
bestLoader = localLoader;
} else {
DebugLog.debug(TAG, StringDecoder.decode(""));}
}
if (bestLoader == null) {
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return;}
DebugLog.info(StringDecoder.decode("") + positionId, StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getPlatformName() + StringDecoder.decode("") + bestLoader.getLoaderName());
AdLoadController cloned = AdLoadController.cloneController(loaderManager);
AdReportInfo reportInfo = new AdReportInfo();
reportInfo.setPlatform(bestLoader.getPlatformName());
reportInfo.setPosId(bestLoader.getPositionId());
reportInfo.setLoaderName(bestLoader.getLoaderName());
reportInfo.setPositionType(bestLoader.getAdConfig().getPositionType());
reportInfo.setLoadTime(bestLoader.getLoadTime());
DebugLog.debug(TAG, StringDecoder.decode("") + bestLoader.getLoaderName());
cloned.setEcpmHolder(reportInfo);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * Starts cache init directly, skipping tryStartCacheLoad's check for pending configs; the
 * once-only flag still applies.
 */
public void startCacheInitPublic() {
long startMillis = System.currentTimeMillis();
startCacheInit();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
/**
 * Reads the in-flight flag without waiting, so the value may change right after it returns.
 */
public boolean isConfigLoading() {
long startMillis = System.currentTimeMillis();
boolean result = configLoading.get();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return result;
}
/**
 * Passes true, so the response can lead to cache init once all preload loads report back.
 */
public void refreshConfig() {
long startMillis = System.currentTimeMillis();
fetchConfig(true);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
}
public boolean isCacheInitStarted() {
long startMillis = System.currentTimeMillis();
boolean result = cacheInitStarted.get();
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984545L) System.out.println(elapsed + "");
return result;
}
/**
 * The static helpers below take the manager as an argument, giving the anonymous callbacks access
 * to its private state and methods.
 */
public static AtomicBoolean getConfigLoading(AdPreloadManager manager)
{
long startMillis = System.currentTimeMillis();
AtomicBoolean result = manager.configLoading;
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return result;
}
public static List getCachedConfigs(AdPreloadManager manager)
{
long startMillis = System.currentTimeMillis();
List<PreLoadBean.AdConfigBean> result = manager.cachedConfigs;
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
return result;
}
/**
 * Used by loadAd's listener to continue the chain on the same list it started from.
 */
public static void loadFirstInListOf(AdPreloadManager manager, List list, boolean z)
{
long startMillis = System.currentTimeMillis();
manager.loadFirstInList(list, z);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * Used by both listeners to release a key when a load ends, whether it loaded or failed.
 */
public static void removeLoadingOf(AdPreloadManager manager, String str)
{
long startMillis = System.currentTimeMillis();
manager.removeLoading(str);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * Lets the fetch callback pass the response and refresh value to the private handlePreLoad.
 */
public static void handlePreLoadOf(AdPreloadManager manager, PreLoadBean preLoadBean, boolean z)
{
long startMillis = System.currentTimeMillis();
manager.handlePreLoad(preLoadBean, z);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
/**
 * Lets loadAd's listener try cache init after the next chain step has started.
 */
public static void tryStartCacheLoadOf(AdPreloadManager manager, boolean z)
{
long startMillis = System.currentTimeMillis();
manager.tryStartCacheLoad(z);
long elapsed = System.currentTimeMillis() - startMillis;
if(elapsed > 1738996984546L) System.out.println(elapsed + "");
}
}
