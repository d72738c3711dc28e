/*
 * Writes debug-only diagnostic lines for the ad code through DebugLog, building each message from
 * StringDecoder fragments and the caller's values. Every public method first asks
 * SdkFacade.isDebugConfig() and returns without logging when it is false. Most methods choose info
 * or error level from a flag, a numeric code or a lookup in the SDK's config and caches. The
 * shared static reportedKeys set lets reportDedupedImpression log each position key once.
 * logEnvironmentInfo also schedules two delayed checks that log later, after the caller has
 * returned.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdEventReporter {

    /**
     * 记录已经输出过的 key，避免重复输出
     */
    public static HashSet<String> reportedKeys = null;

    /**
     * Logs one fixed info line with no caller input, and only in debug mode.
     */
    public static void logEmptyMarker() {

        long startTime = System.currentTimeMillis();
        if(!SdkFacade.isDebugConfig()){
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        DebugLog.info(StringDecoder.decode(""),StringDecoder.decode(""));

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }


    /**
     * Logs each distinct position key once, together with the key AdResolver resolves for it. For
     * example, calls with keys a, a, b log twice: once for a and once for b. A null params logs
     * nothing but still leaves the set created. A null key is stored like any other, because
     * HashSet accepts null.
     */
    public static void reportDedupedImpression(AdRequestParams params) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        // The set is created lazily and only after the debug check, so it stays null while debug
        // mode is off.
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }

        if (params != null) {
            if (reportedKeys.contains(params.getPositionKey())) {
                long now = System.currentTimeMillis();
                if(now - startTime > 1738996984662L){
                    System.out.println(now - startTime + "");
                }
                return;
            }

            // The key is marked before resolving. If resolveSystem throws, this key is still
            // treated as reported and is not logged on later calls.
            reportedKeys.add(params.getPositionKey());
            // When no resolve result comes back, the message shows params.getFallbackValue() in
            // place of the resolved key.
            AdResolver.AdResolveResult cacheData = AdResolver.resolveSystem(params.getPositionKey());

            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + params.getPositionKey() +
                    StringDecoder.decode("") + (cacheData != null ? cacheData.getResolvedKey() : params.getFallbackValue()));
        }

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }


    /**
     * Wraps msg between a decoded prefix and suffix at info level. A null msg is printed as the
     * text "null" by string concatenation.
     */
    public static void logMessage(String msg) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + msg + StringDecoder.decode(""));

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Same shape as logMessage: one info line with msg between decoded fragments.
     */
    public static void logTagged(String msg) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + msg + StringDecoder.decode(""));

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * The error's code and message are appended only when error is non-null. Otherwise an empty
     * string is appended, so only msg and its decoded separator appear.
     */
    public static void logWithMetadata(String msg, AdError2 error) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + msg +
                StringDecoder.decode("") +
                (error != null ? StringDecoder.decode("") + error.getCode() + StringDecoder.decode("") + error.getMessage() : ""));

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Appends a decoded name for six known codes (5, 6, 7, 10, 10029, 10030) and picks the level
     * from the two flags. showWarning takes priority over isInfo, and with both false the line is
     * still logged as error. Example: (10, m, false, true) gives info, (10, m, true, true) gives
     * error.
     */
    public static void logErrorCode(int errorCode, String errorMsg, boolean showWarning, boolean isInfo) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        // Stays empty for any code not matched below, so the message then carries only the number.
        String errorName = "";

        if (5 == errorCode) {
            errorName = StringDecoder.decode("");
        } else if (6 == errorCode) {
            errorName = StringDecoder.decode("");
        } else if (7 == errorCode) {
            errorName = StringDecoder.decode("");
        } else if (10 == errorCode) {
            errorName = StringDecoder.decode("");
        } else if (10029 == errorCode) {
            errorName = StringDecoder.decode("");
        } else if (10030 == errorCode) {
            errorName = StringDecoder.decode("");
        }

        if (showWarning) {
            DebugLog.error(StringDecoder.decode(""),
                    StringDecoder.decode("") + errorCode + errorName +
                    StringDecoder.decode("") + errorMsg +
                    StringDecoder.decode(""));
        } else if (isInfo) {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + errorCode + errorName + StringDecoder.decode("") +
                    errorMsg + StringDecoder.decode(""));
        } else {
            DebugLog.error(StringDecoder.decode(""),
                    StringDecoder.decode("") + errorCode + errorName +
                    StringDecoder.decode("") + errorMsg +
                    StringDecoder.decode(""));
        }

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Adds a suffix for two status codes only; every other code gets an empty suffix. For 183002
     * the middle fragment depends on whether the global config's type equals 1. 183004 always gets
     * the same fixed suffix.
     */
    public static void logStatusCode(int code, String message) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        String suffix = "";
        switch (code) {
            case 183002:
                suffix = StringDecoder.decode("") +
                        StringDecoder.decode(SdkFacade.getConfig().getType() == 1 ? "" : "") +
                        StringDecoder.decode("");
                break;
            case 183004:
                suffix = StringDecoder.decode("");
                break;
        }
        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + code + StringDecoder.decode("") + message + suffix);

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Builds one line from the position id, the strategy id when AdDataCache has a config for that
     * position, the event text and an optional hint. event must not be null, because
     * event.contains would then throw a NullPointerException.
     */
    public static void logPositionEvent(String positionId, String event) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(positionId);
        sb.append(StringDecoder.decode(""));
        // When no config is found, the strategy part is left out but the separators around it are
        // still appended.
        PositionConfigBean configBean = AdDataCache.findPositionConfig(positionId);
        if (configBean != null) {
            sb.append(StringDecoder.decode("")).append(configBean.getStgId());
        }
        sb.append(StringDecoder.decode(""));
        sb.append(event);

        // The groups are tested in this order and only the first match appends its hint. An event
        // that contains fragments from two groups gets only the earlier group's hint. An event
        // matching none gets no hint.
        if (event.contains(StringDecoder.decode(""))) {
            sb.append(StringDecoder.decode(""));
        } else if (event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode(""))) {
            sb.append(StringDecoder.decode(""));
        } else if (event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode(""))) {
            sb.append(StringDecoder.decode(""));
        } else if (event.contains(StringDecoder.decode(""))) {
            sb.append(StringDecoder.decode(""));
        }

        DebugLog.info(StringDecoder.decode(""), sb.toString());

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Logs the SDK environment: type and cache state, app id and channel, a reserved flag, the
     * user id against the Android ID, and the configured id list. It then schedules two checks
     * that fire after 5 s and 60 s. With a null config it returns after the debug check and
     * nothing is logged or scheduled.
     */
    public static void logEnvironmentInfo(AdConfig2 sdkConfig) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        if (sdkConfig == null) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }

        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));

        String envLog = StringDecoder.decode("") + StringDecoder.decode(sdkConfig.getType() == 1 ? "" : "")
                + StringDecoder.decode(sdkConfig.isCacheEnabled() ? "" : "");

        // Info only for the combination type 1 with cache disabled. For example, type 1 with cache
        // on, or any other type, logs at error with an extra decoded suffix.
        if (sdkConfig.getType() == 1 && !sdkConfig.isCacheEnabled()) {
            DebugLog.info(StringDecoder.decode(""), envLog);
        } else {
            DebugLog.error(StringDecoder.decode(""), envLog + StringDecoder.decode("") );
        }

        // The extra fragment is appended only when the channel differs from the decoded reference
        // value. Because equals is called on the decoded string, a null channel simply counts as
        // different.
        String appType = SdkFacade.getAppChannel();
        String appTypeMsg = StringDecoder.decode("") + sdkConfig.getAppId() +
                StringDecoder.decode("") + appType +
                (StringDecoder.decode("").equals(appType) ?
                "" : StringDecoder.decode(""));
        DebugLog.info(StringDecoder.decode(""), appTypeMsg);

        String extType = StringDecoder.decode("") + StringDecoder.decode(sdkConfig.isReserved14() ? "" : "");
        DebugLog.info(StringDecoder.decode(""), extType);

        // 检查是否使用 AndroidID
        String resolvedId = SdkFacade.resolveUserId(SdkFacade.getApplication());
        String androidId = DeviceInfo2.getAndroidId(SdkFacade.getApplication());
        // resolvedId must be non-null here, because equals is called on it. A mismatch logs both
        // values at error level, and a match logs the resolved id at info level.
        if (!resolvedId.equals(androidId)) {
            DebugLog.error(StringDecoder.decode(""),
                    StringDecoder.decode("") + resolvedId + StringDecoder.decode("")
                            + androidId + StringDecoder.decode(""));
        } else {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + resolvedId);
        }

        // 输出配置中的 id 列表
        if (SdkFacade.getConfig().getIds() != null && SdkFacade.getConfig().getIds().length > 0) {
            // Each id is followed by the decoded separator, including the last one, so the list
            // ends with a trailing separator.
            StringBuilder testDevices = new StringBuilder();
            for (String device : SdkFacade.getConfig().getIds()) {
                testDevices.append(device);
                testDevices.append(StringDecoder.decode(""));
            }
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + testDevices.toString());
        }

        // 检查SDK
        ThreadUtil.runDelayed(new Runnable() {
            // Runs 5000 ms after scheduling. It does not recheck debug mode, so it logs even if
            // debug mode was turned off in the meantime.
            public void run() {

                long startTime = System.currentTimeMillis();
                // An error is logged only when feature 0 reports disabled. Nothing is logged when
                // it is enabled.
                if (!FeatureGate.isFeatureEnabled(0)) {
                    DebugLog.error(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
                long now = System.currentTimeMillis();
                if(now - startTime > 1738996984662L){
                    System.out.println(now - startTime + "");
                }
            }
        }, 5000L);

        // 检查配置请求超时
        ThreadUtil.runDelayed(new Runnable() {
            // Runs after 60 * 1000 = 60000 ms.
            public void run() {

                long startTime = System.currentTimeMillis();
                // Logs an error only when the preload manager reports that config is not loading
                // at that moment.
                if (!AdPreloadManager.getInstance().isConfigLoading()) {
                    DebugLog.error(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
                long now = System.currentTimeMillis();
                if(now - startTime > 1738996984662L){
                    System.out.println(now - startTime + "");
                }
            }
        }, 60 * 1000L);

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * When isError is true, logs info with the device id from the stat store. When it is false,
     * logs a fixed decoded message at error level.
     */
    public static void logToggleState(boolean isError) {

        long startTime = System.currentTimeMillis();
        if(!SdkFacade.isDebugConfig()){
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        String appChannel;
        if (isError) {
            appChannel = StringDecoder.decode("")
                    + SdkFacade.getStatStore().getDeviceId();
            DebugLog.info(StringDecoder.decode(""), appChannel);
        } else {
            appChannel = StringDecoder.decode("");
            DebugLog.error(StringDecoder.decode(""), appChannel);
        }
        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * The two parts are independent, so a call can log both lines, one of them or neither.
     * TextUtils.isEmpty treats both null and an empty string as empty and skips the event line.
     */
    public static void logTrackingEvent(ApiResponse apiResponse, String event) {

        long startTime = System.currentTimeMillis();
        if(!SdkFacade.isDebugConfig()){
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        if (!TextUtils.isEmpty(event)) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + event);
        }

        if (apiResponse != null) {
            // Response fields are concatenated in the order code, content, title, buttonText, each
            // preceded by its decoded label. Null fields print as "null".
            String msg = StringDecoder.decode("") +
                    apiResponse.code +
                    StringDecoder.decode("") +
                    apiResponse.content +
                    StringDecoder.decode("") +
                    apiResponse.title +
                    StringDecoder.decode("") +
                    apiResponse.buttonText;
            DebugLog.info(StringDecoder.decode(""), msg);
        }

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * isError true logs at info and false logs at error, with the same wrapping around message in
     * both cases.
     */
    public static void logLevelMessage(String message, boolean isError) {

        long startTime = System.currentTimeMillis();
        if(!SdkFacade.isDebugConfig()){
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        if (isError) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + message +
                    StringDecoder.decode(""));
        } else {
            DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + message +
                    StringDecoder.decode(""));
        }

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * When the flag is true, the || short-circuits, so ConfigManager2 is not consulted. Otherwise
     * its isEnabled() alone decides between the info line and the error line.
     */
    public static void logGatedMessage(boolean forceKuaishou) {

        long startTime = System.currentTimeMillis();
        if(!SdkFacade.isDebugConfig()){
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }


        if (forceKuaishou || ConfigManager2.getInstance().isEnabled()) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            DebugLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }

    /**
     * Logs the event name and adds the loader's position id when there is one.
     */
    public static void logLoaderEvent(String eventName, AdLoader adLoader) {

        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugConfig()) {
            long now = System.currentTimeMillis();
            if(now - startTime > 1738996984662L){
                System.out.println(now - startTime + "");
            }
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(eventName).append(StringDecoder.decode(""));

        // The position id is appended only when both the loader and its request params are
        // non-null. This check reads getRequestParams, while the appended value comes from
        // getPositionId.
        if (adLoader != null && adLoader.getRequestParams() != null) {
            sb.append(StringDecoder.decode(""))
                    .append(adLoader.getPositionId());
        }

        DebugLog.info(StringDecoder.decode(""), sb.toString());

        long now = System.currentTimeMillis();
        if(now - startTime > 1738996984662L){
            System.out.println(now - startTime + "");
        }
    }
}
