/*
 * Holds the state of one platform ad in a position's loader chain and drives its load and show
 * through hooks that adapters override. The constructor copies its inputs into several alias
 * fields and derives the platform ids, app id, type and price from the config item. A load goes
 * from load to resetBidState, then to requestBid or resetState, then to loadAd. The result comes
 * back through onLoadSucceeded (reached via the proxy listener's onAdLoaded) or through
 * onLoadFailed, and each tells the chain attached at that moment. setPositionConfig decides the
 * bidding state, and cloneWith makes a copy for another request, outside any chain.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AdChain;
import unnamed.AdContainer;
import unnamed.AdDataCache;
import unnamed.AdDisplay;
import unnamed.ShowCountStore;
import unnamed.AdListener2;
import unnamed.AdLoadController;
import unnamed.AdLoaderChain;
import unnamed.AdRequestParams;
import unnamed.AdShowController;
import unnamed.AdSlot2;
import unnamed.AdSplashLoader;
import unnamed.CachedAdManager;
import unnamed.DataRecord;
import unnamed.RemoteAdInfoFactory;
import unnamed.SdkFacade;
import unnamed.WaterfallAdManager;

/**
 * One ad of one platform for one ad position: holds what it was made from (the platform source, the position's
 * config item, the listener and container), its load/show state and price, its place in the loader chain, and its
 * statistics record. Platform adapters extend it and fill in the hooks (load, show, bid, raw ad data).
 */
public abstract class AdLoader implements Cloneable {
    public static final String TAG = "AdLoader";
    public static final String LOG_TAG = TAG;
    /** How long a loaded ad stays showable. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    /** Bid state of a loader that takes part in bidding (read as {@code state} / {@code bidStatus}). */
    private static final int STATE_BIDDING = 5;

    // ---- what the loader is made from ----
    public Context context;
    /**
     * context and mContext are set together here and in cloneWith; show and displayAd read
     * context.
     */
    public Context mContext;
    /**
     * Null when the context is null; application is set only when the application context is
     * itself an Application.
     */
    public Context appContext;
    public Application application;
    /**
     * A shallow clone keeps this reference, so copies made by cloneWith share the request params.
     */
    public final AdRequestParams requestInfo;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public PositionConfigBean positionConfig;
    public AdListener2 adListener;
    /**
     * setListener puts the same proxy, not the listener passed in, into all five listener fields.
     */
    public AdListener2 listener;
    public AdListener2 loadListener;
    public AdListener2 callback;
    public AdListener2 callbackRef;
    public AdContainer container;
    /**
     * Every container field gets the same object, here and in cloneWith.
     */
    public AdContainer adContainer;
    public AdContainer adViewHolder;
    public AdContainer viewHolder;
    public AdContainer adCallback;

    // ---- position id (the app's) and the log tags made from it ----
    public String positionId;
    /**
     * Unset until setCacheKey is called; until then getCacheKey falls back to positionId.
     */
    private String cacheKey;
    /**
     * The log tags below are fixed at construction, so unlike positionId they keep the
     * constructor's id after setPositionId, setController or cloneWith.
     */
    public final String logTag;
    public final String logLabel;
    public final String logKey;
    public final String tag;
    public final String adTag;
    public final String eventTag;
    public final String sourceTag;
    public final String positionName;
    public final String key;
    public final String positionKey;
    public final String adSlotId;

    // ---- the platform's ids for this ad ----
    public final String codeId;
    /**
     * These ids all hold the config item's ad id, and they are null when no config item is given.
     */
    public final String posId;
    public final String placementId;
    public final String placementKey;
    public final String slotCodeId;
    public final String sourcePositionId;
    public final String adPositionId;
    public final String adCode;
    public final String adId;
    public final String unitId;
    public final String slotId;
    public final String adSourceId;
    /** The platform ad id under the name the loader chain logs it by. */
    public final String platformAdId;
    public final String sourceName;
    /**
     * Found in the source-id configs by the upper-cased platform name; null when the platform or
     * its entry is missing.
     */
    public final String appId;
    public final String sdkVersion;
    public final String toastPrefix;
    public final String toastText;
    /**
     * storeBidToken writes the same token to bidToken, extraId and biddingId.
     */
    public String bidToken;
    public String extraId;
    public String biddingId;
    public final String primeRit;
    /**
     * Equals loadCount after each load call, so it is 1 on the first load.
     */
    public int adloadSeq;
    public String adFormat;

    // ---- statistics record ----
    public final DataRecord BidStore;
    /**
     * All four record names point at the one DataRecord made in the constructor, and a clone
     * shares it too.
     */
    public final DataRecord bidStore;
    public final DataRecord extValues;
    public final DataRecord dataProvider;

    // ---- loaded ad ----
    public AdDisplay adDisplay;
    /**
     * getAdData returns the first non-null of these four, in this order, so an adapter may fill
     * any one of them.
     */
    public AdDisplay presenter;
    public AdDisplay wrappedAd;
    public AdDisplay response;

    // ---- state ----
    public boolean attached;
    public boolean belowFloor;
    public boolean ignorable;
    public boolean loadStarted;
    public boolean loadSucceeded;
    public boolean loading;
    public boolean loaded;
    /**
     * ready turns true when a load ends either way, while valid tells whether it succeeded;
     * getReadyLoader, isReady and isExpired rely on valid.
     */
    public boolean ready;
    public boolean valid;
    public boolean finished;
    public boolean reported;
    public boolean adReady;
    public boolean hasShown;
    public boolean pendingFlag;
    public int showState;
    /**
     * updateBidState keeps bidStatus equal to state, but setState changes state alone.
     */
    public int bidStatus;
    public int state;
    public int soundSetting;
    public int soundEnableMode;
    public int videoSoundMode;
    public int muteMode;
    public int adType;
    public int priority;
    public int rank;
    /**
     * getPrice uses price, the config item's ecpm, for as long as this is null.
     */
    public Double ecpm;
    public Double bidPrice;
    public double price;
    public String lossUrl;
    public String extraParam;
    /**
     * cloneWith gives the copy its own timer, so its start time can change apart from this
     * loader's.
     */
    public LoadTimer loadTimer = new LoadTimer();

    /**
     * A bit set written by addFlag and setFlags and tested by hasFlag.
     */
    private int flags;
    private int status;
    private int mode;
    private int index;
    private int fillMode;
    /**
     * A value of 0 or less turns isOvertime off.
     */
    private long timeout;
    /**
     * Wall-clock time of the last successful load; it is 0 until then, and isExpired treats 0 as
     * not expired.
     */
    private long loadTime;
    private int loadCount;
    /**
     * Counts shows by this loader object and is cleared by reset; getRemainingCount subtracts it
     * from the show limit.
     */
    private int showCount;
    private boolean cached;
    private boolean used;
    private boolean shown;
    private boolean showing;
    private boolean released;
    private boolean cancelled;
    private boolean pending;
    private boolean reserved;
    /**
     * enabled and usable start true; isActive needs both, and a disabled loader fails at once in
     * load.
     */
    private boolean enabled = true;
    private boolean usable = true;
    /**
     * When true, markShown also raises the persistent show count under the config item's record
     * key.
     */
    private boolean showCounted;
    private boolean reloadRequired;
    private AdLoadController controller;
    private AdLoaderChain chain;
    private Object owner;
    /**
     * Chain links; cloneWith clears both so that a copy starts outside any chain.
     */
    private AdLoader next;
    private AdLoader prev;

    /**
     * No argument has to be non-null: a missing context, request params or config item leaves the
     * fields derived from it null or zero.
     */
    public AdLoader(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem config,
                    AdListener2 listener, AdContainer container, String positionId) {
        this.context = context;
        this.mContext = context;
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.application = appContext instanceof Application ? (Application) appContext : null;
        this.requestInfo = requestParams;
        this.positionConfigItem = config;
        // The proxy reads chain when a load succeeds, not now, so it still reaches a chain
        // attached later.
        setListener(listener);
        this.container = container;
        this.adContainer = container;
        this.adViewHolder = container;
        this.viewHolder = container;
        this.adCallback = container;

        this.positionId = positionId;
        this.logTag = positionId;
        this.logLabel = positionId;
        this.logKey = positionId;
        this.tag = positionId;
        this.adTag = positionId;
        this.eventTag = positionId;
        this.sourceTag = positionId;
        this.positionName = positionId;
        this.key = positionId;
        this.positionKey = positionId;
        this.adSlotId = positionId;

        String platformAdId = config != null ? config.getAdId() : null;
        this.codeId = platformAdId;
        this.posId = platformAdId;
        this.placementId = platformAdId;
        this.placementKey = platformAdId;
        this.slotCodeId = platformAdId;
        this.sourcePositionId = platformAdId;
        this.adPositionId = platformAdId;
        this.adCode = platformAdId;
        this.adId = platformAdId;
        this.unitId = platformAdId;
        this.slotId = platformAdId;
        this.primeRit = platformAdId;
        String platform = config != null ? config.getAdPlatform() : null;
        this.adSourceId = platform;
        this.platformAdId = platformAdId;
        this.sourceName = platform;
        this.toastPrefix = platform;
        this.toastText = platform;
        // The lookup key is the upper-cased platform name, using the default locale; for example,
        // gdt looks up GDT.
        AdSourceIDConfig sourceConfig = platform != null ? AdDataCache.getAdSourceIdConfigs().get(platform.toUpperCase()) : null;
        this.appId = sourceConfig != null ? sourceConfig.appId : null;
        this.sdkVersion = requestParams != null ? String.valueOf(requestParams.getSdkVersionCode()) : null;
        // adType and price are copied once; later calls to setAdType and setEcpm change only the
        // loader's own values.
        this.adType = config != null ? config.getAdPositionType() : 0;
        this.price = config != null ? config.getEcpmPrice() : 0;

        DataRecord record = new DataRecord();
        this.BidStore = record;
        this.bidStore = record;
        this.extValues = record;
        this.dataProvider = record;
    }

    /** Start of a load, the time it started, and whether the load timer should fire. */
    public static class LoadTimer {
        /**
         * Uptime in milliseconds; 0 means the timer never started, which isOvertime treats as not
         * running.
         */
        private long startTime;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }
    }

    // =====================================================================================
    // construction follow-ups (set by whoever creates the loader)
    // =====================================================================================

    /** Sets the listener the adapter reports to; the loader hears its load result on the way through. */
    public void setListener(AdListener2 listener) {
        // Each call builds a new proxy, and an earlier proxy still forwards to its own listener.
        AdListener2 watched = watch(listener);
        this.adListener = watched;
        this.listener = watched;
        this.loadListener = watched;
        this.callback = watched;
        this.callbackRef = watched;
    }

    /**
     * A listener standing for the given one (with all its interfaces): each call goes on to it, and a loaded ad
     * first marks this loader loaded and tells its chain.
     */
    private AdListener2 watch(AdListener2 outer) {
        // The proxy implements AdListener2 plus every interface of the listener's class, its
        // superclasses and their superinterfaces, so callers can still cast it to those. The set
        // drops repeats, which Proxy would otherwise reject.
        Set<Class<?>> types = new LinkedHashSet<>();
        types.add(AdListener2.class);
        for (Class<?> c = outer != null ? outer.getClass() : null; c != null; c = c.getSuperclass()) {
            collectInterfaces(c, types);
        }
        InvocationHandler handler = (proxy, method, args) -> {
            // From Object, Proxy routes only equals, hashCode and toString here; they are answered
            // on the proxy itself, with equality and hash by identity and toString as a
            // description.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "AdLoader listener of " + outer;
                }
            }
            // Runs before the outer listener hears the call, so that listener already sees this
            // loader valid and the chain told. It matches any method named onAdLoaded, on any
            // proxied interface.
            if ("onAdLoaded".equals(method.getName())) {
                onLoadSucceeded();
            }
            // With no listener, a primitive return gets its zero value, because returning null for
            // a primitive makes the proxy throw NullPointerException.
            if (outer == null) {
                return defaultValue(method.getReturnType());
            }
            try {
                return method.invoke(outer, args);
            } catch (InvocationTargetException e) {
                // Rethrows the listener's own exception instead of the reflection wrapper.
                throw e.getCause();
            }
        };
        // The listener's extra interfaces must be visible from AdListener2's class loader, or
        // proxy creation fails with IllegalArgumentException.
        return (AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(), types.toArray(new Class<?>[0]), handler);
    }

    private static void collectInterfaces(Class<?> c, Set<Class<?>> out) {
        // Walks superinterfaces depth-first; add returns false for an interface already collected,
        // which stops repeat visits in diamond hierarchies.
        for (Class<?> i : c.getInterfaces()) {
            if (out.add(i)) {
                collectInterfaces(i, out);
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        // Covers every primitive return type; any other type, including void and boxed types, gets
        // null.
        if (type == int.class || type == short.class || type == byte.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == char.class) return '\0';
        return null;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Also replaces positionId; getSceneKey then prefers the controller's cache key over it.
     */
    public void setController(AdLoadController controller, String positionId) {
        this.controller = controller;
        this.positionId = positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /** The position's config; it tells whether this loader's item is one of the position's bidding items. */
    public void setPositionConfig(PositionConfigBean positionConfig) {
        // Bid state depends on this config, so it is recomputed here and again at every load.
        this.positionConfig = positionConfig;
        updateBidState();
    }

    private void updateBidState() {
        // Example: a bidding adapter whose config item is in the bid list, with the loader
        // enabled, gets 5; every other case gets 0.
        state = isBidding() ? STATE_BIDDING : 0;
        bidStatus = state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    // =====================================================================================
    // identity
    // =====================================================================================

    public String getPositionId() {
        return positionId;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getPlacementId() {
        return positionId;
    }

    public String getPlacement() {
        return positionId;
    }

    public String getSlotKey() {
        return positionId;
    }

    public String getBatchId() {
        return positionId;
    }

    public String getCacheKey() {
        // A key set through setCacheKey wins; with none, the position id is used, which
        // setController may have changed.
        return cacheKey != null ? cacheKey : positionId;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getSceneKey() {
        return controller != null ? controller.getCacheKey() : positionId;
    }

    public String getVAdPosId() {
        // Null until setPositionConfig supplies a config.
        return positionConfig != null ? positionConfig.getVAdPosId() : null;
    }

    public String getAlternateId() {
        return getVAdPosId();
    }

    /** The container of this ad's session (the loader a refill is made from hands it on). */
    public AdContainer getAdSessionId() {
        return container;
    }

    public String getSessionId() {
        // Read from AdDataCache at each call rather than kept on the loader, so copies see the
        // current session.
        return AdDataCache.getSessionId();
    }

    public String getRequestKey() {
        // Example: position 1001 and ad id 945 give 1001_945; a null ad id appears as the text
        // null.
        return positionId + '_' + adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getCodeId() {
        return adId;
    }

    public String getId() {
        return adId;
    }

    public String getKey() {
        return adId;
    }

    public String getEchoId() {
        return adId;
    }

    public String getLoaderId() {
        return adId;
    }

    public String getName() {
        return sourceName;
    }

    public String getAdName() {
        // Null without a config item.
        return positionConfigItem != null ? positionConfigItem.getAdName() : null;
    }

    public String getLoaderName() {
        return sourceName;
    }

    public String getAdapterName() {
        return sourceName;
    }

    public String getDisplayName() {
        return sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPlatformName() {
        return sourceName;
    }

    public String getFallbackName() {
        return sourceName;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getSlotId() {
        return adId;
    }

    public String getRequestId() {
        return getRequestKey();
    }

    public String getPlacementName() {
        return getAdName();
    }

    public String getLoaderType() {
        return getSourceTypeName();
    }

    public String getLoaderInfo() {
        return getDescription();
    }

    public String getDescription() {
        // Example: source gdt and ad id 945 give gdt:945.
        return sourceName + ':' + adId;
    }

    public String getTag() {
        return logTag;
    }

    public String getType() {
        return getSourceTypeName();
    }

    public String getSourceTypeName() {
        return positionConfigItem != null ? positionConfigItem.getAdTypeName() : null;
    }

    public int getSourceId() {
        return adType;
    }

    public int getAdType() {
        return adType;
    }

    public int getPosition() {
        return adType;
    }

    public int getPositionType() {
        return adType;
    }

    public int getAdPosType() {
        return adType;
    }

    public String getUserId() {
        return SdkFacade.getUserId();
    }

    public String getSlotName() {
        return getAdName();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /** The ad source type of this loader; each adapter names its own. */
    public AdSourceType getAdSourceType() {
        // Null here, so code that switches on the source type must handle a loader whose adapter
        // names none.
        return null;
    }

    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    // =====================================================================================
    // what the loader belongs to
    // =====================================================================================

    public AdRequestParams getAdSource() {
        return requestInfo;
    }

    public AdRequestParams getSource() {
        return requestInfo;
    }

    public AdRequestParams getSourceConfig() {
        return requestInfo;
    }

    public AdRequestParams getSourceInfo() {
        return requestInfo;
    }

    public AdRequestParams getAdapter() {
        return requestInfo;
    }

    public AdRequestParams getLoadTaskPlatform() {
        return requestInfo;
    }

    public AdRequestParams getBidInfo() {
        return requestInfo;
    }

    public AdRequestParams getBidResult() {
        return requestInfo;
    }

    public AdRequestParams getVideoAdKeyPlaceholder() {
        return requestInfo;
    }

    public AdRequestParams getRequestParams() {
        return requestInfo;
    }

    public AdRequestParams getAdRequest() {
        return requestInfo;
    }

    public PositionConfigBean.PositionConfigItem getConfig() {
        return positionConfigItem;
    }

    public PositionConfigBean.PositionConfigItem getAdConfig() {
        return positionConfigItem;
    }

    public PositionConfigBean.PositionConfigItem getSettings() {
        return positionConfigItem;
    }

    public PositionConfigBean.PositionConfigItem getPriceInfo() {
        return positionConfigItem;
    }

    public AdContainer getContainerHolder() {
        return container;
    }

    public AdListener2 getCallbackObject() {
        return adListener;
    }

    public AdSlot2 getAdSlot() {
        // Makes a new slot on every call.
        return new AdSlot2(positionId);
    }

    public AdLoadController getController() {
        return controller;
    }

    public AdLoadController getLoadController() {
        return controller;
    }

    public AdLoadController getLoadTask() {
        return controller;
    }

    public AdLoadController getFilter() {
        return controller;
    }

    public AdLoadController getTask() {
        return controller;
    }

    public AdLoaderChain getChain() {
        return chain;
    }

    public void setChain(AdLoaderChain chain) {
        this.chain = chain;
    }

    public void attachChain(AdLoaderChain chain) {
        this.chain = chain;
    }

    public void attachTo(AdLoaderChain chain) {
        this.chain = chain;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(AdSplashLoader owner) {
        // The four owner setters store different types in one untyped field; getOwner returns the
        // last one set.
        this.owner = owner;
    }

    public void attach(AdShowController owner) {
        this.owner = owner;
    }

    public void bindManager(WaterfallAdManager owner) {
        this.owner = owner;
    }

    public void bindTo(CachedAdManager owner) {
        this.owner = owner;
    }

    // =====================================================================================
    // statistics record
    // =====================================================================================

    public DataRecord getRecord() {
        return BidStore;
    }

    public DataRecord getRecordData() {
        return BidStore;
    }

    public DataRecord getTrace() {
        return BidStore;
    }

    public DataRecord getStat() {
        return BidStore;
    }

    public DataRecord getReportRecord() {
        return BidStore;
    }

    public DataRecord getSourceKey() {
        return BidStore;
    }

    public DataRecord getDataRecord() {
        return BidStore;
    }

    public DataRecord getStatistics() {
        return BidStore;
    }

    public DataRecord getStats() {
        return BidStore;
    }

    /** Writes a bidding layer's price info into the given record, or into this loader's own when none is given. */
    public void bindInfo(RemoteAdInfoFactory.RemoteAdInfo info, DataRecord record) {
        // A null record falls back to this loader's own record; info is read directly, so it must
        // not be null.
        DataRecord target = record != null ? record : BidStore;
        target.setAddress(info.address);
        target.setTag(info.tag);
        target.setVolume(info.volume);
        target.setWeight(info.weight);
        target.setArchiveName(info.archiveName);
    }

    // =====================================================================================
    // chain links
    // =====================================================================================

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /** The chain's names for: the next loader, whether this one can be shown, its name and its price. */
    public AdLoader nextLoader() {
        return next;
    }

    public boolean isShowable() {
        return isReadyToShow();
    }

    public String loaderName() {
        return sourceName;
    }

    public double loaderPrice() {
        return getPrice();
    }

    public AdLoader getChildLoader() {
        return next;
    }

    /** The loader a cache pool keeps for this one (AdCache.addLoader): this loader itself, as removeLoader finds it. */
    public AdLoader getNextLoader() {
        return this;
    }

    public AdLoader getSecondaryLoader() {
        return next;
    }

    /** The first loader from here on down the chain that has a valid, unexpired ad. */
    public AdLoader getReadyLoader() {
        // Starts at this loader and follows next links; an expired ad is skipped even though valid
        // stays true. Example: this loader failed, the next is valid but was loaded 40 minutes
        // ago, and the one after is valid and fresh, so the third is returned.
        for (AdLoader l = this; l != null; l = l.next) {
            if (l.valid && !l.isExpired()) {
                return l;
            }
        }
        return null;
    }

    public AdLoader findNextShowable() {
        // Starts at the next loader rather than at this one.
        return next != null ? next.getReadyLoader() : null;
    }

    public AdLoader getNextCandidate() {
        return getReadyLoader();
    }

    public AdLoader pickResultLoader() {
        return getReadyLoader();
    }

    public AdLoader getCacheLoader() {
        return this;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPriority() {
        return priority;
    }

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return rank;
    }

    public int getWeight() {
        return index;
    }

    public int getBidLevel() {
        return isBidding() ? 1 : 0;
    }

    // =====================================================================================
    // flags and status codes
    // =====================================================================================

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        // Example: flags 5 and mask 6 share bit 4, so the result is true; mask 2 gives false.
        return (flags & flag) != 0;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public void setConsumed(boolean consumed) {
        this.used = consumed;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void markCached() {
        cached = true;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isFromCache() {
        return cached;
    }

    public boolean isPreloaded() {
        return cached;
    }

    public boolean isBackup() {
        // Both read the flag set through setReserved, so isBackup and isPrimary always give
        // opposite answers.
        return reserved;
    }

    public boolean isPrimary() {
        return !reserved;
    }

    public boolean isCacheDisabled() {
        // False when no position config is set.
        return positionConfig != null && !positionConfig.isEnableCache();
    }

    public void markUsed() {
        used = true;
    }

    public boolean isUsed() {
        return used;
    }

    public void setShowCounted(boolean showCounted) {
        this.showCounted = showCounted;
    }

    public boolean isSingleUse() {
        return !showCounted;
    }

    public void markShown() {
        shown = true;
        showCount++;
        // The persistent count needs both showCounted and a config item, while showCount above
        // rises either way.
        if (showCounted && positionConfigItem != null) {
            ShowCountStore.getInstance().increment(positionConfigItem.getRecordShowCountKey());
        }
    }

    public boolean isShown() {
        return shown;
    }

    public boolean hasShown() {
        return shown;
    }

    /** Can be shown again for another request. */
    public boolean isReusable() {
        // Needs at least two shows left. Example: with a limit of 3 and one show so far, 2 are
        // left, so the ad is reusable; after two shows 1 is left, so it is not.
        return getRemainingCount() > 1;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isBusy() {
        return loading || showing;
    }

    public void markPending() {
        pending = true;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isPaused() {
        return !enabled;
    }

    public boolean isDelayed() {
        return pending;
    }

    public void reload() {
        reloadRequired = true;
    }

    public boolean isReloadRequired() {
        return reloadRequired;
    }

    public boolean isForceLoad() {
        return reloadRequired;
    }

    public int getCacheType() {
        return cached ? 1 : 0;
    }

    public int getAttempts() {
        return loadCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getAttemptsLabel() {
        // Example: position 1001 after the third load gives 1001#3.
        return positionId + '#' + loadCount;
    }

    /** How many more times this ad can be shown (0: used up). */
    public int getRemainingCount() {
        // A missing or non-positive max show count means a limit of 1. Math.max keeps the result
        // at 0 when shows exceed the limit; for example, a limit of 1 and 3 shows gives 0.
        Integer max = positionConfigItem != null ? positionConfigItem.getMaxShowCount() : null;
        int limit = max != null && max > 0 ? max : 1;
        return Math.max(0, limit - showCount);
    }

    public boolean needsRetry() {
        // True only for a load that ended without an ad and was not cancelled.
        return finished && !valid && !cancelled;
    }

    // =====================================================================================
    // price
    // =====================================================================================

    /** Price of this ad: the bid price once there is one, else the config ecpm. */
    public double getPrice() {
        // Example: a config ecpm of 12.5 and no bid give 12.5; after setBidPrice(20) the price is
        // 20, and updatePrice(null) returns it to 12.5.
        return ecpm != null ? ecpm : price;
    }

    public double getEcpm() {
        return getPrice();
    }

    public double getBidPrice() {
        return getPrice();
    }

    public double getRawPrice() {
        return getPrice();
    }

    public double getPriceValue() {
        return getPrice();
    }

    public double getCleanEcpm() {
        return getPrice();
    }

    public int getBidStrategy() {
        // 0 when no config is set.
        return positionConfig != null ? positionConfig.getBidStrategyType() : 0;
    }

    /** Whether this loader's item is one of the position's bidding items (or of its waterfall group). */
    public boolean isFromBidPool() {
        return isBidding();
    }

    public boolean isFromAdGroup() {
        List<PositionConfigBean.PositionConfigItem> items = positionConfig != null ? positionConfig.getAdConfig() : null;
        // contains compares with the item's equals; the result is false without a config or an ad
        // list.
        return items != null && items.contains(positionConfigItem);
    }

    public int getLoadMode() {
        // 1 while isBidding holds, else 0; getBidLevel reads the same way.
        return isBidding() ? 1 : 0;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void updatePrice(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void applyPrice(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setBidPrice(double price) {
        // Keeps the bid itself in bidPrice and makes it the price that getPrice reports.
        this.bidPrice = price;
        this.ecpm = price;
    }

    public void reportPrice(Double price) {
        this.ecpm = price;
    }

    public void setFinalEcpm(double finalEcpm) {
        this.ecpm = finalEcpm;
    }

    public boolean isPriceValid() {
        // Zero or negative prices count as invalid.
        return getPrice() > 0;
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    // =====================================================================================
    // bidding
    // =====================================================================================

    /** Whether the adapter takes part in bidding at all. */
    public boolean supportsBidding() {
        return false;
    }

    /** Whether the adapter bids through the server (S2S). */
    public boolean isSupported() {
        return false;
    }

    public boolean canBid() {
        return false;
    }

    public boolean isBiddingMode() {
        return false;
    }

    public boolean isBiddingSupported() {
        // Each of the four hooks returns false here, so the base class does not bid unless an
        // adapter overrides one.
        return supportsBidding() || isSupported() || canBid() || isBiddingMode();
    }

    public boolean isBidding() {
        List<PositionConfigBean.PositionConfigItem> bidItems = positionConfig != null ? positionConfig.getBidConfigs() : null;
        // All four conditions must hold: the loader is enabled, an adapter hook says it bids, a
        // config with bid items is set, and this loader's item is among them by equals.
        return enabled && isBiddingSupported() && bidItems != null && bidItems.contains(positionConfigItem);
    }

    public boolean isServerBidding() {
        return isSupported();
    }

    public boolean isBiddingAvailable() {
        return isBidding();
    }

    public boolean isReportEnabled() {
        return isBidding();
    }

    /** Ask for a price before loading; adapters that bid through a server override it. */
    public void requestBid() {
        // The base version skips the bid and loads at once.
        resetState();
    }

    /** Start of a load: bid first where the adapter bids through a server, else load the ad. */
    public void resetBidState() {
        if (isServerBidding()) {
            // Server bidders ask for a price first; every other loader goes straight to resetState
            // and the platform load.
            requestBid();
        } else {
            resetState();
        }
    }

    /** The price is in: the bid part of the load is done. */
    public void resetBidding() {
        // Marks the bid step done without touching valid, which load left false, so the chain is
        // told while getReadyLoader still skips this loader.
        loaded = true;
        loading = false;
        AdLoaderChain c = chain;
        if (c != null) {
            c.postStartLoader(this);
        }
    }

    /** Hook run when a bid price has been set. */
    public void prepareBid() {
    }

    /** Start loading the ad itself after the bid. */
    public void startBid() {
        // Clears valid and attached so that a previous result is not taken for this load.
        loading = true;
        valid = false;
        attached = false;
    }

    /** The token of a won bid, which the platform's ad request carries. */
    public void storeBidToken(String token) {
        this.bidToken = token;
        this.extraId = token;
        this.biddingId = token;
    }

    /** Tells this loader which loader won the bidding (itself or another). */
    public void setTarget(AdLoader winner) {
        if (winner == this) {
            // The winner's hooks get the next loader, or this one at the end of the chain; a
            // loser's hooks get the winner.
            onBidWon(next != null ? next : this);
            onLoadStart(next != null ? next : this);
            sendBidSuccess(next != null ? next : this);
        } else {
            onBidLost(winner);
            onLoadResult(winner);
            sendBidFail(winner);
        }
    }

    public boolean isValidState() {
        return !released && !cancelled;
    }

    /**
     * Hooks for setTarget; they are empty here and are called with the loaders chosen there.
     */
    public void onBidWon(AdLoader topLoader) {
    }

    public void onBidLost(AdLoader bidLoader) {
    }

    public void onLoadStart(AdLoader adLoader) {
    }

    public void onLoadResult(AdLoader adLoader) {
    }

    public void sendBidSuccess(AdLoader adLoader) {
    }

    public void sendBidFail(AdLoader adLoader) {
    }

    /** Hooks that collect the bid data of the loaded ad into the record. */
    public void reportBidInfo() {
    }

    public void fillAdInfo() {
    }

    public void saveBidInfo() {
    }

    public void restoreLocalConfig() {
    }

    public void loadBidUrls() {
    }

    /** Bidding is not available: load the ad without a bid. */
    public void loadBidUrlsFallback() {
        // Goes to the platform load without a price, the same step resetBidState takes for a
        // loader that does not bid through a server.
        resetState();
    }

    /** Hooks handing back the platform's raw ad / bid response object. */
    public Object getAdInfo() throws Throwable {
        return null;
    }

    public Object getJsonData() throws Throwable {
        return null;
    }

    public Object getMediaInfo() throws Throwable {
        return null;
    }

    public Object getExtras() throws Throwable {
        return null;
    }

    public Object createBidPayload() throws Throwable {
        return null;
    }

    public Object getData() throws Throwable {
        return null;
    }

    public Object buildExtraJson() throws Throwable {
        return null;
    }

    public Object buildResponse() throws Throwable {
        return null;
    }

    public Object getResponseJson() throws Throwable {
        return null;
    }

    /** The raw response of a CSJ style adapter. */
    public Object getResponse() throws Throwable {
        // Returns the first non-null result of the four hooks in this order, or null when none is
        // overridden; a throw from any hook ends the search.
        Object o = getJsonData();
        if (o == null) o = getMediaInfo();
        if (o == null) o = getExtras();
        if (o == null) o = createBidPayload();
        return o;
    }

    /** The raw bid response of a GDT style adapter. */
    public Object getBidResponse() throws Throwable {
        // Runs the same search as getResponse over the other four hooks.
        Object o = getData();
        if (o == null) o = buildExtraJson();
        if (o == null) o = buildResponse();
        if (o == null) o = getResponseJson();
        return o;
    }

    /** Extra data handed to the platform with the request (reward callbacks). */
    public String getExtraData() {
        return getCustomData();
    }

    public String getExtraParams() {
        return getCustomData();
    }

    public String getMediaExtra() {
        return getCustomData();
    }

    public String getRequestExtra() {
        return getCustomData();
    }

    public String buildExtraInfo(boolean forReward) {
        return getCustomData();
    }

    public String getCustomData() {
        // Every extra-data method above ends here, so the position id is what is sent.
        return positionId;
    }

    /** A filled result from the server is attached: usable when there is one and the loader is active. */
    public boolean attachPayload(JSONObject payload) {
        // False for a null payload, or when the loader is disabled, unusable or released.
        return payload != null && isActive();
    }

    public void applyResult(JSONObject result) {
        // The result's content is not read; the call only marks the load a success.
        onLoadSucceeded();
    }

    // =====================================================================================
    // load
    // =====================================================================================

    /** Starts loading this ad. */
    public void load() {
        // The count rises first, so adloadSeq is 1 on the first call; the flags are cleared so
        // that a reload does not carry over the previous outcome.
        loadCount++;
        adloadSeq = loadCount;
        loadStarted = true;
        loading = true;
        loaded = false;
        ready = false;
        valid = false;
        finished = false;
        cancelled = false;
        attached = false;
        // Uses uptime rather than wall-clock time, so isOvertime is not moved by clock changes.
        loadTimer.setStartTime(SystemClock.uptimeMillis());
        // Recomputed before the enabled check so the bid state matches this attempt even when it
        // fails at once.
        updateBidState();
        // A disabled loader fails at once, and the chain hears it through onLoadFailed.
        if (!enabled) {
            onLoadFailed();
            return;
        }
        resetBidState();
    }

    public void prepare() {
        // Restarts the overtime clock without changing any load state.
        loadTimer.setStartTime(SystemClock.uptimeMillis());
    }

    /** Loads the ad through the platform; adapters override it (or {@link #loadAd()}). */
    public void resetState() {
        // The base route to loadAd; an adapter that overrides either one supplies the platform
        // load.
        loadAd();
    }

    /** The platform load of adapters that name it so; without one the load fails. */
    public void loadAd() {
        // Without an adapter override the load fails straight away, so the chain moves on.
        onLoadFailed();
    }

    public void doLoad() {
        resetState();
    }

    public void initAd() {
        onLoadFailed();
    }

    public void loadAdInternal() {
        onLoadFailed();
    }

    /** The ad loaded: it is valid and the chain hears of it. */
    private void onLoadSucceeded() {
        // The shared end of every successful load; loadTime uses wall-clock time because expiry
        // compares it with System.currentTimeMillis.
        loading = false;
        loaded = true;
        loadSucceeded = true;
        ready = true;
        valid = true;
        finished = true;
        loadTime = System.currentTimeMillis();
        // chain is read once into a local, so the check and the call see the same value.
        AdLoaderChain c = chain;
        if (c != null) {
            c.postStartLoader(this);
        }
    }

    /*
     * Adapters report a failure in two steps: why (the message, kept in the record) and that it failed (the chain
     * hears it and moves on); each adapter names the two steps its own way.
     */

    public void onLoadFailed(String message) {
        // Only records the reason; the load is not ended until the no-argument onLoadFailed runs.
        BidStore.setMessage(message);
    }

    /** The load failed: the chain hears it and moves on. */
    public void onLoadFailed() {
        loading = false;
        loadSucceeded = false;
        // ready is set even on failure, so it marks an ended load, while valid being false marks
        // the failure. The chain is told through postStartLoaderAndReport rather than
        // postStartLoader.
        ready = true;
        valid = false;
        finished = true;
        AdLoaderChain c = chain;
        if (c != null) {
            c.postStartLoaderAndReport(this);
        }
    }

    public void onLoadError(int code, String message) {
        // Example: code 3 and the message no fill are stored as 3:no fill, and the load then
        // fails.
        BidStore.setMessage(code + ":" + message);
        onLoadFailed();
    }

    /**
     * Unlike the two-argument form, this only records the message.
     */
    public void onLoadError(String message) {
        BidStore.setMessage(message);
    }

    public void notifyFailure(String message) {
        BidStore.setMessage(message);
    }

    public void notifyFailed(String message) {
        BidStore.setMessage(message);
    }

    public void notifyAdFailed(String message) {
        // This form also ends the load, whereas the overload that takes a code only records the
        // message.
        BidStore.setMessage(message);
        onLoadFailed();
    }

    public void notifyAdFailed(int code, String message) {
        BidStore.setMessage(code + ":" + message);
    }

    /** Showing failed (nothing to show in). */
    public void notifyLoadFailed(String message) {
        // Takes the show-failure path: it records the message and clears showing, and leaves the
        // load state untouched.
        onShowError(message);
    }

    public void handleError(String message) {
        BidStore.setMessage(message);
    }

    public void handleAdFailed(String message) {
        BidStore.setMessage(message);
    }

    public void saveErrorMessage(String message) {
        BidStore.setMessage(message);
    }

    public void setErrorMessage(String message) {
        BidStore.setMessage(message);
    }

    public void setFailureMessage(String message) {
        BidStore.setMessage(message);
    }

    public void setError(String message) {
        BidStore.setMessage(message);
    }

    public void setAdSlotId(String message) {
        BidStore.setMessage(message);
    }

    public void recordError(String message) {
        BidStore.setMessage(message);
    }

    public void reportError(String message) {
        BidStore.setMessage(message);
    }

    public void reportFailure(String message) {
        BidStore.setMessage(message);
    }

    public void reportErrorMessage(String message) {
        BidStore.setMessage(message);
    }

    public void dispatchError(String message) {
        BidStore.setMessage(message);
    }

    public void notifyAdFailed() {
        // This and the no-argument methods below, down to onSdkNotReady, end the load as failed
        // through onLoadFailed.
        onLoadFailed();
    }

    public void notifyFailed() {
        onLoadFailed();
    }

    public void notifyLoadFailed() {
        onLoadFailed();
    }

    public void dispatchLoadFailure() {
        onLoadFailed();
    }

    public void requestNext() {
        onLoadFailed();
    }

    public void reloadAd() {
        onLoadFailed();
    }

    public void retryLoad() {
        onLoadFailed();
    }

    public void onLoadEnd() {
        onLoadFailed();
    }

    public void onLoadFinished() {
        onLoadFailed();
    }

    public void releaseAd() {
        onLoadFailed();
    }

    public void releaseResources() {
        onLoadFailed();
    }

    public void clearState() {
        onLoadFailed();
    }

    public void clearAdState() {
        onLoadFailed();
    }

    public void resetPending() {
        // pending is cleared before the chain hears the failure, so isPending and isDelayed read
        // false by then.
        pending = false;
        onLoadFailed();
    }

    public void scheduleFallback() {
        onLoadFailed();
    }

    public void onSdkNotReady() {
        onLoadFailed();
    }

    /** Whether the platform's SDK is up. */
    public boolean checkSdkReady() {
        // False without request params.
        return requestInfo != null && requestInfo.isInitialized();
    }

    /** Lost the bid: the message goes in the record and the chain hears this loader is out. */
    public void loadFallback(String message) {
        BidStore.setMessage(message);
        // Records the reason and ends the load as failed in one call.
        onLoadFailed();
    }

    public void finishLoad() {
        // Ends the load without changing valid or telling the chain.
        loading = false;
        finished = true;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancelLoad() {
        // needsRetry turns false, and the next load clears cancelled again.
        cancelled = true;
        loading = false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops listening to this load (the chain took its result). */
    public void detach() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isFailed() {
        // True once a load has ended without an ad; false while loading or before any load.
        return finished && !valid;
    }

    public boolean isInvalid() {
        return !valid;
    }

    public boolean isActive() {
        // Needs enabled and usable and not released; attachPayload depends on it.
        return enabled && usable && !released;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLoadedTime() {
        return loadTime;
    }

    public long getTimestamp() {
        return loadTime;
    }

    /** Whether the loaded ad is older than the time an ad stays showable. */
    public boolean isExpired() {
        // Example: an ad loaded at time t and checked at t plus 31 minutes is expired; at exactly
        // 30 minutes it is not, because the test is strict.
        return valid && loadTime > 0 && System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    public boolean isOvertime() {
        long start = loadTimer.getStartTime();
        // Example: a timeout of 5000, a start at uptime 10000 and a current uptime of 15001 while
        // still loading give true; a finished load is not overtime.
        return loading && timeout > 0 && start > 0 && SystemClock.uptimeMillis() - start > timeout;
    }

    public void markReported() {
        reported = true;
    }

    public void sendReport(String message) {
        BidStore.setMessage(message);
    }

    // =====================================================================================
    // readiness (adapters add their own checks)
    // =====================================================================================

    public boolean isReady() {
        // Base readiness is a valid, unreleased, unexpired ad; isReadyToShow adds the adapter
        // hooks.
        return valid && !released && !isExpired();
    }

    /**
     * Unlike isReady, it ignores expiry and checks usable.
     */
    public boolean isAvailable() {
        return valid && usable && !released;
    }

    public boolean isReadyToShow() {
        // The seven hooks after isReady all return true here, so the base result equals isReady
        // until an adapter narrows one.
        return isReady() && isAdReady() && isAdValid() && isValid() && isCacheValid() && isReady4() && isReady5()
                && canShow();
    }

    public boolean isVerified() {
        return isReadyToShow();
    }

    public boolean isAdReady() {
        return true;
    }

    public boolean isAdValid() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isCacheValid() {
        return true;
    }

    public boolean isReady4() {
        return true;
    }

    public boolean isReady5() {
        return true;
    }

    public boolean canShow() {
        return true;
    }

    public boolean isCacheable() {
        return true;
    }

    public boolean supportsPreload() {
        return true;
    }

    // =====================================================================================
    // show
    // =====================================================================================

    public void show() {
        // A context that is not an Activity gives a null activity to the hooks.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        show(activity, 0);
    }

    /** Shows the ad in the given activity through the adapter's show hook. */
    public void show(Activity activity, int requestCode) {
        // The show is counted before any hook runs. All six hooks are called in turn and do
        // nothing here, so an adapter overrides whichever one it uses, and showing is set for the
        // time they run.
        showing = true;
        markShown();
        showAd(activity);
        show(activity);
        showExpressAd(activity);
        showIn(activity);
        attachBanner(activity);
        attachView(activity);
        showing = false;
    }

    public void showLoader(Activity activity, int requestCode, boolean fromCache) {
        show(activity, requestCode);
    }

    public void showAd(Activity activity) {
    }

    public void show(Activity activity) {
    }

    public void showExpressAd(Activity activity) {
    }

    public void showIn(Activity activity) {
    }

    public void attachBanner(Activity activity) {
    }

    public void attachView(Activity activity) {
    }

    public void displayAd() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        displayAd(activity);
    }

    public void displayAd(Activity activity) {
        AdDisplay ad = getAdData();
        // Only the missing-ad case does anything here: it records no ad as a show error.
        if (ad == null) {
            onShowError("no ad");
        }
    }

    public void startShow() {
        // Counts the show and sets showing without calling any show hook.
        showing = true;
        markShown();
    }

    public void recordExposure() {
        // Counts a show without touching showing.
        markShown();
    }

    public void reportShow() {
        markShown();
    }

    public void onShowError(String message) {
        // Clears showing, so isShowing and isBusy drop back.
        BidStore.setMessage(message);
        showing = false;
    }

    public void reportShowFailure(String message) {
        onShowError(message);
    }

    public void reportShowFailed(AdLoadController controller, String message) {
        onShowError(message);
    }

    public void setError(AdLoadController controller, String message) {
        onShowError(message);
    }

    public void fail(AdLoadController controller, String message) {
        onShowError(message);
    }

    /** The loaded ad of the adapter, whichever field it was kept in. */
    public AdDisplay getAdData() {
        if (adDisplay != null) return adDisplay;
        if (presenter != null) return presenter;
        if (wrappedAd != null) return wrappedAd;
        return response;
    }

    public Object getAdInstance() {
        return getAdData();
    }

    /** What the loaded ad brings: whether a next ad is ready to follow it. */
    public AdChain getLoadResult() {
        AdChain result = new AdChain();
        // Enabled only when some loader after this one holds a valid, unexpired ad.
        result.setChainEnabled(next != null && next.getReadyLoader() != null);
        return result;
    }

    public void consumeResult() {
        // Marks the loader used without counting a show.
        used = true;
    }

    // =====================================================================================
    // copies for another request
    // =====================================================================================

    /**
     * This loader, with what it loaded, for another request: its own context, controller, container, position and
     * listener, out of any chain.
     */
    public AdLoader cloneWith(Context context, AdLoadController controller, AdContainer container, String positionId,
                              AdListener2 listener) {
        AdLoader copy;
        try {
            // The clone is shallow: the copy shares the request params, config item, config, ad
            // objects and record, and keeps the load flags, price, show count and the
            // constructor's log tags.
            copy = (AdLoader) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.context = context;
        copy.mContext = context;
        copy.container = container;
        copy.adContainer = container;
        copy.adViewHolder = container;
        copy.viewHolder = container;
        copy.adCallback = container;
        // A new proxy bound to the copy, so a later onAdLoaded marks the copy loaded rather than
        // this loader.
        copy.setListener(listener);
        copy.setController(controller, positionId);
        // Cleared so that the copy is out of this loader's chain until it is attached again.
        copy.next = null;
        copy.prev = null;
        copy.chain = null;
        copy.attached = false;
        // A new timer that starts from this loader's start time, so either one can restart without
        // moving the other.
        copy.loadTimer = new LoadTimer();
        copy.loadTimer.setStartTime(loadTimer.getStartTime());
        return copy;
    }

    public AdLoader duplicate(Context context, AdLoadController controller, AdContainer container, String positionId,
                              AdListener2 listener) {
        return cloneWith(context, controller, container, positionId, listener);
    }

    public AdLoader createFallbackLoader(Activity activity, AdLoadController controller, AdContainer container,
                                         String positionId, AdListener2 listener) {
        // The activity becomes the copy's context, so show on the copy passes it to the hooks.
        return cloneWith(activity, controller, container, positionId, listener);
    }

    // =====================================================================================
    // release
    // =====================================================================================

    public void destroy() {
        // destroyAd is the adapter's hook; release calls this after clearing the state.
        destroyAd();
    }

    public void destroyAd() {
    }

    public void release() {
        // released makes isActive, isReady, isAvailable and isValidState false; destroy then runs
        // the adapter's destroyAd.
        released = true;
        loading = false;
        valid = false;
        destroy();
    }

    public void releaseLoader() {
        release();
    }

    /** Taken out of its cache: no longer cached, and used so that caches drop it. */
    public void removeFromCache() {
        // used marks the loader consumed even though it was never shown.
        cached = false;
        used = true;
    }

    public void reset() {
        // Clears the result flags, pending, used, the show count and the record's message;
        // released, cancelled, loadCount, price and the chain links stay as they are.
        loaded = false;
        ready = false;
        valid = false;
        finished = false;
        loading = false;
        pending = false;
        used = false;
        showCount = 0;
        BidStore.setMessage(null);
    }

    public boolean isReleased() {
        return released;
    }

}
