package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    private static final int FLAG_BIT_2048 = 2048;
    private static final int FLAG_RETRY_MANUAL = 1024;
    private static final int FLAG_CACHED = 2;
    private static final int FLAG_CLICKED = 8;
    private static final int FLAG_CACHED2 = 4;
    private static final int FLAG_EXPIRED = 32;
    private static final int FLAG_DESTROYED = 128;
    private static final int FLAG_ACTIVE = 1;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder2.decode("");
    public String positionId;
    private String extraInfo;
    private AdLoadCallback adResult;
    private int adPositionType;
    private long recordTime;
    private boolean released;
    private AdLoaderChain chainHead;
    private AdProgressListener adCallback;
    private boolean preloadEnabled;
    private AdLoader currentLoader;
    private StringBuilder logBuilder;
    private long lastRequestTime;
    private AdListener3 adListener;
    private long configTime;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed2 = new AtomicBoolean();
    private int stateFlags = 0;
    private boolean handled = false;
    private Context context;
    private final String positionId2;
    private AdCallbackInfo adCallback2;
    private String logTag;
    private final AdCacheHelper adCacheHelper;
    public volatile boolean adReady;

    public void setHighEcpmConfig(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig,
                                         final long requestTime, final long adShowTime) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            resetStateFlags2();
            this.addFlag(0x40);
            this.highEcpmItem = highEcpmConfig;
            this.configTime = requestTime;
            this.lastRequestTime = adShowTime;
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean isClicked() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.hasFlag(FLAG_EXPIRED);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public String getStatusText() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return String.valueOf(this.adPositionType);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void setAdLoader(AdLoader loader) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.resetStateFlags2();
            this.addFlag(FLAG_CLICKED);
            this.currentLoader = loader;
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void showAd(Activity activity) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.loadInternal(activity, -1, null);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void showAdInternal(final Activity activity, final int requestId) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            if (this.isLoading() || this.stateFlags == 0) {
                return;
            }
            final PositionConfigBean configBean = AdDataCache.findPositionConfig(this.positionId2);
            if (configBean == null) {
                // No cached config yet: request continues once the callback delivers one
                this.adResult = new AdLoadCallback() {
                    @Override
                    public void loadAd(PositionConfigBean cfg) {
                        long localTimestamp = System.currentTimeMillis();
                        long elapsedTime = -1L;
                        try {
                            AdLoadController.dispatchRequestAd(AdLoadController.this, activity, requestId, cfg);
                        } finally {
                            elapsedTime = System.currentTimeMillis() - localTimestamp;
                            if (elapsedTime > 1738996984613L) {
                                System.out.println(elapsedTime+ "");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        long localTimestamp = System.currentTimeMillis();
                        long elapsedTime = -1L;
                        try {
                            if (AdLoadController.getAdCallback(AdLoadController.this) != null) {
                                final AdError2 error = new AdError2();
                                error.setCode(code);
                                error.setMessage(message);
                                AdLoadController.getAdCallback(AdLoadController.this).onAdError(error);
                            }
                        } finally {
                            elapsedTime = System.currentTimeMillis() - localTimestamp;
                            if (elapsedTime > 1738996984613L) {
                                System.out.println(elapsedTime+ "");
                            }
                        }
                    }
                };
                if (this.released) {
                    DebugLog.debug(this.logTag,
                            StringDecoder2.decode("") + this.positionId2);
                    this.adResult.onError(701, StringDecoder2.decode(""));
                }
                else {
                    DebugLog.debug(this.logTag,
                            StringDecoder2.decode("") + this.positionId2);
                }
            }
            else {
                DebugLog.debug(this.logTag,
                        StringDecoder2.decode("") + this.positionId2);
                this.requestAd(activity, requestId, configBean);
            }
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public String getCacheKey() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.positionId;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean isLoading() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.destroyed2.get();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public String formatKey(final String key) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.getOrCreatePositionState(key).toText();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public String appendLog(String text) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            if (!SdkFacade.isDebugConfig()) {
                return EMPTY_TEXT;
            }
            if (this.logBuilder == null) {
                this.logBuilder = new StringBuilder("");
            }
            this.logBuilder.append(text);
            this.logBuilder.append("\n");
            return this.logBuilder.toString();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public AdLoader createLoader(String positionId, String config, int flags) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.getRepository().getLoaderById(positionId, config, flags);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean isRequested() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.preloadEnabled;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void setAdCallback(AdProgressListener listener) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.resetStateFlags2();
            this.adCallback = listener;
            this.addFlag(FLAG_RETRY_MANUAL);
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    @Deprecated
    public void showDebugToast() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            if (SdkFacade.isDebugConfig()) {
                Toast.makeText(this.context, StringDecoder2.decode(""), 0).show();
            }
            this.adCacheHelper.markNotCached((this.adCallback2 != null) ? this.adCallback2.getAdId() : null);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void resetState2() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.resetStateFlags2();
            this.addFlag(0x100);
            this.addFlag(FLAG_CACHED);
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean isReady() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.hasFlag(0x40);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean checkChainValid() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            AdLoaderChain cursor = this.chainHead;
            if (cursor == null) {
                return true;
            }
            while (cursor != null) {
                if (!cursor.isAllLoaded()) {
                    return false;
                }
                cursor = cursor.getChild();
            }
            return true;
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean canShow() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            if (this.chainHead != null) {
                if (this.chainHead.hasAvailable()) {
                    return !this.isLoaderEcpmBelowLimit(null, this.getAvailableLoader());
                }
                return false;
            }
            else {
                return false;
            }
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984616L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public boolean isPendingFlag() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return this.hasFlag(FLAG_RETRY_MANUAL);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public String getStatusLabel() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            return String.valueOf(this.adPositionType);
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void clearDismissed() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.resetStateFlags2();
            this.addFlag(0x100);
            this.addFlag(FLAG_EXPIRED);
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void markLoadFailed() {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.resetStateFlags2();
            this.addFlag(0x200);
            this.addFlag(FLAG_EXPIRED);
            this.notifyStateChanged();
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }

    public void registerAdListener(AdListener2 listener2) {
        long localTimestamp = System.currentTimeMillis();
        long elapsedTime = -1L;
        try {
            this.adListener = new AdListener3(listener2, listeners) {
                private void notifyLoaderReady() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdLoadController.getEventDispatcher(AdLoadController.this).
                                onLoaderReady(AdLoadController.this, AdLoadController.this.getAvailableLoader());
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdLoadController.setLoading(AdLoadController.this, true);
                        super.onAdClosed();
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdFailed(String err) {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        DebugLog.debug(AdLoadController.getLogKey(AdLoadController.this), AdLoadController.
                                this + StringDecoder2.decode(""));
                        if (AdLoadController.this.isInitialLoadAllowed()) {
                            AdEventReporter.logPositionEvent(AdLoadController.getPlacementId(AdLoadController.this), err);
                        }
                        AdLoadController.clearLoadingState(AdLoadController.this);
                        if (StringDecoder2.decode("")
                                .equals(err)) {
                            AdLoadController.this.adReady = true;
                        }
                        super.onAdFailed(err);
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        final AdLoader activeLoader = AdLoadController.this.getAvailableLoader();
                        AdLoadCoordinator.onLoaderResult(AdLoadController.this, activeLoader);
                        DebugLog.debug(AdLoadController.getLogKey(AdLoadController.this), AdLoadController.
                                this + StringDecoder2.decode("")
                                + ((activeLoader != null) ? activeLoader.getLoaderId() : -1));
                        if (AdLoadController.this.isLoaderEcpmBelowLimit(null, activeLoader)) {
                            this.onAdFailed(StringDecoder2.decode(""));
                        }
                        else {
                            if (AdLoadController.this.isInitialLoadAllowed()) {
                                AdEventReporter.logLoaderEvent(AdLoadController.getPlacementId(AdLoadController.this), AdLoadController.this.getAvailableLoader());
                            }
                            AdLoadController.clearLoadingState(AdLoadController.this);
                            super.onAdLoaded();
                            if (AdLoadController.this.isLoading()) {
                                if (activeLoader != null) {
                                    if (!activeLoader.isInvalid()) {
                                        if (!activeLoader.isFailed()) {
                                            if (activeLoader.getEcpm() != 0) {
                                                if (AdLoadController.this.isReady()) {
                                                    AdCache.getLocalCache().cacheLoader(AdLoadController.this.positionId, activeLoader);
                                                }
                                                else {
                                                    AdCache.getRemoteCache().saveLoader(AdLoadController.this.positionId, activeLoader);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdEventReporter.logTagged(AdLoadController.getPlacementId(AdLoadController.this));
                        ThreadUtil.post(() -> notifyLoaderReady());
                        super.onAdShown();
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }

                @Override
                public void onAdError(AdError2 error) {
                    long localTimestamp = System.currentTimeMillis();
                    long elapsedTime = -1L;
                    try {
                        AdEventReporter.logWithMetadata(AdLoadController.getPlacementId(AdLoadController.this), error);
                        AdLoadController.dispatchMessage(AdLoadController.this, error);
                        super.onAdError(error);
                    } finally {
                        elapsedTime = System.currentTimeMillis() - localTimestamp;
                        if (elapsedTime > 1738996984613L) {
                            System.out.println(elapsedTime+ "");
                        }
                    }
                }
            };
        } finally {
            elapsedTime = System.currentTimeMillis() - localTimestamp;
            if (elapsedTime > 1738996984615L) {
                System.out.println(elapsedTime+ "");
            }
        }
    }
}
