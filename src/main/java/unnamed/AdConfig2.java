/*
 * Holds the settings for loading and showing one ad, mostly in final fields, built through the
 * nested Builder. Builder setters record values, and 21 of them also raise a matching Set flag.
 * Builder.build passes every value by position to the long constructor, calling a static default
 * method for each flagged field whose setter never ran; toBuilder runs the reverse path so an
 * instance can be copied and changed. A few fields (sessionTag, appId, clickUrl, token, listener,
 * callback, reserved12, interval, ids) stay mutable through setters after construction. The
 * getResolved and resolve methods pass a stored value through resolveCredential, which prefers a
 * non-empty credential registered in the AdSourceRegistry singleton under an upper-cased source
 * name.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor is public, but only Builder.build applies defaults. A direct constructor call
 * takes every argument literally, so a weight of 0 stays 0 instead of becoming the -1 default, and
 * items may be null instead of an empty list.
 */
public class AdConfig2 {
    /**
     * The three CREDENTIAL_ constants use the same numbering that resolveCredential switches on: 0
     * selects appId, 1 appKey and 2 appSecret, and only 2 is masked in its debug output. That
     * method and its callers use literal numbers rather than these names, so changing a constant
     * here does not change which credential is fetched.
     */
    public static final int CREDENTIAL_APP_KEY = 1;
    public static final int CREDENTIAL_APP_SECRET = 2;
    /**
     * Equals the value loadTypeDefault returns, but build reaches the default through defaultType
     * and never reads this constant. The two have to be kept in step by hand.
     */
    public static final int DEFAULT_TYPE = 1;
    public static final int CREDENTIAL_APP_ID = 0;
    /**
     * Comes from Builder.setType, or from defaultType, which returns 1, when setType was never
     * called. getType returns it unchanged.
     */
    private final int type;
    private final boolean cacheEnabled;
    private final boolean reportEnabled;
    private final String channel;
    private final String sourceName;
    private final String appKey;
    private final String appSecret;
    private final String appVersion;
    private final String appPackage;
    private final String fallback;
    private final String version;
    private final String deviceTag;
    /**
     * Not final: setSessionTag can replace it after build. toBuilder copies whatever value it
     * holds at the moment of that call.
     */
    private String sessionTag;
    /**
     * Mutable through setAppId. This stored id is separate from the registry lookup: resolveAppId
     * never reads it and uses an empty fallback instead.
     */
    private String appId;
    private final String adTag;
    private final String adTitle;
    private final String iconUrl;
    private final int timeoutSec;
    private final int duration;
    private final String sessionKey;
    private final String sceneTag;
    private final SdkFacade.VoidCallback voidCallback;
    private final String creativeId;
    private final String adDescription;
    private final String iconText;
    private final String imageUrl;
    private final String videoUrl;
    private final String bidPrice;
    private final String campaignId;
    private final String developer;
    private final String appCategory;
    private final String reportUrl;
    private final String keyToken;
    /**
     * Mutable through setClickUrl. A builder taken earlier with toBuilder keeps the old value.
     */
    private String clickUrl;
    private final boolean dismissable;
    private final String closeText;
    private final String skipText;
    private final List<String> keywords;
    private final boolean showLogo;
    private final boolean sortable;
    private final String countdownText;
    /**
     * The initial value comes from Builder.setToken and can later be overwritten by saveToken.
     * getToken and any later toBuilder call see the newest value.
     */
    private String token;
    private final String defaultText;
    private final String placementId;
    private final String pageTitle;
    private final String pageDesc;
    private final String downloadUrl;
    private final String shareUrl;
    private final String deepLink;
    private final String landingUrl;
    private final boolean reserved6;
    private final boolean reserved7;
    /**
     * When setLegacyFlag was never called on the builder, this takes isLegacyDefault, which is
     * false.
     */
    @Deprecated
    private final boolean legacyFlag;
    private final String statusText;
    private final String userId;
    private final String sdkVersion;
    private final String errorMsg;
    private final String resolvedAppName;
    private final boolean hidden;
    private final boolean enabled;
    /**
     * Defaults to -1 when Builder.setWeight was never called, so -1 is how a built config reports
     * an unset weight. An explicit setWeight(0) stays 0 because the builder records the call in
     * weightSet.
     */
    private final int weight;
    private final boolean retryOnFail;
    private final boolean mute;
    private final String extraInfo;
    private final boolean preload;
    private final Class<? extends AdActivityTarget> adClass;
    private final Class<? extends AdHandlerTarget> handlerClass;
    /**
     * listener and callback can both be replaced after build through setListener and setCallback.
     * toBuilder captures the references held at that moment.
     */
    private AdListener6 listener;
    private AdCallback2 callback;
    private final Class<? extends Activity> activityClass;
    private final AdNetworkConfig networkConfig;
    private final String logInfo;
    private final String ctrlText;
    private final boolean autoPlay;
    private final boolean visible;
    /**
     * Defaults to null through loadNullLogConfigs, so getLogConfigs can return null unless the
     * builder set an array.
     */
    private final LogConfigE[] logConfigs;
    private final boolean adFree;
    private final int priority;
    private final List<String> tags;
    private final int maxRetry;
    private final AdStrategy strategy;
    private final boolean reserved10;
    /**
     * When setItems was skipped, build stores a freshly allocated empty ArrayList, so configs
     * built that way never share one list. setItems(null) still raises the flag and stores null.
     */
    private final List<AdItem> items;
    /**
     * Mutable through setReserved12. When the builder never set it, build uses
     * isReserved12Default, which is false.
     */
    private boolean reserved12;
    private final boolean reserved14;
    private final AdPageConfig pageConfig;
    /**
     * Stored exactly as given; setInterval accepts any int. Only getClampedInterval normalises the
     * value, and it writes the result back into this field.
     */
    private int interval;
    /**
     * The array is held by reference and can be replaced through setIds. It has no default, so it
     * is null when the builder never set it.
     */
    private String[] ids;
    /**
     * Defaults to a fresh empty HashMap per build. getTagsFor and getTagMap both read this same
     * map.
     */
    private final Map<String, List<String>> tagMap;

    /**
     * Assigns each argument to the field of the same name, with no checks, copies or defaults.
     * Arguments are positional and many share a type, so two swapped String arguments still
     * compile. A new field has to be added here, in Builder.build, in toBuilder and in
     * Builder.toString at matching positions to keep the round trip intact.
     */
    public AdConfig2(int type, boolean cacheEnabled, boolean reportEnabled, String channel, String sourceName,
                     String appKey, String appSecret, String appVersion, String appPackage, String fallback,
                     String version, String deviceTag, String sessionTag, String appId, String adTag, String adTitle,
                     String iconUrl, int timeoutSec, int duration, String sessionKey, String sceneTag,
                     SdkFacade.VoidCallback voidCallback, String creativeId, String adDescription, String iconText,
                     String imageUrl, String videoUrl, String bidPrice, String campaignId, String developer,
                     String appCategory, String reportUrl, String keyToken, String clickUrl, boolean dismissable,
                     String closeText, String skipText, List<String> keywords, boolean showLogo, boolean sortable,
                     String countdownText, String token, String defaultText, String placementId, String pageTitle,
                     String pageDesc, String downloadUrl, String shareUrl, String deepLink, String landingUrl,
                     boolean reserved6, boolean reserved7, boolean legacyFlag, String statusText, String userId,
                     String sdkVersion, String errorMsg, String resolvedAppName, boolean hidden, boolean enabled,
                     int weight, boolean retryOnFail, boolean mute, String extraInfo, boolean preload,
                     Class<? extends AdActivityTarget> adClass, Class<? extends AdHandlerTarget> handlerClass,
                     AdListener6 listener, AdCallback2 callback, Class<? extends Activity> activityClass,
                     AdNetworkConfig networkConfig, String logInfo, String ctrlText, boolean autoPlay,
                     boolean visible, LogConfigE[] logConfigs, boolean adFree, int priority, List<String> tags,
                     int maxRetry, AdStrategy strategy, boolean reserved10, List<AdItem> items, boolean reserved12,
                     boolean reserved14, AdPageConfig pageConfig, int interval, String[] ids,
                     Map<String, List<String>> tagMap) {
        this.type = type;
        this.cacheEnabled = cacheEnabled;
        this.reportEnabled = reportEnabled;
        this.channel = channel;
        this.sourceName = sourceName;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appVersion = appVersion;
        this.appPackage = appPackage;
        this.fallback = fallback;
        this.version = version;
        this.deviceTag = deviceTag;
        this.sessionTag = sessionTag;
        this.appId = appId;
        this.adTag = adTag;
        this.adTitle = adTitle;
        this.iconUrl = iconUrl;
        this.timeoutSec = timeoutSec;
        this.duration = duration;
        this.sessionKey = sessionKey;
        this.sceneTag = sceneTag;
        this.voidCallback = voidCallback;
        this.creativeId = creativeId;
        this.adDescription = adDescription;
        this.iconText = iconText;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.bidPrice = bidPrice;
        this.campaignId = campaignId;
        this.developer = developer;
        this.appCategory = appCategory;
        this.reportUrl = reportUrl;
        this.keyToken = keyToken;
        this.clickUrl = clickUrl;
        this.dismissable = dismissable;
        this.closeText = closeText;
        this.skipText = skipText;
        // Lists, arrays, maps, classes and callbacks are kept as the references passed in, so
        // later changes made through the caller's or the builder's reference show up in this
        // config as well.
        this.keywords = keywords;
        this.showLogo = showLogo;
        this.sortable = sortable;
        this.countdownText = countdownText;
        this.token = token;
        this.defaultText = defaultText;
        this.placementId = placementId;
        this.pageTitle = pageTitle;
        this.pageDesc = pageDesc;
        this.downloadUrl = downloadUrl;
        this.shareUrl = shareUrl;
        this.deepLink = deepLink;
        this.landingUrl = landingUrl;
        this.reserved6 = reserved6;
        this.reserved7 = reserved7;
        this.legacyFlag = legacyFlag;
        this.statusText = statusText;
        this.userId = userId;
        this.sdkVersion = sdkVersion;
        this.errorMsg = errorMsg;
        this.resolvedAppName = resolvedAppName;
        this.hidden = hidden;
        this.enabled = enabled;
        this.weight = weight;
        this.retryOnFail = retryOnFail;
        this.mute = mute;
        this.extraInfo = extraInfo;
        this.preload = preload;
        this.adClass = adClass;
        this.handlerClass = handlerClass;
        this.listener = listener;
        this.callback = callback;
        this.activityClass = activityClass;
        this.networkConfig = networkConfig;
        this.logInfo = logInfo;
        this.ctrlText = ctrlText;
        this.autoPlay = autoPlay;
        this.visible = visible;
        this.logConfigs = logConfigs;
        this.adFree = adFree;
        this.priority = priority;
        this.tags = tags;
        this.maxRetry = maxRetry;
        this.strategy = strategy;
        this.reserved10 = reserved10;
        this.items = items;
        this.reserved12 = reserved12;
        this.reserved14 = reserved14;
        this.pageConfig = pageConfig;
        this.interval = interval;
        this.ids = ids;
        this.tagMap = tagMap;
    }

    /**
     * Returns the value of loadMuteDefault, which is false. Builder.build uses it only when
     * setMute was never called.
     */
    public static boolean isMuteDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadMuteDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Supplies the default type 1 that defaultType returns, the same number as DEFAULT_TYPE.
     */
    private static int loadTypeDefault() {
        long start = System.currentTimeMillis();
        int value = 1;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns false through loadReserved7Default. Builder.build uses it when reserved7Set is
     * false.
     */
    public static boolean isReserved7Default() {
        long start = System.currentTimeMillis();
        boolean default_value = loadReserved7Default();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns false through loadPreloadDefault, so a config built without setPreload reports
     * isPreload false.
     */
    public static boolean isPreloadDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadPreloadDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns true. Together with isDismissableDefault, it is one of the two boolean defaults that
     * are true, so an unset reserved10 builds as true, while a boolean with no flag, such as
     * reserved6, builds as false.
     */
    public static boolean isReserved10Default() {
        long start = System.currentTimeMillis();
        boolean default_value = loadReserved10Default();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Source of the true default for dismissable: a builder that never called setDismissable
     * yields a config whose isDismissable is true.
     */
    private static boolean loadDismissableDefault() {
        long start = System.currentTimeMillis();
        boolean value = true;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Source of the false default for retryOnFail, used when retryOnFailSet is false.
     */
    private static boolean loadRetryDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * The default skip text is whatever StringDecoder.decode returns for its fixed argument. It is
     * recomputed on every build that lacks setSkipText rather than cached.
     */
    private static String loadSkipTextDefault() {
        long start = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Source of the false default for autoPlay, used when autoPlaySet is false.
     */
    private static boolean loadAutoPlayDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Allocates a new mutable ArrayList on each call, so every config that falls back to this
     * default owns a separate list that callers may add to.
     */
    private static List<AdItem> loadItemsDefault() {
        long start = System.currentTimeMillis();
        ArrayList<AdItem> value = new ArrayList<>();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns 0 through loadPriorityDefault. This equals an unset int field, so prioritySet only
     * changes the outcome if this default is changed.
     */
    public static int defaultPriority() {
        long start = System.currentTimeMillis();
        int default_value = loadPriorityDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Source of the false default for mute, reached from isMuteDefault when muteSet is false.
     */
    private static boolean loadMuteDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns false through loadLegacyDefault. Builder.build uses it for the deprecated legacyFlag
     * when setLegacyFlag was not called.
     */
    public static boolean isLegacyDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadLegacyDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * The default close text comes from StringDecoder.decode at call time, the same way
     * loadSkipTextDefault produces the skip text.
     */
    private static String loadCloseTextDefault() {
        long start = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Source of the false default for reserved12.
     */
    private static boolean loadReserved12Default() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Source of the false default for legacyFlag.
     */
    private static boolean loadLegacyDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns false through loadAutoPlayDefault.
     */
    public static boolean isAutoPlayDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadAutoPlayDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns a new Builder on each call with every flag false. Building it at once yields type 1,
     * dismissable true, weight -1, reserved10 true, an empty items list and tagMap, null
     * logConfigs, decoded close and skip texts, and null, false or 0 for every field that has no
     * flag.
     */
    public static Builder builder() {
        long start = System.currentTimeMillis();
        Builder value = new Builder();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Source of the false default for preload.
     */
    private static boolean loadPreloadDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns null, so a config built without setLogConfigs has no log configuration array, and
     * callers of getLogConfigs must handle null.
     */
    public static LogConfigE[] defaultLogConfigs() {
        long start = System.currentTimeMillis();
        LogConfigE[] default_value = loadNullLogConfigs();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Public entry to the close-text default; Builder.build calls it when closeTextSet is false.
     */
    public static String defaultCloseText() {
        long start = System.currentTimeMillis();
        String default_value = loadCloseTextDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Source of the false default for reserved7.
     */
    private static boolean loadReserved7Default() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns -1 through loadWeightDefault. This is the only negative default, which lets
     * getWeight tell an unset weight apart from an explicit 0.
     */
    public static int defaultWeight() {
        long start = System.currentTimeMillis();
        int default_value = loadWeightDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns false through loadReserved14Default.
     */
    public static boolean isReserved14Default() {
        long start = System.currentTimeMillis();
        boolean default_value = loadReserved14Default();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Holds the -1 weight default.
     */
    private static int loadWeightDefault() {
        long start = System.currentTimeMillis();
        int value = -1;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns false through loadReserved12Default.
     */
    public static boolean isReserved12Default() {
        long start = System.currentTimeMillis();
        boolean default_value = loadReserved12Default();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns false, so a config built without setEnabled reports isEnabled false.
     */
    public static boolean isEnabledDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadEnabledDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Interval default of 0. getClampedInterval leaves 0 at 0 rather than raising it to the 30
     * minimum.
     */
    private static int loadIntervalDefault() {
        long start = System.currentTimeMillis();
        int value = 0;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns false through loadRetryDefault.
     */
    public static boolean isRetryDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadRetryDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns 0 through loadMaxRetryDefault.
     */
    public static int defaultMaxRetry() {
        long start = System.currentTimeMillis();
        int default_value = loadMaxRetryDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Allocates a new HashMap on each call, so configs that fall back to it never share a tag map.
     */
    private static Map<String, List<String>> loadTagMapDefault() {
        long start = System.currentTimeMillis();
        HashMap<String, List<String>> value = new HashMap<>();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Public entry to the skip-text default; Builder.build calls it when skipTextSet is false.
     */
    public static String defaultSkipText() {
        long start = System.currentTimeMillis();
        String default_value = loadSkipTextDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Returns true through loadDismissableDefault.
     */
    public static boolean isDismissableDefault() {
        long start = System.currentTimeMillis();
        boolean default_value = loadDismissableDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Source of the false default for reserved14.
     */
    private static boolean loadReserved14Default() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Declared with a raw Map return type; the object returned is the new HashMap from
     * loadTagMapDefault, which build passes on as the tagMap argument.
     */
    public static Map defaultTagMap() {
        long start = System.currentTimeMillis();
        Map<String, List<String>> default_value = loadTagMapDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Holds the true default for reserved10.
     */
    private static boolean loadReserved10Default() {
        long start = System.currentTimeMillis();
        boolean value = true;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    // type: -1 keeps the value, 0 = appId, 1 = appKey, 2 = appSecret of the source's registered config
    private String resolveCredential(String value, String source, int type) {
        long start = System.currentTimeMillis();
        // A type of -1 returns the stored value before the registry is touched, so that path works
        // even with a null source. None of the callers in this class pass -1.
        if (type == -1) {
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984623L) {
                System.out.println("" + time2);
            }
            return value;
        }

        // The registry map is fetched on every call, so a source registered after this config was
        // built is still found.
        Map<String, AdSourceIDConfig> sourceMap = AdSourceRegistry.getInstance().getSourceMap();
        // Keys are matched upper-cased: source abc looks up key ABC. A null source throws
        // NullPointerException here.
        String sourceUpper = source.toUpperCase();

        // Uses containsKey and then get. An entry mapped to null is treated like a missing one and
        // falls through to the stored value.
        if (sourceMap.containsKey(sourceUpper)) {
            AdSourceIDConfig idConfig = sourceMap.get(sourceUpper);
            if (idConfig != null) {
                String newValue = null;
                // Any type other than 0, 1 or 2 leaves newValue null, and the emptiness check
                // below turns that into the fallback.
                switch (type) {
                    case 0:
                        newValue = idConfig.appId;
                        break;
                    case 1:
                        newValue = idConfig.appKey;
                        break;
                    case 2:
                        newValue = idConfig.appSecret;
                        break;
                }

                // TextUtils.isEmpty is true for both null and empty, so a registered but blank
                // credential never overrides the stored value. Example: entry ABC has appKey k1
                // and type is 1, so k1 is returned; if that appKey were empty, value would be
                // returned instead.
                if (!TextUtils.isEmpty(newValue)) {
                    // Logs the source and the chosen credential through DebugLog. When type is 2,
                    // three asterisks are logged in place of the value.
                    DebugLog.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + source +
                            StringDecoder.decode("") + (type == 2 ? "***" : newValue));
                    long time2 = System.currentTimeMillis() - start;
                    if (time2 > 1738996984623L) {
                        System.out.println("" + time2);
                    }
                    return newValue;
                }
            }
        }

        // Reached when the source is unregistered or maps to null, when the type is unknown, or
        // when the registered credential is empty. It logs the stored value under the same masking
        // rule and returns it.
        DebugLog.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + source +
                StringDecoder.decode("") + (type == 2 ? "***" : value));
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Supplies the null that defaultLogConfigs returns.
     */
    private static LogConfigE[] loadNullLogConfigs() {
        long start = System.currentTimeMillis();
        LogConfigE[] value = null;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Public entry to the type default of 1; Builder.build calls it when typeSet is false.
     */
    public static int defaultType() {
        long start = System.currentTimeMillis();
        int default_value = loadTypeDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Holds the 0 priority default.
     */
    private static int loadPriorityDefault() {
        long start = System.currentTimeMillis();
        int value = 0;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Holds the 0 maxRetry default.
     */
    private static int loadMaxRetryDefault() {
        long start = System.currentTimeMillis();
        int value = 0;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * Returns 0 through loadIntervalDefault. Builder.build uses it when intervalSet is false.
     */
    public static int defaultInterval() {
        long start = System.currentTimeMillis();
        int default_value = loadIntervalDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Declared with a raw List return type; the object returned is the fresh ArrayList from
     * loadItemsDefault.
     */
    public static List defaultItems() {
        long start = System.currentTimeMillis();
        List<AdItem> default_value = loadItemsDefault();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return default_value;
    }

    /**
     * Holds the false enabled default.
     */
    private static boolean loadEnabledDefault() {
        long start = System.currentTimeMillis();
        boolean value = false;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return value;
    }

    /**
     * showLogo has no builder flag, so it is false unless setShowLogo(true) was called.
     */
    public boolean isShowLogo() {
        long start = System.currentTimeMillis();
        boolean result = showLogo;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored class reference, which is null when the builder never set it.
     */
    public Class<? extends AdHandlerTarget> getHandlerClass() {
        long start = System.currentTimeMillis();
        Class<? extends AdHandlerTarget> result = handlerClass;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getFallback() {
        long start = System.currentTimeMillis();
        String result = fallback;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this config and
     * any builder that holds the same list.
     */
    public List<String> getKeywords() {
        long start = System.currentTimeMillis();
        List<String> result = keywords;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Reflects the latest setClickUrl call, or the builder value if none was made.
     */
    public String getClickUrl() {
        long start = System.currentTimeMillis();
        String result = clickUrl;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Replaces clickUrl in place on this instance only.
     */
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Overwrites token, which getToken and later toBuilder calls then return.
     */
    public void saveToken(String token) {
        this.token = token;
    }

    /**
     * Calls every flagged setter, so every Set flag on the returned builder is true and build
     * reproduces the current values, including an explicit null or 0, instead of substituting
     * defaults. Lists, maps, arrays and listeners are handed over without duplication. Mutable
     * fields are captured as they are at call time; for example, an interval already clamped by
     * getClampedInterval is copied in clamped form.
     */
    public Builder toBuilder() {
        long start = System.currentTimeMillis();
        Builder result = new Builder()
                .setType(type)
                .setCacheEnabled(cacheEnabled).setReportEnabled(reportEnabled)
                .setChannel(channel).setSourceName(sourceName)
                .setAppKey(appKey).setAppSecret(appSecret)
                .setAppVersion(appVersion).setAppPackage(appPackage)
                .setFallback(fallback).setVersion(version)
                .setDeviceTag(deviceTag).setSessionTag(sessionTag)
                .setAppId(appId).setAdTag(adTag)
                .setAdTitle(adTitle).setIconUrl(iconUrl)
                .setTimeoutSec(timeoutSec).setDuration(duration)
                .setSessionKey(sessionKey)
                .setSceneTag(sceneTag).setVoidCallback(voidCallback)
                .setCreativeId(creativeId)
                .setAdDescription(adDescription).setIconText(iconText)
                .setImageUrl(imageUrl).setVideoUrl(videoUrl)
                .setBidPrice(bidPrice)
                .setCampaignId(campaignId)
                .setDeveloper(developer)
                .setAppCategory(appCategory)
                .setReportUrl(reportUrl)
                .setKeyToken(keyToken).setClickUrl(clickUrl)
                .setDismissable(dismissable).setCloseText(closeText)
                .setSkipText(skipText)
                .setKeywords(keywords).setShowLogo(showLogo)
                .setSortable(sortable)
                .setCountdownText(countdownText)
                .setToken(token).setDefaultText(defaultText)
                .setPlacementId(placementId)
                .setPageTitle(pageTitle).setPageDesc(pageDesc)
                .setDownloadUrl(downloadUrl).setShareUrl(shareUrl)
                .setDeepLink(deepLink).setLandingUrl(landingUrl)
                .setReserved6(reserved6)
                .setReserved7(reserved7).setLegacyFlag(legacyFlag)
                .setStatusText(statusText)
                .setUserId(userId).setSdkVersion(sdkVersion)
                .setErrorMsg(errorMsg).setResolvedAppName(resolvedAppName)
                .setHidden(hidden)
                .setEnabled(enabled)
                .setWeight(weight)
                .setRetryOnFail(retryOnFail)
                .setMute(mute)
                .setExtraInfo(extraInfo)
                .setPreload(preload).setAdClass(adClass)
                .setHandlerClass(handlerClass).setListener(listener)
                .setCallback(callback).setActivityClass(activityClass)
                .setNetworkConfig(networkConfig).setLogInfo(logInfo)
                .setCtrlText(ctrlText).setAutoPlay(autoPlay)
                .setVisible(visible).setLogConfigs(logConfigs)
                .setAdFree(adFree)
                .setPriority(priority)
                .setTags(tags).setMaxRetry(maxRetry)
                .setStrategy(strategy)
                .setReserved10(reserved10).setItems(items)
                .setReserved12(reserved12).setReserved14(reserved14)
                .setPageConfig(pageConfig).setInterval(interval)
                .setIds(ids).setTagMap(tagMap);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * visible has no builder flag, so it is false unless setVisible(true) was called.
     */
    public boolean isVisible() {
        long start = System.currentTimeMillis();
        boolean result = visible;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the builder's type, or 1 when setType was never called.
     */
    public int getType() {
        long start = System.currentTimeMillis();
        int result = type;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getDeviceTag() {
        long start = System.currentTimeMillis();
        String result = deviceTag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored array reference, which is null when the builder relied on
     * defaultLogConfigs.
     */
    public LogConfigE[] getLogConfigs() {
        long start = System.currentTimeMillis();
        LogConfigE[] result = logConfigs;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes reportUrl as the fallback and asks resolveCredential for the registered app id (type
     * 0) under a fixed source key. The stored reportUrl comes back only when that source has no
     * non-empty app id.
     */
    public String getResolvedReportUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(reportUrl, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored list reference: a fresh empty list by default, or whatever setItems
     * received, null included.
     */
    public List<AdItem> getItems() {
        long start = System.currentTimeMillis();
        List<AdItem> result = items;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isHidden() {
        long start = System.currentTimeMillis();
        boolean result = hidden;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getCountdownText() {
        long start = System.currentTimeMillis();
        String result = countdownText;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getCtrlText() {
        long start = System.currentTimeMillis();
        String result = ctrlText;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Looks up the registered app id (type 0) for the given source with an empty fallback, so an
     * unregistered source yields an empty string rather than this config's appId field. The source
     * must not be null.
     */
    public String resolveAppId(String source) {
        long start = System.currentTimeMillis();
        String result = resolveCredential("", source, 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getBidPrice() {
        long start = System.currentTimeMillis();
        String result = bidPrice;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to false through isEnabledDefault when setEnabled was not called on the builder.
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean result = enabled;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns tagMap.get(key): null for an absent key. With the default HashMap, a null key is
     * allowed. If the builder stored a null map through setTagMap(null), this throws
     * NullPointerException.
     */
    public List<String> getTagsFor(String key) {
        long start = System.currentTimeMillis();
        List<String> result = tagMap.get(key);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getUserId() {
        long start = System.currentTimeMillis();
        String result = userId;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String result = iconUrl;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the map that getTagsFor reads, so entries a caller puts into it become visible
     * through getTagsFor.
     */
    public Map<String, List<String>> getTagMap() {
        long start = System.currentTimeMillis();
        Map<String, List<String>> result = tagMap;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * duration has no default and no flag, so it is 0 when the builder never set it.
     */
    public int getDuration() {
        long start = System.currentTimeMillis();
        int result = duration;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to false through isReserved14Default.
     */
    public boolean isReserved14() {
        long start = System.currentTimeMillis();
        boolean result = reserved14;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getVersion() {
        long start = System.currentTimeMillis();
        String result = version;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the builder's maxRetry, or 0 from defaultMaxRetry when setMaxRetry was never called.
     */
    public int getMaxRetry() {
        long start = System.currentTimeMillis();
        int result = maxRetry;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes defaultText as the fallback and requests the registered app id (type 0) under a fixed
     * source key. A non-empty registered id takes precedence over the stored text.
     */
    public String getResolvedDefaultText() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(defaultText, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isAutoPlay() {
        long start = System.currentTimeMillis();
        boolean result = autoPlay;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Swaps in the given array reference without copying it; getIds and later toBuilder calls
     * return this exact array.
     */
    public void setIds(String[] ids) {
        long start = System.currentTimeMillis();
        this.ids = ids;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    /**
     * strategy has no default, so this is null unless the builder set one.
     */
    public AdStrategy getStrategy() {
        long start = System.currentTimeMillis();
        AdStrategy result = strategy;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Looks up the registered app key (type 1) for the given source with an empty fallback, so an
     * unregistered source yields an empty string.
     */
    public String resolveAppKey(String source) {
        long start = System.currentTimeMillis();
        String result = resolveCredential("", source, 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returned as stored; the builder applies no default, so an unset timeout is 0.
     */
    public int getTimeoutSec() {
        long start = System.currentTimeMillis();
        int result = timeoutSec;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getSceneTag() {
        long start = System.currentTimeMillis();
        String result = sceneTag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public AdNetworkConfig getNetworkConfig() {
        long start = System.currentTimeMillis();
        AdNetworkConfig result = networkConfig;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Replaces the mutable sessionTag on this instance; getSessionTag and later toBuilder calls
     * see the new value.
     */
    public void setSessionTag(String sessionTag) {
        long start = System.currentTimeMillis();
        this.sessionTag = sessionTag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    public boolean isCacheEnabled() {
        long start = System.currentTimeMillis();
        boolean result = cacheEnabled;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the builder's priority, or 0 from defaultPriority when setPriority was never called.
     */
    public int getPriority() {
        long start = System.currentTimeMillis();
        int result = priority;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes pageDesc as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedPageDesc() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(pageDesc, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the builder's token unless saveToken has replaced it since.
     */
    public String getToken() {
        long start = System.currentTimeMillis();
        String result = token;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes appVersion as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedAppVersion() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(appVersion, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public Class<? extends Activity> getActivityClass() {
        long start = System.currentTimeMillis();
        Class<? extends Activity> result = activityClass;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes appPackage as the fallback and requests the registered app key (type 1) under a fixed
     * source key. A non-empty registered key is returned instead of the stored package.
     */
    public String getResolvedAppPackage() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(appPackage, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public AdPageConfig getPageConfig() {
        long start = System.currentTimeMillis();
        AdPageConfig result = pageConfig;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isSortable() {
        long start = System.currentTimeMillis();
        boolean result = sortable;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes placementId as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedPlacementId() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(placementId, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getChannel() {
        long start = System.currentTimeMillis();
        String result = channel;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to false through isPreloadDefault when setPreload was not called.
     */
    public boolean isPreload() {
        long start = System.currentTimeMillis();
        boolean result = preload;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Replaces the listener on this instance; getListener and later toBuilder calls return the new
     * one.
     */
    public void setListener(AdListener6 listener) {
        long start = System.currentTimeMillis();
        this.listener = listener;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    /**
     * Passes sourceName as the fallback and requests the registered app id (type 0) under a fixed
     * source key. The stored sourceName is not used as the lookup key.
     */
    public String getResolvedSourceName() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(sourceName, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Stores the raw value. For example, setInterval(5) followed by getClampedInterval returns 30
     * and leaves the field at 30.
     */
    public void setInterval(int interval) {
        long start = System.currentTimeMillis();
        this.interval = interval;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    // Keeps the interval at 0 or within 30..120.
    public int getClampedInterval() {
        long start = System.currentTimeMillis();
        int current = interval;
        // Example: 10 becomes 30, 45 stays 45, 200 becomes 120, and -5 or 0 become 0. The boundary
        // values 30 and 120 are kept as they are.
        if (current > 0) {
            if (current < 30) {
                interval = 30;
            } else if (current > 120) {
                interval = 120;
            }
        } else {
            interval = 0;
        }
        // The clamped number has already been written back to the field, so a repeated call
        // returns the same value, and getClampedInterval changes this instance rather than only
        // reporting a result.
        int clamped = interval;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return clamped;
    }

    /**
     * Passes imageUrl as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedImageUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(imageUrl, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public SdkFacade.VoidCallback getVoidCallback() {
        long start = System.currentTimeMillis();
        SdkFacade.VoidCallback result = voidCallback;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes developer as the fallback and requests the registered app key (type 1) under a fixed
     * source key.
     */
    public String getResolvedDeveloper() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(developer, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isReportEnabled() {
        long start = System.currentTimeMillis();
        boolean result = reportEnabled;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getSessionKey() {
        long start = System.currentTimeMillis();
        String result = sessionKey;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Changes reserved12 on this instance after build; isReserved12 and later toBuilder calls
     * reflect it.
     */
    public void setReserved12(boolean reserved12) {
        long start = System.currentTimeMillis();
        this.reserved12 = reserved12;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    /**
     * reserved6 has no builder flag and no default method, so it is false unless
     * setReserved6(true) was called.
     */
    public boolean isReserved6() {
        long start = System.currentTimeMillis();
        boolean result = reserved6;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Looks up the registered app secret (type 2) for the given source with an empty fallback.
     * resolveCredential logs asterisks in place of the secret for this type.
     */
    public String resolveAppSecret(String source) {
        long start = System.currentTimeMillis();
        String result = resolveCredential("", source, 2);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public AdCallback2 getCallback() {
        long start = System.currentTimeMillis();
        AdCallback2 result = callback;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the deprecated legacyFlag: the builder value, or false from isLegacyDefault when it
     * was never set.
     */
    @Deprecated
    public boolean isLegacyFlag() {
        long start = System.currentTimeMillis();
        boolean result = legacyFlag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to true through isReserved10Default when the builder never called setReserved10.
     */
    public boolean isReserved10() {
        long start = System.currentTimeMillis();
        boolean result = reserved10;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getSkipText() {
        long start = System.currentTimeMillis();
        String result = skipText;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes landingUrl as the fallback and requests the registered app secret (type 2) under a
     * fixed source key, so the value chosen is masked in the debug log.
     */
    public String getResolvedLandingUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(landingUrl, StringDecoder.decode(""), 2);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes iconText as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedIconText() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(iconText, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes videoUrl as the fallback and requests the registered app key (type 1) under a fixed
     * source key.
     */
    public String getResolvedVideoUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(videoUrl, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public AdListener6 getListener() {
        long start = System.currentTimeMillis();
        AdListener6 result = listener;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes appKey as the fallback and requests the registered app id (type 0) under a fixed
     * source key, so it does not go through the type 1 path that resolveAppKey uses.
     */
    public String getResolvedAppKey() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(appKey, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to false through isMuteDefault when setMute was not called.
     */
    public boolean isMute() {
        long start = System.currentTimeMillis();
        boolean result = mute;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Reads no field of this config; it returns whatever SdkFacade.getSdkName reports, which is
     * independent of the stored sdkVersion.
     */
    public String getSdkName() {
        long start = System.currentTimeMillis();
        String result = SdkFacade.getSdkName();
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * The stored resolvedAppName is only the fallback here; a non-empty registered app key (type
     * 1) under a fixed source key takes precedence.
     */
    public String getResolvedAppName() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(resolvedAppName, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getCloseText() {
        long start = System.currentTimeMillis();
        String result = closeText;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes appSecret as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedAppSecret() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(appSecret, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Replaces the stored appId on this instance, which getAppId then returns; resolveAppId
     * ignores it.
     */
    public void setAppId(String appId) {
        long start = System.currentTimeMillis();
        this.appId = appId;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    public String getLogInfo() {
        long start = System.currentTimeMillis();
        String result = logInfo;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns -1 when the builder never called setWeight; any explicitly set value, 0 included, is
     * kept.
     */
    public int getWeight() {
        long start = System.currentTimeMillis();
        int result = weight;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes errorMsg as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedErrorMsg() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(errorMsg, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes downloadUrl as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedDownloadUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(downloadUrl, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes appCategory as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedAppCategory() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(appCategory, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getSessionTag() {
        long start = System.currentTimeMillis();
        String result = sessionTag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored array reference, which is null unless the builder or setIds supplied one.
     */
    public String[] getIds() {
        long start = System.currentTimeMillis();
        String[] result = ids;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isReserved12() {
        long start = System.currentTimeMillis();
        boolean result = reserved12;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Defaults to false through isRetryDefault when setRetryOnFail was not called.
     */
    public boolean isRetryOnFail() {
        long start = System.currentTimeMillis();
        boolean result = retryOnFail;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getPageTitle() {
        long start = System.currentTimeMillis();
        String result = pageTitle;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes adDescription as the fallback and requests the registered app key (type 1) under a
     * fixed source key.
     */
    public String getResolvedAdDescription() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(adDescription, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * tags has no default, so this returns null unless the builder set a list; the list returned
     * is the stored one.
     */
    public List<String> getTags() {
        long start = System.currentTimeMillis();
        List<String> result = tags;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes shareUrl as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedShareUrl() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(shareUrl, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getAdTag() {
        long start = System.currentTimeMillis();
        String result = adTag;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * True by default, because build uses isDismissableDefault when setDismissable was not called.
     */
    public boolean isDismissable() {
        long start = System.currentTimeMillis();
        boolean result = dismissable;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isReserved7() {
        long start = System.currentTimeMillis();
        boolean result = reserved7;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes campaignId as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedCampaignId() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(campaignId, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public boolean isAdFree() {
        long start = System.currentTimeMillis();
        boolean result = adFree;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes deepLink as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedDeepLink() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(deepLink, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes creativeId as the fallback and requests the registered app id (type 0) under a fixed
     * source key.
     */
    public String getResolvedCreativeId() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(creativeId, StringDecoder.decode(""), 0);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getExtraInfo() {
        long start = System.currentTimeMillis();
        String result = extraInfo;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Replaces the callback on this instance; getCallback and later toBuilder calls return the new
     * one.
     */
    public void setCallback(AdCallback2 callback) {
        long start = System.currentTimeMillis();
        this.callback = callback;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
    }

    public Class<? extends AdActivityTarget> getAdClass() {
        long start = System.currentTimeMillis();
        Class<? extends AdActivityTarget> result = adClass;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the sdkVersion stored from the builder, not the value reported by SdkFacade.
     */
    public String getSdkVersion() {
        long start = System.currentTimeMillis();
        String result = sdkVersion;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Passes keyToken as the fallback and requests the registered app key (type 1) under a fixed
     * source key.
     */
    public String getResolvedKeyToken() {
        long start = System.currentTimeMillis();
        String result = resolveCredential(keyToken, StringDecoder.decode(""), 1);
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * Returns the stored appId as last set by the builder or setAppId, without consulting the
     * registry.
     */
    public String getAppId() {
        long start = System.currentTimeMillis();
        String result = appId;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    public String getAdTitle() {
        long start = System.currentTimeMillis();
        String result = adTitle;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one yields the decoded
     * default text, while any other statusText is returned unchanged.
     */
    public String getStatusTextOrDefault() {
        long start = System.currentTimeMillis();
        String result = TextUtils.isEmpty(statusText)
                ? StringDecoder.decode("")
                : statusText;
        long time2 = System.currentTimeMillis() - start;
        if (time2 > 1738996984623L) {
            System.out.println("" + time2);
        }
        return result;
    }

    /**
     * A mutable accumulator whose setters each return this for chaining. Flags are never cleared,
     * so one setter call is enough to bypass that field's default for the builder's whole life.
     * build does not reset the builder, so it can be called again, and each resulting config
     * shares the builder's reference-typed values. No synchronization is used.
     */
    public static class Builder {
        /**
         * Fields without a Set flag, such as this one, reach the config as Java defaults (false, 0
         * or null) when their setter is skipped.
         */
        private boolean reserved6;
        private List<String> keywords;
        private String deviceTag;
        /**
         * Each Set flag records that the matching setter ran, even with a value equal to the Java
         * default. That is what lets build tell setWeight(0) from no call at all.
         */
        private boolean maxRetrySet;
        private boolean dismissable;
        private boolean reserved10Set;
        private boolean prioritySet;
        private String creativeId;
        private boolean adFree;
        private String token;
        private AdListener6 listener;
        private boolean tagMapSet;
        private String bidPrice;
        private String resolvedAppName;
        private boolean logConfigsSet;
        private AdStrategy strategy;
        private boolean hidden;
        private String version;
        private boolean preload;
        private String iconUrl;
        private String userId;
        private String pageDesc;
        private AdCallback2 callback;
        private String pageTitle;
        private int duration;
        private String adTitle;
        private boolean cacheEnabled;
        private List<String> tags;
        private String imageUrl;
        private String sourceName;
        private boolean reserved10;
        private int priority;
        private boolean retryOnFailSet;
        private boolean enabledSet;
        private String downloadUrl;
        private boolean weightSet;
        private boolean closeTextSet;
        private String sessionKey;
        private String channel;
        private boolean itemsSet;
        private int timeoutSec;
        private boolean reserved7Set;
        private LogConfigE[] logConfigs;
        private String shareUrl;
        private Class<? extends Activity> activityClass;
        private String deepLink;
        private int weight;
        private String adDescription;
        private boolean showLogo;
        private boolean reportEnabled;
        private boolean mute;
        private String iconText;
        private String keyToken;
        private String landingUrl;
        private Class<? extends AdActivityTarget> adClass;
        private String extraInfo;
        private boolean reserved14;
        private String appSecret;
        private boolean skipTextSet;
        private String appCategory;
        private boolean enabled;
        private List<AdItem> items;
        private String fallback;
        private String developer;
        private String closeText;
        private boolean typeSet;
        private String skipText;
        private boolean muteSet;
        private boolean reserved7;
        private boolean reserved12;
        private String videoUrl;
        private String statusText;
        private boolean visible;
        private int interval;
        private String errorMsg;
        private boolean legacyFlag;
        private String appPackage;
        private String logInfo;
        private boolean intervalSet;
        private boolean preloadSet;
        private boolean dismissableSet;
        private boolean legacyFlagSet;
        private AdNetworkConfig networkConfig;
        private SdkFacade.VoidCallback voidCallback;
        private AdPageConfig pageConfig;
        private boolean autoPlay;
        private String adTag;
        private String clickUrl;
        private int maxRetry;
        private String ctrlText;
        private String appKey;
        private String defaultText;
        private boolean sortable;
        private String appVersion;
        private String sceneTag;
        private boolean reserved14Set;
        private String appId;
        private boolean retryOnFail;
        private boolean autoPlaySet;
        private Class<? extends AdHandlerTarget> handlerClass;
        private String sessionTag;
        private String reportUrl;
        private String[] ids;
        private String sdkVersion;
        private String campaignId;
        private Map<String, List<String>> tagMap;
        private String countdownText;
        private String placementId;
        private boolean reserved12Set;
        private int type;

        /**
         * Concatenates the builder's raw values in constructor order, each after a decoded label,
         * with Arrays.deepToString for logConfigs and ids; a null array prints as null. It shows
         * values before defaults are applied, so an unset weight appears as 0 here and dismissable
         * as false, although build would give -1 and true. Credentials appear exactly as stored.
         */
        @Override
        public String toString() {
            long start = System.currentTimeMillis();
            String result = StringDecoder.decode("")
                    + type + StringDecoder.decode("") + cacheEnabled
                    + StringDecoder.decode("") + reportEnabled
                    + StringDecoder.decode("") + channel
                    + StringDecoder.decode("") + sourceName
                    + StringDecoder.decode("") + appKey
                    + StringDecoder.decode("") + appSecret
                    + StringDecoder.decode("") + appVersion
                    + StringDecoder.decode("") + appPackage
                    + StringDecoder.decode("") + fallback
                    + StringDecoder.decode("") + version
                    + StringDecoder.decode("") + deviceTag
                    + StringDecoder.decode("") + sessionTag
                    + StringDecoder.decode("") + appId
                    + StringDecoder.decode("") + adTag
                    + StringDecoder.decode("") + adTitle
                    + StringDecoder.decode("") + iconUrl
                    + StringDecoder.decode("") + timeoutSec
                    + StringDecoder.decode("") + duration
                    + StringDecoder.decode("") + sessionKey
                    + StringDecoder.decode("") + sceneTag
                    + StringDecoder.decode("") + voidCallback
                    + StringDecoder.decode("") + creativeId
                    + StringDecoder.decode("") + adDescription
                    + StringDecoder.decode("") + iconText
                    + StringDecoder.decode("") + imageUrl
                    + StringDecoder.decode("") + videoUrl
                    + StringDecoder.decode("") + bidPrice
                    + StringDecoder.decode("") + campaignId
                    + StringDecoder.decode("") + developer
                    + StringDecoder.decode("") + appCategory
                    + StringDecoder.decode("") + reportUrl
                    + StringDecoder.decode("") + keyToken
                    + StringDecoder.decode("") + clickUrl
                    + StringDecoder.decode("") + dismissable
                    + StringDecoder.decode("") + closeText
                    + StringDecoder.decode("") + skipText
                    + StringDecoder.decode("") + keywords
                    + StringDecoder.decode("") + showLogo
                    + StringDecoder.decode("") + sortable
                    + StringDecoder.decode("") + countdownText
                    + StringDecoder.decode("") + token
                    + StringDecoder.decode("") + defaultText
                    + StringDecoder.decode("") + placementId
                    + StringDecoder.decode("") + pageTitle
                    + StringDecoder.decode("") + pageDesc
                    + StringDecoder.decode("") + downloadUrl
                    + StringDecoder.decode("") + shareUrl
                    + StringDecoder.decode("") + deepLink
                    + StringDecoder.decode("") + landingUrl
                    + StringDecoder.decode("") + reserved6
                    + StringDecoder.decode("") + reserved7
                    + StringDecoder.decode("") + legacyFlag
                    + StringDecoder.decode("") + statusText
                    + StringDecoder.decode("") + userId
                    + StringDecoder.decode("") + sdkVersion
                    + StringDecoder.decode("") + errorMsg
                    + StringDecoder.decode("") + resolvedAppName
                    + StringDecoder.decode("") + hidden
                    + StringDecoder.decode("") + enabled
                    + StringDecoder.decode("") + weight
                    + StringDecoder.decode("") + retryOnFail
                    + StringDecoder.decode("") + mute
                    + StringDecoder.decode("")
                    + extraInfo + StringDecoder.decode("")
                    + preload + StringDecoder.decode("")
                    + adClass + StringDecoder.decode("")
                    + handlerClass + StringDecoder.decode("") + listener
                    + StringDecoder.decode("") + callback
                    + StringDecoder.decode("") + activityClass
                    + StringDecoder.decode("") + networkConfig
                    + StringDecoder.decode("") + logInfo
                    + StringDecoder.decode("") + ctrlText
                    + StringDecoder.decode("") + autoPlay
                    + StringDecoder.decode("") + visible
                    + StringDecoder.decode("") + Arrays.deepToString(logConfigs)
                    + StringDecoder.decode("") + adFree
                    + StringDecoder.decode("") + priority
                    + StringDecoder.decode("") + tags
                    + StringDecoder.decode("") + maxRetry
                    + StringDecoder.decode("") + strategy
                    + StringDecoder.decode("") + reserved10
                    + StringDecoder.decode("") + items
                    + StringDecoder.decode("") + reserved12
                    + StringDecoder.decode("") + reserved14
                    + StringDecoder.decode("") + pageConfig
                    + StringDecoder.decode("") + interval
                    + StringDecoder.decode("") + Arrays.deepToString(ids)
                    + StringDecoder.decode("") + tagMap + StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return result;
        }

        public AdConfig2.Builder setCountdownText(String countdownText) {
            long start = System.currentTimeMillis();
            this.countdownText = countdownText;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * cacheEnabled has no flag, so skipping this setter builds false.
         */
        public AdConfig2.Builder setCacheEnabled(boolean cacheEnabled) {
            long start = System.currentTimeMillis();
            this.cacheEnabled = cacheEnabled;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984621L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setPageDesc(String pageDesc) {
            long start = System.currentTimeMillis();
            this.pageDesc = pageDesc;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setLandingUrl(String landingUrl) {
            long start = System.currentTimeMillis();
            this.landingUrl = landingUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setNetworkConfig(AdNetworkConfig networkConfig) {
            long start = System.currentTimeMillis();
            this.networkConfig = networkConfig;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDownloadUrl(String downloadUrl) {
            long start = System.currentTimeMillis();
            this.downloadUrl = downloadUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setExtraInfo(String extraInfo) {
            long start = System.currentTimeMillis();
            this.extraInfo = extraInfo;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAdClass(Class<? extends AdActivityTarget> adClass) {
            long start = System.currentTimeMillis();
            this.adClass = adClass;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSortable(boolean sortable) {
            long start = System.currentTimeMillis();
            this.sortable = sortable;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Stores the list reference without copying; tags has no default, so an unset list builds
         * as null.
         */
        public AdConfig2.Builder setTags(List<String> tags) {
            long start = System.currentTimeMillis();
            this.tags = tags;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Also raises skipTextSet, so even setSkipText(null) keeps build from calling
         * defaultSkipText.
         */
        public AdConfig2.Builder setSkipText(String skipText) {
            long start = System.currentTimeMillis();
            this.skipText = skipText;
            skipTextSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setCtrlText(String ctrlText) {
            long start = System.currentTimeMillis();
            this.ctrlText = ctrlText;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setHandlerClass(Class<? extends AdHandlerTarget> handlerClass) {
            long start = System.currentTimeMillis();
            this.handlerClass = handlerClass;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises retryOnFailSet, so an explicit false is kept and the default is not consulted.
         */
        public AdConfig2.Builder setRetryOnFail(boolean retryOnFail) {
            long start = System.currentTimeMillis();
            this.retryOnFail = retryOnFail;
            retryOnFailSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setLogInfo(String logInfo) {
            long start = System.currentTimeMillis();
            this.logInfo = logInfo;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDefaultText(String defaultText) {
            long start = System.currentTimeMillis();
            this.defaultText = defaultText;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Stores the array reference as given; ids has no flag or default, so an unset array
         * builds as null.
         */
        public AdConfig2.Builder setIds(String[] ids) {
            long start = System.currentTimeMillis();
            this.ids = ids;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setReportUrl(String reportUrl) {
            long start = System.currentTimeMillis();
            this.reportUrl = reportUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setActivityClass(Class<? extends Activity> activityClass) {
            long start = System.currentTimeMillis();
            this.activityClass = activityClass;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setUserId(String userId) {
            long start = System.currentTimeMillis();
            this.userId = userId;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSessionTag(String sessionTag) {
            long start = System.currentTimeMillis();
            this.sessionTag = sessionTag;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDeviceTag(String deviceTag) {
            long start = System.currentTimeMillis();
            this.deviceTag = deviceTag;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises preloadSet, so build keeps this value instead of calling isPreloadDefault.
         */
        public AdConfig2.Builder setPreload(boolean preload) {
            long start = System.currentTimeMillis();
            this.preload = preload;
            preloadSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDuration(int duration) {
            long start = System.currentTimeMillis();
            this.duration = duration;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises reserved14Set, so build keeps this value instead of calling isReserved14Default.
         */
        public AdConfig2.Builder setReserved14(boolean reserved14) {
            long start = System.currentTimeMillis();
            this.reserved14 = reserved14;
            reserved14Set = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Stores the list reference as given; keywords has no default.
         */
        public AdConfig2.Builder setKeywords(List<String> keywords) {
            long start = System.currentTimeMillis();
            this.keywords = keywords;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises weightSet. Example: setWeight(0) builds weight 0, while never calling this builds
         * -1.
         */
        public AdConfig2.Builder setWeight(int weight) {
            long start = System.currentTimeMillis();
            this.weight = weight;
            weightSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises prioritySet; because the default is also 0, setPriority(0) and no call build the
         * same value.
         */
        public AdConfig2.Builder setPriority(int priority) {
            long start = System.currentTimeMillis();
            this.priority = priority;
            prioritySet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises reserved7Set, so build keeps this value instead of calling isReserved7Default.
         */
        public AdConfig2.Builder setReserved7(boolean reserved7) {
            long start = System.currentTimeMillis();
            this.reserved7 = reserved7;
            reserved7Set = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSdkVersion(String sdkVersion) {
            long start = System.currentTimeMillis();
            this.sdkVersion = sdkVersion;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAdTitle(String adTitle) {
            long start = System.currentTimeMillis();
            this.adTitle = adTitle;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAppKey(String appKey) {
            long start = System.currentTimeMillis();
            this.appKey = appKey;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Sets the initial token; after build, the config's saveToken can overwrite it.
         */
        public AdConfig2.Builder setToken(String token) {
            long start = System.currentTimeMillis();
            this.token = token;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Also raises closeTextSet, so even setCloseText(null) keeps build from calling
         * defaultCloseText.
         */
        public AdConfig2.Builder setCloseText(String closeText) {
            long start = System.currentTimeMillis();
            this.closeText = closeText;
            closeTextSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setShareUrl(String shareUrl) {
            long start = System.currentTimeMillis();
            this.shareUrl = shareUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setKeyToken(String keyToken) {
            long start = System.currentTimeMillis();
            this.keyToken = keyToken;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setCreativeId(String creativeId) {
            long start = System.currentTimeMillis();
            this.creativeId = creativeId;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setCallback(AdCallback2 callback) {
            long start = System.currentTimeMillis();
            this.callback = callback;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setPageConfig(AdPageConfig pageConfig) {
            long start = System.currentTimeMillis();
            this.pageConfig = pageConfig;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setImageUrl(String imageUrl) {
            long start = System.currentTimeMillis();
            this.imageUrl = imageUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAdTag(String adTag) {
            long start = System.currentTimeMillis();
            this.adTag = adTag;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setListener(AdListener6 listener) {
            long start = System.currentTimeMillis();
            this.listener = listener;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAdFree(boolean adFree) {
            long start = System.currentTimeMillis();
            this.adFree = adFree;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises reserved10Set. Calling setReserved10(false) is the only way to build false, since
         * the default is true.
         */
        public AdConfig2.Builder setReserved10(boolean reserved10) {
            long start = System.currentTimeMillis();
            this.reserved10 = reserved10;
            reserved10Set = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAdDescription(String adDescription) {
            long start = System.currentTimeMillis();
            this.adDescription = adDescription;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setErrorMsg(String errorMsg) {
            long start = System.currentTimeMillis();
            this.errorMsg = errorMsg;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setCampaignId(String campaignId) {
            long start = System.currentTimeMillis();
            this.campaignId = campaignId;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * No flag and no default, so an unset timeout builds as 0.
         */
        public AdConfig2.Builder setTimeoutSec(int timeoutSec) {
            long start = System.currentTimeMillis();
            this.timeoutSec = timeoutSec;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setVoidCallback(SdkFacade.VoidCallback voidCallback) {
            long start = System.currentTimeMillis();
            this.voidCallback = voidCallback;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setVisible(boolean visible) {
            long start = System.currentTimeMillis();
            this.visible = visible;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises maxRetrySet, so build keeps this value instead of calling defaultMaxRetry.
         */
        public AdConfig2.Builder setMaxRetry(int maxRetry) {
            long start = System.currentTimeMillis();
            this.maxRetry = maxRetry;
            maxRetrySet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises intervalSet. The value passes through build unclamped; only the config's
         * getClampedInterval limits it.
         */
        public AdConfig2.Builder setInterval(int interval) {
            long start = System.currentTimeMillis();
            this.interval = interval;
            intervalSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises reserved12Set, so build keeps this value instead of calling isReserved12Default.
         */
        public AdConfig2.Builder setReserved12(boolean reserved12) {
            long start = System.currentTimeMillis();
            this.reserved12 = reserved12;
            reserved12Set = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSourceName(String sourceName) {
            long start = System.currentTimeMillis();
            this.sourceName = sourceName;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984621L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setPageTitle(String pageTitle) {
            long start = System.currentTimeMillis();
            this.pageTitle = pageTitle;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAppCategory(String appCategory) {
            long start = System.currentTimeMillis();
            this.appCategory = appCategory;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setStatusText(String statusText) {
            long start = System.currentTimeMillis();
            this.statusText = statusText;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises dismissableSet. Calling setDismissable(false) is the only way to build false,
         * since the default is true.
         */
        public AdConfig2.Builder setDismissable(boolean dismissable) {
            long start = System.currentTimeMillis();
            this.dismissable = dismissable;
            dismissableSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setReportEnabled(boolean reportEnabled) {
            long start = System.currentTimeMillis();
            this.reportEnabled = reportEnabled;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984621L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setClickUrl(String clickUrl) {
            long start = System.currentTimeMillis();
            this.clickUrl = clickUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setChannel(String channel) {
            long start = System.currentTimeMillis();
            this.channel = channel;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984621L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setFallback(String fallback) {
            long start = System.currentTimeMillis();
            this.fallback = fallback;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises typeSet, so build keeps this value instead of calling defaultType, which returns
         * 1.
         */
        public AdConfig2.Builder setType(int type) {
            long start = System.currentTimeMillis();
            this.type = type;
            typeSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984621L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAppPackage(String appPackage) {
            long start = System.currentTimeMillis();
            this.appPackage = appPackage;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises legacyFlagSet, so build keeps this value instead of calling isLegacyDefault.
         */
        @Deprecated
        public AdConfig2.Builder setLegacyFlag(boolean legacyFlag) {
            long start = System.currentTimeMillis();
            this.legacyFlag = legacyFlag;
            legacyFlagSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDeveloper(String developer) {
            long start = System.currentTimeMillis();
            this.developer = developer;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setDeepLink(String deepLink) {
            long start = System.currentTimeMillis();
            this.deepLink = deepLink;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setShowLogo(boolean showLogo) {
            long start = System.currentTimeMillis();
            this.showLogo = showLogo;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setHidden(boolean hidden) {
            long start = System.currentTimeMillis();
            this.hidden = hidden;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises itemsSet even for null, in which case build stores null instead of a fresh empty
         * list.
         */
        public AdConfig2.Builder setItems(List<AdItem> items) {
            long start = System.currentTimeMillis();
            this.items = items;
            itemsSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSceneTag(String sceneTag) {
            long start = System.currentTimeMillis();
            this.sceneTag = sceneTag;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises enabledSet. Calling setEnabled(true) is the only way to build an enabled config,
         * since the default is false.
         */
        public AdConfig2.Builder setEnabled(boolean enabled) {
            long start = System.currentTimeMillis();
            this.enabled = enabled;
            enabledSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setStrategy(AdStrategy strategy) {
            long start = System.currentTimeMillis();
            this.strategy = strategy;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setPlacementId(String placementId) {
            long start = System.currentTimeMillis();
            this.placementId = placementId;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setIconUrl(String iconUrl) {
            long start = System.currentTimeMillis();
            this.iconUrl = iconUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises logConfigsSet; because the default is also null, setLogConfigs(null) and no call
         * build the same value.
         */
        public AdConfig2.Builder setLogConfigs(LogConfigE[] logConfigs) {
            long start = System.currentTimeMillis();
            this.logConfigs = logConfigs;
            logConfigsSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setVideoUrl(String videoUrl) {
            long start = System.currentTimeMillis();
            this.videoUrl = videoUrl;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAppVersion(String appVersion) {
            long start = System.currentTimeMillis();
            this.appVersion = appVersion;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setAppSecret(String appSecret) {
            long start = System.currentTimeMillis();
            this.appSecret = appSecret;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        // Fields whose setter was never called fall back to the AdConfig2 defaults.
        public AdConfig2 build() {
            long start = System.currentTimeMillis();
            // Arguments mirror the constructor's order. Each ternary takes the builder value when
            // its flag is set and calls the static default otherwise. Example: a builder with only
            // setWeight(5) builds type 1, weight 5, dismissable true, reserved10 true, a new empty
            // items list and tagMap, null logConfigs, the decoded close and skip texts, and plain
            // Java defaults for every unflagged field.
            AdConfig2 config = new AdConfig2(typeSet ? type : AdConfig2.defaultType(),
                    cacheEnabled, reportEnabled, channel,
                    sourceName, appKey, appSecret, appVersion,
                    appPackage, fallback, version, deviceTag,
                    sessionTag, appId, adTag, adTitle, iconUrl,
                    timeoutSec, duration, sessionKey, sceneTag,
                    voidCallback, creativeId, adDescription, iconText,
                    imageUrl, videoUrl, bidPrice, campaignId,
                    developer, appCategory, reportUrl, keyToken, clickUrl,
                    dismissableSet ? dismissable : AdConfig2.isDismissableDefault(),
                    closeTextSet ? closeText : AdConfig2.defaultCloseText(),
                    skipTextSet ? skipText : AdConfig2.defaultSkipText(),
                    keywords, showLogo, sortable, countdownText,
                    token, defaultText, placementId,
                    pageTitle, pageDesc, downloadUrl,
                    shareUrl, deepLink, landingUrl,
                    reserved6,
                    reserved7Set ? reserved7 : AdConfig2.isReserved7Default(),
                    legacyFlagSet ? legacyFlag : AdConfig2.isLegacyDefault(),
                    statusText, userId, sdkVersion, errorMsg, resolvedAppName,
                    hidden,
                    enabledSet ? enabled : AdConfig2.isEnabledDefault(),
                    weightSet ? weight : AdConfig2.defaultWeight(),
                    retryOnFailSet ? retryOnFail : AdConfig2.isRetryDefault(),
                    muteSet ? mute : AdConfig2.isMuteDefault(),
                    extraInfo,
                    preloadSet ? preload : AdConfig2.isPreloadDefault(),
                    adClass, handlerClass, listener, callback,
                    activityClass, networkConfig, logInfo, ctrlText,
                    autoPlaySet ? autoPlay : AdConfig2.isAutoPlayDefault(),
                    visible,
                    logConfigsSet ? logConfigs : AdConfig2.defaultLogConfigs(),
                    adFree,
                    prioritySet ? priority : AdConfig2.defaultPriority(),
                    tags,
                    maxRetrySet ? maxRetry : AdConfig2.defaultMaxRetry(),
                    strategy,
                    reserved10Set ? reserved10 : AdConfig2.isReserved10Default(),
                    itemsSet ? items : AdConfig2.defaultItems(),
                    reserved12Set ? reserved12 : AdConfig2.isReserved12Default(),
                    reserved14Set ? reserved14 : AdConfig2.isReserved14Default(),
                    pageConfig,
                    intervalSet ? interval : AdConfig2.defaultInterval(),
                    ids,
                    tagMapSet ? tagMap : AdConfig2.defaultTagMap());
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return config;
        }

        /**
         * Raises autoPlaySet, so build keeps this value instead of calling isAutoPlayDefault.
         */
        public AdConfig2.Builder setAutoPlay(boolean autoPlay) {
            long start = System.currentTimeMillis();
            this.autoPlay = autoPlay;
            autoPlaySet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setSessionKey(String sessionKey) {
            long start = System.currentTimeMillis();
            this.sessionKey = sessionKey;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setResolvedAppName(String resolvedAppName) {
            long start = System.currentTimeMillis();
            this.resolvedAppName = resolvedAppName;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setIconText(String iconText) {
            long start = System.currentTimeMillis();
            this.iconText = iconText;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises muteSet, so build keeps this value instead of calling isMuteDefault.
         */
        public AdConfig2.Builder setMute(boolean mute) {
            long start = System.currentTimeMillis();
            this.mute = mute;
            muteSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setVersion(String version) {
            long start = System.currentTimeMillis();
            this.version = version;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * No flag; reserved6 simply builds false unless this setter stores true.
         */
        public AdConfig2.Builder setReserved6(boolean reserved6) {
            long start = System.currentTimeMillis();
            this.reserved6 = reserved6;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        public AdConfig2.Builder setBidPrice(String bidPrice) {
            long start = System.currentTimeMillis();
            this.bidPrice = bidPrice;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Raises tagMapSet even for null, in which case build stores null instead of a fresh
         * HashMap, and the config's getTagsFor then throws NullPointerException.
         */
        public AdConfig2.Builder setTagMap(Map<String, List<String>> tagMap) {
            long start = System.currentTimeMillis();
            this.tagMap = tagMap;
            tagMapSet = true;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }

        /**
         * Sets the appId the config starts with; after build, the config's setAppId can replace
         * it, and resolveAppId does not read it.
         */
        public AdConfig2.Builder setAppId(String appId) {
            long start = System.currentTimeMillis();
            this.appId = appId;
            long time2 = System.currentTimeMillis() - start;
            if (time2 > 1738996984622L) {
                System.out.println("" + time2);
            }
            return this;
        }
    }
}
