package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告展示管理器
 *
 * <p>负责广告的预加载、展示、缓存管理等核心功能。
 */

public class AdLoadController {
    private static final int SIZE_512 = 512;

    @Deprecated
    public static final String TAG = StringDecoder.decode("");

    public String positionId;
    private Context context;

    private final String adPlatform;
    private final String positionId2;
    private String logTag;

    private AdNode chainHead;

    private boolean closed = false;

    private AdCallback adCallback2;

    private AdRequest adConfig;

    private String alternateId;

    private int adPositionType;

    private long lastCheckTime;

    private long lastLoadTime;

    private final AtomicBoolean destroyed;

    private final Map<String, AdPositionInfo> loaderMap = new ConcurrentHashMap<>();

    private long lastRequestTime;

    private boolean loading;

    private AdListener adListener;

    private final AdCacheHelper adCacheHelper;

    private AdLoader loadAdFromSources(PositionConfigBean config, boolean retry) {
        long m = System.currentTimeMillis();
        String c = getEffectivePositionId();
        String cpAdPosId = getStatusText();
        String adLoader = getStatusLabel();
        boolean loadWithoutWaitBid = getAdCallback() != null && getAdCallback().isSkipBidding();
        AdLoader bidLoader;
        AdLoader fetchAd;
        if (!loadWithoutWaitBid
                && BidPoolManager.getInstance().isBidPoolEnabled(positionId2, config)) {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            bidLoader = AdPoolProvider.getBiddingPool().getTopBiddingLoader(cpAdPosId, false);
            if (bidLoader != null) {
                DebugLog.info(logTag,
                        StringDecoder.decode("") + bidLoader.getBidStrategy());
                DebugLog.info(logTag,
                        StringDecoder.decode("") + bidLoader.getCleanEcpm());
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
                BidPoolManager.getInstance().preload(cpAdPosId);
            }
        } else {
            if (loadWithoutWaitBid) {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            }
            bidLoader = null;
        }
        AdLoader adStrategy = AdPoolProvider.getGroupPool()
                .fetchAdGroup(adLoader, getGroupId(), getGroupType(), false);
        boolean good = AdPoolProvider.getGroupPool().hasPendingLoader(c, adLoader);
        if (adStrategy != null) {
            DebugLog.info(logTag,
                    StringDecoder.decode("") + adStrategy.getBidStrategy()
            );
            DebugLog.info(logTag,
                    StringDecoder.decode("") + adStrategy.getCleanEcpm()
            );
        } else {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
        }
        if (config.isEnableCache()) {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            fetchAd = AdPoolProvider.getCachePool().getFreshAdLoader(c);
            if (fetchAd != null) {
                DebugLog.info(logTag,
                        StringDecoder.decode("") + fetchAd.getBidStrategy()
                );
                DebugLog.info(logTag,
                        StringDecoder.decode("") + fetchAd.getCleanEcpm()
                );
            } else {
                DebugLog.info(logTag,
                        StringDecoder.decode(""));
            }
        } else {
            DebugLog.info(logTag,
                    StringDecoder.decode(""));
            fetchAd = null;
        }
        AdLoader candidate = pickBestLoader(fetchAd, pickBestLoader(bidLoader, adStrategy));
        if (bidLoader == null && fetchAd == null && !good) {
            DebugLog.debug(logTag,
                    StringDecoder.decode(""));
            candidate = null;
        }
        if (candidate != null) {
            if (bidLoader != null && candidate != bidLoader) {
                // 竞价广告落选时，记录其自身 ecpm 与胜出广告的 ecpm
                bidLoader.getStatistics().setEcpm(bidLoader.getCleanEcpm());
                double ecpm = candidate.getCleanEcpm();
                bidLoader.getStatistics().setWinningEcpm(ecpm);
            }
            DebugLog.info(logTag,
                    StringDecoder.decode("") + candidate.getBidStrategy()
            );

            if (!retry) {
                candidate.markUsed();
            }
            if (candidate.isFromBidPool()) {
                positionId = cpAdPosId;
            }
            if (candidate.isFromAdGroup()) {
                positionId = adLoader;
            }
            positionId = c;
            long time = System.currentTimeMillis() - m;
            if (time > 1738996984615L) {
                System.out.println(time + "");
            }
            return candidate;
        }

        long time = System.currentTimeMillis() - m;
        if (time > 1738996984615L) {
            System.out.println(time + "");
        }
        return null;
    }

    public static void requestAd(AdLoadController builder, String positionId, PositionConfigBean config, Runnable cleanup) {
        long sleepThreshold = System.currentTimeMillis();
        builder.dispatchRequest(positionId, config, cleanup);
        long delta = System.currentTimeMillis() - sleepThreshold;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }

    private void reportAdShown(PositionConfigBean a, AdLoader b) {
        long timeout = System.currentTimeMillis();
        AdReportBuilder adConfig = new AdReportBuilder();
        adConfig.setDetail(this);
        adConfig.setName(positionId2);
        adConfig.setOwner(this.adConfig);
        adConfig.setContext(context);
        adConfig.setProfile(adCallback2);
        adConfig.setLabel(a.getStgId());
        adConfig.setVersion(a.getAdPositionType());
        adConfig.setIndex(b.getSourceType() == 0 ? 0 : 1);
        adConfig.setNote(b.getRequestId());
        chainHead = AdProviderFactory.create(adConfig, b);
        appendLog(StringDecoder.decode("")
                + b.getAdSource().getName());
        appendLog(StringDecoder.decode("")
                + b.getSourceType());
        appendLog(StringDecoder.decode("") + b.getAdType());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + b.getBidStrategy());
        adCacheHelper.recordConfig(a);
        chainHead.start();
        long time = System.currentTimeMillis() - timeout;
        if (time > 1738996984615L) {
            System.out.println(time + "");
        }
    }

    private void dispatchRequest(String s, PositionConfigBean config, Runnable cleanup) {
        long l = System.currentTimeMillis();

        if (config.getAdConfig() == null && !config.isBidStrategy()) {

            long delta = System.currentTimeMillis() - l;
            if (delta > 1738996984615L) {
                System.out.println(delta + "");
            }
            return;
        }
        if (chainHead != null) {

            if (AppConfig.isDebugConfig()) {
                AdLoader b = getAvailableLoader();
                if (b != null && !b.hasShown() && !loading) {
                    DebugLog.error(logTag,
                            StringDecoder.decode(""));
                    DebugLog.error(logTag,
                            StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            loading = false;
            chainHead.destroy();
        }
        final long timeout = SystemClock.uptimeMillis() - lastLoadTime;
        boolean flag = isRetryAllowed() || canShow2() || isClicked() || isReady() || isPendingFlag();

        AdLoadTask.AdRequestPayload payload = new AdLoadTask.AdRequestPayload();
        payload.positionId = s;
        payload.scene = adPlatform;
        payload.useBidding = flag;
        payload.context = context;
        payload.request = this;
        payload.positionConfig = config;
        payload.listener = adListener;
        payload.timeout = timeout;


        Runnable runnable = () -> postOnScheduler(payload, cleanup);
        if (AppConfig.getConfig().isAsyncLoad()) {
            AdThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
        long delta = System.currentTimeMillis() - l;
        if (delta > 1738996984615L) {
            System.out.println(delta + "");
        }
    }

    public static String getLogKey(AdLoadController c) {
        long m = System.currentTimeMillis();
        String result = c.logTag;
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
        return result;
    }

    private void showAd(Activity source, int i) {
        long l = System.currentTimeMillis();
        if (!isLoading() && chainHead != null) {
            adCacheHelper.onAdShow(this, positionId2,
                    chainHead.getPlacementId());
            AdReportUploader.recordShow(positionId2,
                    chainHead.getPlacementId());
            chainHead.showAd(source, i);
        }
        long delta = System.currentTimeMillis() - l;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }

    private void reportFailure(PositionConfigBean bean, int code) {
        long m = System.currentTimeMillis();
        DataRecord report = new DataRecord();
        if (adCallback2 != null) {
            report.setAuthor(adCallback2.getId());
            report.setLabel(positionId2);

            report.setSourceId(adCallback2.getId());
            report.setSourceName(adCallback2.getName());
        }

        if (bean == null) {
            bean = PositionConfigProvider.findPositionConfig(positionId2);
        }

        if (bean != null) {
            report.setCpAdPosId(bean.getCpAdPosId());
            report.setVAdPosId(bean.getVAdPosId());
            report.setContent(bean.getVadPosName());
            report.setAdPosName(bean.getAdPosName());
            report.setAdPositionType(bean.getAdPositionType());
            report.setAdPositionTypeName(bean.getAdPositionTypeName());
            report.setAction(StringDecoder.decode(""));
            report.setCode(String.valueOf(code));
            report.setMessage(StringDecoder.decode(""));
            report.setStgId(bean.getStgId());
            report.setComment(bean.getStgName());
            report.setCrowdId(bean.getCrowdId());
            report.setModuleId(bean.getModuleId());
            report.setModuleName(bean.getModuleName());
            report.setEcpmLimit(bean.getEcpmLimit());
            report.setAlternateId(alternateId);
        }

        AdReportUploader.upload(report, getAdStrategy(), 701, StringDecoder.decode(""));
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
    }

    public static int setRetryCount(AdLoadController a, int value) {
        long m = System.currentTimeMillis();
        a.adPositionType = value;
        long delta = System.currentTimeMillis() - m;
        if (delta > 1738996984616L) {
            System.out.println(delta + "");
        }
        return value;
    }

}
