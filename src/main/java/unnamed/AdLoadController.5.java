package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    private static final AdLogger logger = new AdLogger();

    private static final int SIZE_32 = 1 << 5;
    private static final int SIZE_256 = 1 << 8;
    private static final int FLAG_EXPIRED = 1 << 7;
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_CACHED = 1 << 1;
    private static final int FLAG_CACHED2 = 1 << 2;

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    public static long TIMEOUT_MILLIS = 5000;

    private String alternateId;
    private final String positionId2;
    private AdContainer adContainer;
    private AdProgressListener adCallback;
    private AdListener3 adListener;
    private LoadTracker loadTracker;

    private final AtomicBoolean destroyed;
    private String logTag;
    private final Handler mainHandler;

    private final String adPlatform;
    private final AdSlotController adCacheHelper;
    private Context context;
    private String vAdPosId;
    private String adPositionTypeName;

    private AdLoader currentLoader;
    private AdLoaderChain chainHead;
    private boolean released;
    private boolean loading;
    private int adPositionType;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private final AtomicBoolean destroyed2 = new AtomicBoolean();
    private int stateFlags = 0;

    private boolean preloadEnabled = false;
    private boolean closed;
    private AdLoader currentLoader2 = null;

    private void requestAd(Activity act, int type, PositionConfigBean config) {
        long a = System.currentTimeMillis();
        DebugLog.info(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode(""))
                .append(positionId2).append(StringDecoder.decode(""))
                .append(chainHead != null).append(StringDecoder.decode(""))
                .append(released).append(StringDecoder.decode("")).append(this)
                .toString());

        if (!isLoading() && stateFlags != 0 && config != null) {
            AdLoader cached = getAvailableLoader();

            if (released && cached != null) {
                preloadEnabled = true;
                currentLoader2 = cached;
                loadForActivity(act, type);

                long b = System.currentTimeMillis() - a;
                if (b > 1738996984616L) System.out.println(b + "");

                return;
            } else {
                vAdPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader[] loaders = fetchBestLoaders();
                AdLoader primary = loaders[0];
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + primary);

                if (primary == null || primary.isReady() || isLoaderEcpmBelowLimit(config, primary)) {
                    reportFailure(config, type);

                    if (adListener != null) {
                        AdError2 error = new AdError2();
                        error.setErrorCode(701);
                        error.setMessage(StringDecoder.decode(""));
                        adListener.onAdError(error);
                    }

                    long b = System.currentTimeMillis() - a;
                    if (b > 1738996984616L) System.out.println(b + "");

                    return;
                }

                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + primary.getAdapterName() + StringDecoder.decode("")
                        + primary.getSlotId() + StringDecoder.decode("")
                        + primary.getStatus() + StringDecoder.decode("")
                        + primary.isBidding() + StringDecoder.decode("")
                        + primary.getTimestamp() + StringDecoder.decode("")
                        + primary.getLoaderKey() + StringDecoder.decode("")
                        + primary.getLoaderType() + StringDecoder.decode("")
                        + alternateId);

                if (primary.isBidding()) {
                    primary = primary.createFallbackLoader(act, this, adContainer, alternateId, adListener);

                    if (primary != null && chainHead != null) {
                        primary.attachChain(chainHead);
                    }
                }

                if (primary != null) {
                    adCacheHelper.logRequestTime(this, positionId2, alternateId);
                    preloadEnabled = true;
                    currentLoader2 = primary;
                    String placementId = chainHead != null ? chainHead.getPlacementId() : getAlternateId();
                    AdReporter.reportPair(positionId2, placementId);

                    if (primary.getBidInfo() != null && StringDecoder.decode("").equals(primary.getBidInfo().getSource())) {
                        AdCompetitionHandler.resolve(primary, primary, loaders[1]);
                    }

                    primary.showLoader(act, type, true);
                    AdCacheEntry timer = getOrCreatePositionState(placementId);

                    if (timer != null && timer.isExpired()) {
                        bindAdRequest(config);
                    }

                    long b = System.currentTimeMillis() - a;
                    if (b > 1738996984616L) System.out.println(b + "");

                    return;
                }

                reportFailure(config, type);

                if (adListener != null) {
                    AdError2 error = new AdError2();
                    error.setErrorCode(701);
                    error.setMessage(StringDecoder.decode(""));
                    adListener.onAdError(error);
                }

                long b = System.currentTimeMillis() - a;
                if (b > 1738996984616L) System.out.println(b + "");

                return;
            }
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    private void release() {
        long a = System.currentTimeMillis();

        DebugLog.debug(logTag, this + StringDecoder.decode(""));
        destroyed2.set(true);

        AdListener3 listener = adListener;
        if (listener != null) {
            listener.onAdCleared(null);
        }

        AdLoader loader = getAvailableLoader();
        if (loader != null) {
            if (!AdCacheManager.getInstance().contains(this)) {
                DebugLog.debug(logTag, this + StringDecoder.decode(""));
            } else if (loader.isReady()) {
                DebugLog.debug(logTag, this + StringDecoder.decode("") + loader);
                destroyLoader(loader);
            }
        }

        context = null;
        adContainer = null;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static String getAdPlatform(AdLoadController b) {
        long a = System.currentTimeMillis();
        String s = b.adPlatform;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return s;
    }

    private void cancelTimeout() {
        long a = System.currentTimeMillis();

        mainHandler.removeCallbacksAndMessages(null);
        destroyed.compareAndSet(true, false);
        released = true;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    private void onConfigLoaded() {
        long a = System.currentTimeMillis();

        DebugLog.debug(logTag, StringDecoder.decode(""));

        if (adCallback == null || adCallback.getResult() == null) {
            AdListener3 listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }

            long b = System.currentTimeMillis() - a;
            if (b > 1738996984616L) System.out.println(b + "");

            return;
        }

        String deviceId = AdReporter.getDeviceId();
        getOrCreatePositionState(deviceId).setFinished(SystemClock.uptimeMillis());

        if (adCallback.getResult().isSuccess()) {
            new AdLoadListener(this, deviceId).loadAd(adCallback.getResult());
        } else {
            new AdLoadListener(this, deviceId).onError(-1, adCallback.getResult().errorMsg);
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static void dispatchMessage(AdLoadController b, AdError2 m) {
        long a = System.currentTimeMillis();
        b.scheduleCallback(m);

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");
    }

    private void postOnScheduler(AdLoadHelper.LoadParams params, Runnable runnable) {
        long a = System.currentTimeMillis();

        AdLoadHelper.loadAllAds(params, q -> {
            postAdRunnable(runnable, q);
        });

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static boolean isReleased(AdLoadController b) {
        long a = System.currentTimeMillis();
        boolean r = b.released;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return r;
    }

    public static AdListener3 getAdCallback(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdListener3 l = b.adListener;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return l;
    }

    private void destroyLoader(AdLoader loader) {
        long a = System.currentTimeMillis();

        if (loader == null) {
            long b = System.currentTimeMillis() - a;
            if (b > 1738996984616L) System.out.println(b + "");

            return;
        }

        loader.release();
        loader.destroy();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static AdContainer getLoaderHolder(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdContainer h = b.adContainer;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return h;
    }

    public static boolean setLoading(AdLoadController b, boolean flag) {
        long a = System.currentTimeMillis();
        b.loading = flag;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return flag;
    }

    private void scheduleRelease(AdLoader loader) {
        long a = System.currentTimeMillis();

        adCacheHelper.loadAd(this);

        if (destroyed.get()) {
            scheduleCallback(new AdError2(500, StringDecoder.decode("")));
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    private void postAdRunnable(Runnable runnable, AdLoaderChain chain) {
        long a = System.currentTimeMillis();
        ThreadUtil.post(() -> runWithListener(chain, runnable), false);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static void updateScene(AdLoadController b, String scene) {
        long a = System.currentTimeMillis();
        b.reportChainStatus(scene);

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");
    }

    public static void logEvent(String tag, String msg) {
        long a = System.currentTimeMillis();
        logger.log(tag, msg);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static AdLoaderChain getAdListener(AdLoadController b) {
        long a = System.currentTimeMillis();
        AdLoaderChain c = b.chainHead;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return c;
    }

    private void reportStatus(DataRecord record, AdRecord adRecord) {
        long a = System.currentTimeMillis();

        record.setCookieValue(adRecord.getRecordId());
        if (isRetryAllowed()) {
            record.setBatchSize(3);
        } else if (isInterstitialAllowed2()) {
            record.setBatchSize(4);
        } else if (!isDelayedLoadAllowed() && !isClicked()) {
            record.setBatchSize(0);
        } else if (isInterstitialAllowed()) {
            record.setBatchSize(1);
        } else if (isDirectLoadAllowed()) {
            record.setBatchSize(2);
        } else if (isDelayedLoadAllowed2()) {
            record.setBatchSize(2);
        } else {
            record.setBatchSize(0);
        }

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }

    private void clearStateFlags(int flag) {
        long a = System.currentTimeMillis();
        stateFlags &= ~flag;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }

    private void resetStateFlags2() {
        long a = System.currentTimeMillis();
        stateFlags = 0;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }

    private void runWithListener(AdLoaderChain chain, Runnable runnable) {
        long a = System.currentTimeMillis();

        chainHead = chain;
        runnable.run();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public static String getPlacementId(AdLoadController b) {
        long a = System.currentTimeMillis();
        String s = b.positionId2;

        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1738996984616L) System.out.println(b2 + "");

        return s;
    }

    public void resetState() {
        long a = System.currentTimeMillis();

        resetStateFlags2();
        addFlag(AdLoadController.FLAG_CACHED);
        startLoading();

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");
    }

    public void releaseCurrentLoader() {
        long a = System.currentTimeMillis();
        scheduleRelease(getAvailableLoader());

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984616L) System.out.println(b + "");
    }

    public String getScene() {
        long a = System.currentTimeMillis();
        String t = logTag;

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");

        return t;
    }

    public boolean isClosed() {
        long a = System.currentTimeMillis();
        boolean b0 = hasFlag(AdLoadController.FLAG_EXPIRED);

        long b = System.currentTimeMillis() - a;
        if (b > 1738996984615L) System.out.println(b + "");

        return b0;
    }
}
