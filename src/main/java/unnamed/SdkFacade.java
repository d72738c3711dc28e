package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import androidx.core.text.util.AESUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkFacade {
   private static  Application application;
    private static AdConfig2 config;
    private static boolean initialized;

    private static AccountListener listener;     private static boolean debugEnabled;

    private static final int DEFAULT_STATE = 1;

    private static final int MODE_TWO = 2;

    private static boolean pendingSetup;
    private static String pendingUserId = null;

    private static DeviceInfo3 statStore = new DeviceInfo3();
    private static String sourceTag;
    private static String deviceId;
    private static SessionInfo sessionInfo;

    
    public interface VoidCallback {
        void onComplete();
    }
    
    public static String encryptText(String text) {
        long ai0=System.currentTimeMillis();
        String ai6= AESUtils.encrypt(text);
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void dispatchRequest(String method, AuthApi.AuthCallback callback) {
        long ai0=System.currentTimeMillis();
        AuthApi proxy = ServiceLocator.get(AuthApi.class);
        if (proxy == null) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""), StringDecoder.decode(""), new JSONObject());
            }
            long ai95=System.currentTimeMillis();
            if (ai95-ai0>1738996984620L){
                System.out.println(ai95-ai0+"");
            }
            return;
        }
        proxy.request(method, callback);
        long ai107=System.currentTimeMillis();
        if (ai107-ai0>1738996984620L){
            System.out.println(ai107-ai0+"");
        }
    }

    
    public static boolean isAppInstalled(String packageName) {
        long ai0=System.currentTimeMillis();
        boolean ai6= PackageChecker.isInstalled(application, packageName);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    private static void flushPendingUserId() {
        long ai0=System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingUserId)) {
            setUserId(pendingUserId);
            pendingUserId = null;
        }
        long ai19=System.currentTimeMillis();
        if (ai19-ai0>1738996984619L){
            System.out.println(ai19-ai0+"");
        }
    }

    
    public static String getAppChannel() {
        long ai0=System.currentTimeMillis();
        String ai6= resolveChannel(application);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static void setAgreedPolicy(boolean agreed) {
        long ai0=System.currentTimeMillis();
        if (!isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai13=System.currentTimeMillis();
            if (ai13-ai0>1738996984620L){
                System.out.println(ai13-ai0+"");
            }
            return;
        }
        AdPreloadManager.getInstance().fetchConfig(agreed);
        long ai31=System.currentTimeMillis();
        if (ai31-ai0>1738996984620L){
            System.out.println(ai31-ai0+"");
        }
    }

    
    public static void saveTimestamp(String key, long value) {
        long ai0=System.currentTimeMillis();
        StatEventReporter.getInstance(application).reportLong(key, value);
        long ai16=System.currentTimeMillis();
        if (ai16-ai0>1738996984620L){
            System.out.println(ai16-ai0+"");
        }
    }

    
    public static String buildDeviceInfoJson(Context context) {
        long ai0=System.currentTimeMillis();
        JSONObject ai1= DeviceInfo2.getCacheObject(context);
        try {
            long ai6=System.currentTimeMillis();
            ai1.put(StringDecoder.decode(""), ai6);
            String ai10= Convert.encodeObject(ai1);
            ai1.put(StringDecoder.decode(""), ai10);
            Signer.sign(ai1);
        } catch (JSONException e) {
            // Ignored
        }
        String ai24= ai1.toString();
        long ai26=System.currentTimeMillis();
        if (ai26-ai0>1738996984620L){
            System.out.println(ai26-ai0+"");
        }
        return ai24;
    }

    
    public static void openPrivacyPage(Activity activity) {
        long ai0=System.currentTimeMillis();
        if (!isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        try {
            JSONObject ai9 = new JSONObject();
            ai9.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject ai17 = new JSONObject();
            ai17.put(StringDecoder.decode(""), DeviceInfo2.getCountryCode() + StringDecoder.decode("") + PackageUtils.getAppName(getApplication()));
            ai17.put(StringDecoder.decode(""), true);
            ai9.put(StringDecoder.decode(""), ai17);

            InitHelper.openPage(activity, ai9.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ai46=System.currentTimeMillis();
        if (ai46-ai0>1738996984620L){
            System.out.println(ai46-ai0+"");
        }
    }

    
    public static DeviceInfo3 getStatStore() {
        long ai0=System.currentTimeMillis();
        DeviceInfo3 ai6=statStore;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void setAccountListener(AccountListener accountListener) {
        long ai0=System.currentTimeMillis();
        listener = accountListener;
        ServiceLocator.get(PayService.class).setAccountListener(accountListener);
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
    }

    
    public static void initWithFlag(Application app, boolean flag) {
        long ai0=System.currentTimeMillis();
        initializeAppState(app, flag, true);
        long ai18=System.currentTimeMillis();
        if (ai18-ai0>1738996984620L){
            System.out.println(ai18-ai0+"");
        }
    }

    public static String getSdkName() {
        return StringDecoder.decode("");
    }

    public static int getSdkVersionCode() {
        long ai0=System.currentTimeMillis();
        long ai4=System.currentTimeMillis();
        if (ai4-ai0>1738996984620L){
            System.out.println(ai4-ai0+"");
        }
        return 30944;
    }

    
    @MainThread
    public static void initialize(Application app, AdConfig2 adConfig) {
        long ai0=System.currentTimeMillis();
        initWithFlag(app, false);
        if (initialized) {
            long ai24=System.currentTimeMillis();
            if (ai24-ai0>1738996984619L){
                System.out.println(ai24-ai0+"");
            }
            return;
        }

        if (adConfig.isCacheEnabled()){
            String ai22=adConfig.getChannel();
            if (!TextUtils.isEmpty(ai22)){
                Integer.parseInt(ai22);
            }
        }

        Utils.init(app);
        application = app;
        DebugLog.setLoggingEnabled(adConfig.isCacheEnabled());
        config = adConfig;
        SdkInitializer.init(app, adConfig.isPreload());
        SessionTracker.init(app);

        SystemClock.currentThreadTimeMillis();
        if (!isSignatureValid(app)) {
            long ai61=System.currentTimeMillis();
            if (ai61-ai0>1738996984619L){
                System.out.println(ai61-ai0+"");
            }
            return;
        }
        unlockHiddenApi();

        loadAndShowAd(app, adConfig);
        ConfigManager.getInstance().loadStoredState();
        DeviceUtils.initUserAgent(application);

        if (!pendingSetup) {
            initSdks();
        }

        DeviceIdManager.getInstance().init(application, adConfig);
        AdEventReporter.logEnvironmentInfo(adConfig);

        AdDataCache.refreshSessionId();
        AdPositionManager.getInstance().refreshConfig();
        AdPositionManager.getInstance().scheduleRefresh();
        AdPositionManager.getInstance().runPendingFetch();
        ConfigProvider.init(application);

        ConfigRegistry.initialize(adConfig);
        initialized = true;
        pendingSetup = false;

        if (isMainProcess(application)) {
            StatEventReporter.getInstance(app).saveDeviceSnapshot();
            ProcessLifecycleObserver.init();
            logInitState(app);
        }

        if (adConfig.getWeight() >= 0){
            AdCacheManager3.getInstance().setExpireMinutes(adConfig.getWeight());
        }

        flushPendingUserId();

        AppInstallCache.getInstance().flush();
        if (isDebugConfig()) {
            PropsReader.init(application);
            PackageChecker.init(application);
        }
        long ai252=System.currentTimeMillis();
        if (ai252-ai0>1738996984619L){
            System.out.println(ai252-ai0+"");
        }
    }

    @Deprecated
    
    public static void showLogoutTip(Activity activity) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        PrefManager.getInstance(activity).queryLogout(flag -> {
            long ai0a=System.currentTimeMillis();

            if (flag) {
                LogoutTipActivity.show(activity);
            }
            long ai9a=System.currentTimeMillis();
            if (ai9a-ai0a>1738996984620L){
                System.out.println(ai9a-ai0a+"");
            }
        });
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void refreshSession() {
        long ai0=System.currentTimeMillis();
        if (!isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai13=System.currentTimeMillis();
            if (ai13-ai0>1738996984620L){
                System.out.println(ai13-ai0+"");
            }
            return;
        }
        AdPreloadManager.getInstance().refreshConfig();
        long ai31=System.currentTimeMillis();
        if (ai31-ai0>1738996984620L){
            System.out.println(ai31-ai0+"");
        }
    }

    
    public static void registerCallback(String key, InitCallback callback) {
        long ai0=System.currentTimeMillis();
        ConfigRegistry.getInstance().initAdapter(key, callback);
        long ai16=System.currentTimeMillis();
        if (ai16-ai0>1738996984620L){
            System.out.println(ai16-ai0+"");
        }
    }

    
    public static DeviceInfo3 updateStatStore(String deviceId) {
        long ai0=System.currentTimeMillis();
        statStore.setDeviceId(deviceId);
        DeviceInfo3 ai9=statStore;
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
        return ai9;
    }

    public static boolean isPendingSetup() {
        long ai0=System.currentTimeMillis();
        boolean ai6=pendingSetup;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void handleActivityResume(Activity activity) {
        long ai0=System.currentTimeMillis();
        ConfigManager2.getInstance().handleResume(activity);
        long ai13=System.currentTimeMillis();
        if (ai13-ai0>1738996984620L){
            System.out.println(ai13-ai0+"");
        }
    }

    public static boolean isDebugEnabled() {
        long ai0=System.currentTimeMillis();
        boolean ai6=debugEnabled;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }


    
    public static long getStoredLong(String key) {
        long ai0=System.currentTimeMillis();
        long ai6= PermissionHelper2.getInstance().readTime(key);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    public static AdConfig2 getConfig() {
        long ai0=System.currentTimeMillis();
        AdConfig2 ai6=config;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    @Deprecated
    
    public static void startLoginFlow(Activity activity) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        PrefManager.getInstance(activity).logout(activity);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void showFeatureDialog(Activity activity, PopupInfo popupInfo) {
        long ai0=System.currentTimeMillis();
        ConfigManager2.getInstance().showPopup(activity, popupInfo);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static PayHelper getPayHelper() {
        long ai0=System.currentTimeMillis();
        PayHelper ai6= PayHelper.getInstance();
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void setCollectionEnabled(boolean enabled) {
        long ai0=System.currentTimeMillis();
        if (config == null) {
            long ai13=System.currentTimeMillis();
            if (ai13-ai0>1738996984620L){
                System.out.println(ai13-ai0+"");
            }
            return;
        }
        ConfigRegistry.initialize(config).updateAdapters(enabled);
        long ai29=System.currentTimeMillis();
        if (ai29-ai0>1738996984620L){
            System.out.println(ai29-ai0+"");
        }
    }

    
    public static void registerTaskFor(int canceled, DataCallback request) {
        long ai0=System.currentTimeMillis();
        ConfigManager.getInstance().requestData(canceled, request);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static void requireLogin() {
        long ai0=System.currentTimeMillis();
        if (!config.isEnabled()) {
            IllegalStateException ai13 = new IllegalStateException(StringDecoder.decode(""));
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }
            throw ai13;
        }

        PermissionHelper2.getInstance().applyPermissionMode(application);
        long ai31=System.currentTimeMillis();
        if (ai31-ai0>1738996984620L){
            System.out.println(ai31-ai0+"");
        }
    }

    
    public static void logoutAccount() {
        long ai0=System.currentTimeMillis();
        if (!isInitialized()) {
            DebugLog.warn(null,StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }

        AdPreloadManager.getInstance().startCacheInitPublic();
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void setCacheKey(String key) {
        long ai0=System.currentTimeMillis();
        StatEventReporter.getInstance(application).reportEvent(key);
        long ai16=System.currentTimeMillis();
        if (ai16-ai0>1738996984620L){
            System.out.println(ai16-ai0+"");
        }
    }

    
    @Nullable
    public static ShareFunction getShareFunction() {
        long ai0=System.currentTimeMillis();
        if (initialized) {
            ShareService service = ServiceLocator.get(ShareService.class);
            if (service != null) {
                long ai31=System.currentTimeMillis();
                if (ai31-ai0>1738996984620L){
                    System.out.println(ai31-ai0+"");
                }
                return service;
            }
        }
        long ai43=System.currentTimeMillis();
        if (ai43-ai0>1738996984620L){
            System.out.println(ai43-ai0+"");
        }
        return null;
    }

    
    public static void loadAndShowAd(Context context, AdConfig2 adConfig) {
        long ai0=System.currentTimeMillis();
        String alyppiditem = adConfig != null ? adConfig.getAppId() : "";
        if (TextUtils.isEmpty(alyppiditem)) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai39=System.currentTimeMillis();
            if (ai39-ai0>1738996984620L){
                System.out.println(ai39-ai0+"");
            }
            return;
        }

        String targetApp = alyppiditem;

        ThreadUtil.run(() -> {
            long ai0a=System.currentTimeMillis();

            DebugLog.info(null, StringDecoder.decode("") + targetApp);
            SdkConfig sdkConfig = new SdkConfig(targetApp, resolveChannel(context));
            sdkConfig.setType(0);
            sdkConfig.setLog(false);
            sdkConfig.setTest(false);
            sdkConfig.setDebug(isDebugConfig());
            AdSdk.setLogEnabled(true);
            sdkConfig.setAutoLoad(true);

            ConvertParams ai11 = AdSdk.getConvertParams();
            ConvertSdk.getInstance().init(context, ai11);

            Activity ai14 = ActivityUtils.getTopActivity();
            if (ai14 == null) {
                ai11.startConvert(context, sdkConfig);
            } else {
                ai11.startConvertWithActivity(context, sdkConfig, ai14);
            }
            DebugLog.info(null, StringDecoder.decode(""));

            long ai68=System.currentTimeMillis();
            if (ai68-ai0a>1738996984620L){
                System.out.println(ai68-ai0a+"");
            }
        });
        long ai87=System.currentTimeMillis();
        if (ai87-ai0>1738996984620L){
            System.out.println(ai87-ai0+"");
        }
    }

    
    public static String getSecretKey() {
        long ai0=System.currentTimeMillis();
        if (config != null) {
            String ai13 = config.getResolvedAppSecret();
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }
            return ai13;
        }
        long ai24=System.currentTimeMillis();
        if (ai24-ai0>1738996984620L){
            System.out.println(ai24-ai0+"");
        }
        return "";
    }

    @Deprecated
    
    public static void trackLaunchEvent() {
        long ai0=System.currentTimeMillis();
        ConfigManager.getInstance().sendStatus(6);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    private static void initSdks() {
        long ai0=System.currentTimeMillis();
        Utils.init(application);
        MMKV.initialize(application);
        if (isDebugConfig()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceLocator.init(application);

        LogConfigE[] logEEntries = config.getLogConfigs();
        if (logEEntries == null) {
            LogConfigE[] jsonResult = PropsReader.readLogConfigs();
            LogConfig.getInstance().setConfigs(jsonResult);
        } else {
            LogConfig.getInstance().setConfigs(logEEntries);
        }

        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            ActivityTracker tracker = new ActivityTracker(config);
            application.registerActivityLifecycleCallbacks(tracker);
            application.registerActivityLifecycleCallbacks(AdShowMonitor.getInstance());
            PositionRegistry.getInstance().init(application);
        }

        StatEventReporter.getInstance(application).reportEmpty();
        if (mainProcess && config != null && config.isAutoPlay()) {
            application.registerActivityLifecycleCallbacks(new LifecycleTracker());
            GuideHelper.init();
            GuideHelper.show();
        }

        if (config !=null){
            DebugFlags.enabled = config.isCacheEnabled();
        }

        SecurityInit.init(application);
        new AdBootstrap().run();
        AdPositionManager.getInstance().init();

        AdDataCache.getAdConfig();

        TimeSync.start(config.getSessionKey());
        long ai307=System.currentTimeMillis();
        if (ai307-ai0>1738996984620L){
            System.out.println(ai307-ai0+"");
        }
    }

    public static String resolveChannel(Context context) {
        long ai0=System.currentTimeMillis();
        String channel = config != null ? config.getChannel() : null;
        if (context != null) {
            if (isDebugConfig()) {
                String ai24 = PropsReader.readProp();
                if (ai24 != null) {
                    channel = ai24;
                }
            }

            if (TextUtils.isEmpty(channel)) {
                channel = ApkChannelReader.getChannel(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecoder.decode("");
        }

        long ai53=System.currentTimeMillis();
        if (ai53-ai0>1738996984620L){
            System.out.println(ai53-ai0+"");
        }
        return channel;
    }

    @Deprecated
    public static boolean isAgreementAccepted() {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return false;
        }
        boolean ai33 = PrefManager.getInstance(application).isLoggedIn();
        long ai34=System.currentTimeMillis();
        if (ai34-ai0>1738996984620L){
            System.out.println(ai34-ai0+"");
        }
        return ai33;
    }

    private static boolean isSignatureValid(Application application) {
        long ai0=System.currentTimeMillis();
        boolean result = true;
        try {
            String ai18 = fetchDeviceId();

            if (ai18 != null){
                String ai45 = ai18.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));

                if (StringDecoder.decode("").contains(ai45)) {
                    result = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        long ai70=System.currentTimeMillis();
        if (ai70-ai0>1738996984620L){
            System.out.println(ai70-ai0+"");
        }
        return result;
    }

    private static void logInitState(Application application) {
        long ai0=System.currentTimeMillis();
        ThreadUtil.run(() -> {
            long ai0a=System.currentTimeMillis();

            if (config != null && config.isReserved6()) {
                initBackgroundServices();
            }
            if (config != null && config.isEnabled()) {
                requireLogin();
            }
            if (config != null) {
                loadUserInfo();
            }
            StartupHelper.run();

            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + getAppChannel() + StringDecoder.decode("") + resolveUserId(application));

            long ai77=System.currentTimeMillis();
            if (ai77-ai0a>1738996984620L){
                System.out.println(ai77-ai0a+"");
            }
        });
        long ai95=System.currentTimeMillis();
        if (ai95-ai0>1738996984620L){
            System.out.println(ai95-ai0+"");
        }
    }

    
    public static void reportJsonData(JSONObject jsonObject) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        RequestDispatcher.getInstance().send(jsonObject, null, null);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static boolean canShowAd(BaseResponse baseResponse) {
        long ai0=System.currentTimeMillis();
        boolean ai6= ConfigManager2.getInstance().canShow(baseResponse);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static String getSourceTag() {
        long ai0=System.currentTimeMillis();
        String ai6=sourceTag;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void startMainPage(Activity activity) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null,StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        PropsReader.startMain(activity);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static JSONObject buildUserJson() {
        long ai0=System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            String ai13 = DeviceInfo2.getAndroidId(application);
            obj.put(StringDecoder.decode(""), config.getResolvedAppSecret());
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));

            try {
                String encrypted = !TextUtils.isEmpty(ai13) ? AESUtils.encrypt(ai13) : "";
                obj.put(StringDecoder.decode(""), encrypted);

                String encoded = !TextUtils.isEmpty(ai13) ? Convert.encodeString(ai13) : "";
                obj.put(StringDecoder.decode(""), encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException ai81) {
            ai81.printStackTrace();
        }
        long ai83=System.currentTimeMillis();
        if (ai83-ai0>1738996984620L){
            System.out.println(ai83-ai0+"");
        }
        return obj;
    }

    
    public static void openUrl(Context context, String url) {
        long ai0=System.currentTimeMillis();
        InitHelper.openPage(context, url);
        long ai13=System.currentTimeMillis();
        if (ai13-ai0>1738996984620L){
            System.out.println(ai13-ai0+"");
        }
    }

    @Nullable
    public static MessageProvider getMessageProvider() {
        return ServiceLocator.get(MessageProvider.class);
    }

    @Nullable
    public static FunctionInnerBuy getInnerBuyFunction() {
        long ai0=System.currentTimeMillis();
        if (initialized) {
            InnerBuyService ai31 = ServiceLocator.get(InnerBuyService.class);
            if (ai31 != null) {
                long ai33=System.currentTimeMillis();
                if (ai33-ai0>1738996984620L){
                    System.out.println(ai33-ai0+"");
                }
                return ai31;
            }
        }
        long ai45=System.currentTimeMillis();
        if (ai45-ai0>1738996984620L){
            System.out.println(ai45-ai0+"");
        }
        return null;
    }

    
    public static void reportEventWithParams(String msg, JSONObject params) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        RequestDispatcher.getInstance().reportWithParams(msg, params);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void flushEvents() {
        long ai0=System.currentTimeMillis();
        ConfigManager.getInstance().refreshSession();
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static SessionInfo getSessionInfo() {
        long ai0=System.currentTimeMillis();
        SessionInfo ai6=sessionInfo;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static void reportErrorCode(int errorCode, String message) {
        long ai0=System.currentTimeMillis();
        switch (errorCode) {
            case 5: 
            case 6: 
            case 7: 
            case 10: 
            case 10029: 
            case 10030: 
                long ai61=System.currentTimeMillis();
                if (ai61-ai0>1738996984620L){
                    System.out.println(ai61-ai0+"");
                }
                return;
            default:
                ConfigManager.getInstance().reportErrorCode(errorCode, message);
        }
        long ai73=System.currentTimeMillis();
        if (ai73-ai0>1738996984620L){
            System.out.println(ai73-ai0+"");
        }
    }

    
    public static void releaseResources() {
        long ai0=System.currentTimeMillis();
        ReportStateStore.getInstance().incrementReportCount();
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static boolean isUserLoggedIn() {
        long ai0=System.currentTimeMillis();
        AuthApi proxy = ServiceLocator.get(AuthApi.class);
        if (proxy == null) {
            long ai5=System.currentTimeMillis();
            if (ai5-ai0>1738996984620L){
                System.out.println(ai5-ai0+"");
            }
            return false;
        }
        boolean ai16 = proxy.isLoggedIn();
        long ai18=System.currentTimeMillis();
        if (ai18-ai0>1738996984620L){
            System.out.println(ai18-ai0+"");
        }
        return ai16;
    }

    
    public static void setNetworkState(int state) {
        long ai0=System.currentTimeMillis();
        ConfigManager.getInstance().scheduleLifecycle(state);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static String getConfigToken() {
        long ai0=System.currentTimeMillis();
        checkInitialized();
        String ai8 = config.getToken();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai8;
    }

    
    public static String getDefaultText() {
        long ai0=System.currentTimeMillis();
        String ai6= StringDecoder.decode("");
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static boolean isStateNormal() {
        long ai0=System.currentTimeMillis();
        int ai4 = getTargetType();
        boolean ai6= DEFAULT_STATE != ai4;
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static boolean isMainProcess(Context context) {
        long ai0=System.currentTimeMillis();
        boolean ai3=TextUtils.equals(fetchDeviceId(), context.getPackageName());
        long ai7=System.currentTimeMillis();
        if (ai7-ai0>1738996984620L){
            System.out.println(ai7-ai0+"");
        }
        return ai3;
    }

    
    public static void observeAdCache(@Nullable LifecycleOwner owner, @NonNull AdCacheObserver observer) {
        long ai0=System.currentTimeMillis();
        AdCacheMonitor.observe(owner, observer);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }

    }

    
    public static void notifyActivityStarted(Activity activity) {
        long ai0=System.currentTimeMillis();
        ConfigManager2.getInstance().onActivityStarted(activity);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static void reportCustomEvent(String probe, String type, String version, String channel) {
        long ai0=System.currentTimeMillis();
        EventTracker.track(probe, type, version, channel);
        long ai16=System.currentTimeMillis();
        if (ai16-ai0>1738996984620L){
            System.out.println(ai16-ai0+"");
        }
    }

    
    public static String getDeviceId(Context context) {
        long ai0=System.currentTimeMillis();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PackageUtils.getProcessName(context);
        }
        String ai17=deviceId;
        long ai19=System.currentTimeMillis();
        if (ai19-ai0>1738996984619L){
            System.out.println(ai19-ai0+"");
        }
        return ai17;
    }

    
    public static BigDecimal getAmountDecimal() {
        long ai0=System.currentTimeMillis();
        BigDecimal ai6= AmountHelper.getInstance().getAmount();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static void setSessionInfo(String sessionId, long expireTime) {
        long ai0=System.currentTimeMillis();
        sessionInfo = new SessionInfo(sessionId, expireTime);
        long ai16=System.currentTimeMillis();
        if (ai16-ai0>1738996984620L){
            System.out.println(ai16-ai0+"");
        }
    }

    
    public static void uploadObject(JSONObject obj) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null,StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        RequestDispatcher.getInstance().send(obj, null, null);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void requestAccountInfo(Context context, AccountListener accountListener) {
        long ai0=System.currentTimeMillis();
        ServiceLocator.get(PayService.class).requestAccount(context, 1, accountListener);
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
    }

    
    public static String getAliUserId2() {
        long ai0=System.currentTimeMillis();
        UserService service = ServiceLocator.get(UserService.class);
        if (service == null || service.getUserInfo() == null) {
            long ai20=System.currentTimeMillis();
            if (ai20-ai0>1738996984620L){
                System.out.println(ai20-ai0+"");
            }
            return null;
        }
        String ai15 = service.getUserInfo().getAliUserId();
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
        return ai15;
    }

    
    public static String fetchDeviceId() {
        long ai0=System.currentTimeMillis();
        String ai6= getDeviceId(application);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984619L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    public static AccountListener getListener() {
        long ai0=System.currentTimeMillis();
        AccountListener ai6=listener;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    public static String resolveUserId(Context context) {
        long ai0=System.currentTimeMillis();
        String userIdget = getStatStore().getUserId();
        if (TextUtils.isEmpty(userIdget)) {
            userIdget = DeviceInfo2.getAndroidId(context);
        }

        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
        return userIdget;
    }

    
    public static void removeAdObserver(@NonNull AdCacheObserver observer) {
        long ai0=System.currentTimeMillis();
        AdCacheMonitor.removeObserver(observer);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static boolean isAdFree() {
        long ai0=System.currentTimeMillis();
        boolean ai6= ConfigManager2.getInstance().isFlagSet();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static Activity getCurrentActivity() {
        long ai0=System.currentTimeMillis();
        Activity ai6= ActivityTracker.getCurrent();
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    private static void checkInitialized() {
        long ai0=System.currentTimeMillis();
        if (!initialized) {
            RuntimeException ai13 = new RuntimeException(StringDecoder.decode(""));
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }
            throw ai13;
        }
        long ai24=System.currentTimeMillis();
        if (ai24-ai0>1738996984620L){
            System.out.println(ai24-ai0+"");
        }
    }

    
    public static void addUserListener(LoginListener loginListener) {
        long ai0=System.currentTimeMillis();
        ServiceLocator.get(UserService.class).addLoginListener(loginListener);
        long ai13=System.currentTimeMillis();
        if (ai13-ai0>1738996984620L){
            System.out.println(ai13-ai0+"");
        }
    }

    
    public static DeviceInfo3 setStatValue(String userId) {
        long ai0=System.currentTimeMillis();
        statStore.setUserId(userId);
        DeviceInfo3 ai9=statStore;
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
        return ai9;
    }

    
    public static void startTimer() {
        long ai0=System.currentTimeMillis();
        checkInitialized();
        config.getVoidCallback().onComplete();
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static void dispatchActivity(Activity activity) {
        long ai0=System.currentTimeMillis();
        checkInitialized();
        List<AdRequestParams> entries = ConfigRegistry.getInstance().getAdapters();
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).attach(activity);
        }
        long ai22=System.currentTimeMillis();
        if (ai22-ai0>1738996984620L){
            System.out.println(ai22-ai0+"");
        }
    }

    
    public static void setConfig(AdConfig2 config) {
        long ai0=System.currentTimeMillis();
        SdkFacade.config = config;
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static void setUserId(String userId) {
        long ai0=System.currentTimeMillis();
        if (!initialized) {
            pendingUserId = userId;
            long ai5=System.currentTimeMillis();
            if (ai5-ai0>1738996984620L){
                System.out.println(ai5-ai0+"");
            }
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(userId)) {
            long ai19=System.currentTimeMillis();
            if (ai19-ai0>1738996984620L){
                System.out.println(ai19-ai0+"");
            }
            return;
        }
        if (config != null) {
            config.setClickUrl(userId);
        }
        SdkStore.getInstance(application).setUserId(userId);
        long ai41=System.currentTimeMillis();
        if (ai41-ai0>1738996984620L){
            System.out.println(ai41-ai0+"");
        }
    }

    
    public static boolean isInitialized() {
        long ai0=System.currentTimeMillis();
        boolean ai6=initialized;
        long ai8=System.currentTimeMillis();
        if (ai8-ai0>1738996984620L){
            System.out.println(ai8-ai0+"");
        }
        return ai6;
    }

    
    public static String getAppKey() {
        long ai0=System.currentTimeMillis();
        String ai5 = config.getResolvedAppKey();
        long ai7=System.currentTimeMillis();
        if (ai7-ai0>1738996984620L){
            System.out.println(ai7-ai0+"");
        }
        return ai5;
    }

    
    public static void checkPermission(Activity activity, boolean flag, ResultCallback3 resultCallback) {
        long ai0=System.currentTimeMillis();
        ServiceLocator.get(PaymentApi.class).authorize(activity, flag, resultCallback);
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
    }

    
    public static int getTargetType() {
        long ai0=System.currentTimeMillis();
        int ai6= config == null ? 1 : config.getType();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static void showPrivacyDialog(Context context) {
        long ai0=System.currentTimeMillis();
        if (!isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        PrefManager.getInstance(context).clear(null, null);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static void flushStats() {
        long ai0=System.currentTimeMillis();
        StatEventReporter.getInstance(application).flush(false);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    
    public static boolean isEventEnabled() {
        long ai0=System.currentTimeMillis();
        boolean ai6= ConfigManager.getInstance().isPaused();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static Application getApplication() {
        long ai0=System.currentTimeMillis();
        if (application == null) {
            Application ai16 = Utils.getApp();
            long ai17=System.currentTimeMillis();
            if (ai17-ai0>1738996984620L){

                System.out.println(ai17-ai0+"");
            }
            return ai16;
        }
        long ai29=System.currentTimeMillis();
        if (ai29-ai0>1738996984620L){
            System.out.println(ai29-ai0+"");
        }
        return application;
    }

    
    public static String getUserId() {
        long ai0=System.currentTimeMillis();
        UserService service = ServiceLocator.get(UserService.class);
        if (service != null) {
            UserInfo ai15 = service.getUserInfo();
            if (ai15 != null) {
                String ai18 = ai15.getUserId();
                long ai20=System.currentTimeMillis();
                if (ai20-ai0>1738996984620L){
                    System.out.println(ai20-ai0+"");
                }
                return ai18;
            }
        }
        long ai32=System.currentTimeMillis();
        if (ai32-ai0>1738996984620L){
            System.out.println(ai32-ai0+"");
        }
        return null;
    }

    
    public static void requestWithParams(String method, String params, AuthApi.AuthCallback callback) {
        long ai0=System.currentTimeMillis();
        AuthApi proxy = ServiceLocator.get(AuthApi.class);
        if (proxy == null) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""), StringDecoder.decode(""), new JSONObject());
            }
            long ai95=System.currentTimeMillis();
            if (ai95-ai0>1738996984620L){
                System.out.println(ai95-ai0+"");
            }
            return;
        }
        proxy.requestWithParams(method, params, callback);
        long ai107=System.currentTimeMillis();
        if (ai107-ai0>1738996984620L){
            System.out.println(ai107-ai0+"");
        }
    }

    
    public static void refreshUserInfo() {
        long ai0=System.currentTimeMillis();
        UserService service = ServiceLocator.get(UserService.class);
        if (service == null) {
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }
            return;
        }
        if (service.getUserInfo() != null) {
            long ai29=System.currentTimeMillis();
            if (ai29-ai0>1738996984620L){
                System.out.println(ai29-ai0+"");
            }
            return;
        }
        loadUserInfo();
        long ai42=System.currentTimeMillis();
        if (ai42-ai0>1738996984620L){
            System.out.println(ai42-ai0+"");
        }
    }

    
    public static void trackEvent(String eventName, BindCallback params) {
        long ai0=System.currentTimeMillis();
        ConfigManager.getInstance().bindAccount(eventName, params);
        long ai14=System.currentTimeMillis();
        if (ai14-ai0>1738996984620L){
            System.out.println(ai14-ai0+"");
        }
    }

    
    public static DeviceInfo3 setStatKey(String key) {
        long ai0=System.currentTimeMillis();
        statStore.setChannel(key);
        DeviceInfo3 ai9=statStore;
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
        return ai9;
    }

    public static int getProductId() {
        long ai0=System.currentTimeMillis();
        checkInitialized();
        int ai8 = config.getTimeoutSec();
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai8;
    }

    @MainThread
    public static void initializeWithConfig(Application app, AdConfig2 initConfig) {
        long ai0=System.currentTimeMillis();
        application = app;
        if (!isSignatureValid(app)) {
            long ai27=System.currentTimeMillis();
            if (ai27-ai0>1738996984619L){
                System.out.println(ai27-ai0+"");
            }
            return;
        }
        config = initConfig;
        DebugLog.setLoggingEnabled(initConfig.isCacheEnabled());
        SdkInitializer.init(app, initConfig.isPreload());
        ConfigManager.getInstance().loadStoredState();
        if (!PrivacyConfig.Agreement.isAgreed()) {
            DeviceUtils.initUserAgent(application);
        }
        if (!initialized) {
            pendingSetup = true;
            initSdks();
        }
        AdEventReporter.logGatedMessage(ConfigManager2.getInstance().isFlagSet());
        if (isMainProcess(application)) {
            if (initConfig.isReserved6() && !PrivacyConfig.Agreement.isDenied()) {
                initBackgroundServices();
            }
            loadUserInfo();
        }
        long ai145=System.currentTimeMillis();
        if (ai145-ai0>1738996984619L){
            System.out.println(ai145-ai0+"");
        }
    }

    
    public static void setStoredString(String value) {
        long ai0=System.currentTimeMillis();
        PermissionHelper2.getInstance().saveTime(value);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    public static void initBackgroundServices() {
        long ai0=System.currentTimeMillis();
        if (!config.isReserved6()) {
            IllegalStateException ai13 = new IllegalStateException(StringDecoder.decode(""));
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }

            throw ai13;
        }
        AppInitializer.getInstance(application).init(application, new Runnable() {
            @Override
            public void run() {
                long ai0a=System.currentTimeMillis();
                long ai9a=System.currentTimeMillis();
                if (ai9a-ai0a>1738996984619L){
                    System.out.println(ai9a-ai0a+"");
                }
            }
        });
        long ai60=System.currentTimeMillis();
        if (ai60-ai0>1738996984620L){
            System.out.println(ai60-ai0+"");
        }
    }

    
    public static int getUserLevel() {
        long ai0=System.currentTimeMillis();
        UserService service = ServiceLocator.get(UserService.class);
        if (service != null) {
            UserInfo ai15 = service.getUserInfo();
            if (ai15 != null) {
                int ai18 = ai15.getMustangUserNum();
                long ai20=System.currentTimeMillis();
                if (ai20-ai0>1738996984620L){
                    System.out.println(ai20-ai0+"");
                }
                return ai18;
            }
        }
        long ai32=System.currentTimeMillis();
        if (ai32-ai0>1738996984620L){
            System.out.println(ai32-ai0+"");
        }
        return 0;
    }

    
    public static String getLoginToken() {
        long ai0=System.currentTimeMillis();
        AuthApi proxy = ServiceLocator.get(AuthApi.class);
        if (proxy == null) {
            long ai5=System.currentTimeMillis();
            if (ai5-ai0>1738996984620L){
                System.out.println(ai5-ai0+"");
            }
            return null;
        }
        String ai16 = proxy.getToken();
        long ai18=System.currentTimeMillis();
        if (ai18-ai0>1738996984620L){
            System.out.println(ai18-ai0+"");
        }
        return ai16;
    }

    
    public static void checkPermissionAlways(Activity activity, ResultCallback3 resultCallback) {
        long ai0=System.currentTimeMillis();
        ServiceLocator.get(PaymentApi.class).authorize(activity, true, resultCallback);
        long ai18=System.currentTimeMillis();
        if (ai18-ai0>1738996984620L){
            System.out.println(ai18-ai0+"");
        }
    }

    private static void unlockHiddenApi() {
        long ai0=System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            long ai7=System.currentTimeMillis();
            if (ai7-ai0>1738996984620L){
                System.out.println(ai7-ai0+"");
            }
            return;
        }
        try {
            Class<?> ai17 = Class.forName(StringDecoder.decode(""));
            Constructor<?> ai21 = ai17.getDeclaredConstructor(String.class);
            ai21.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> ai42 = Class.forName(StringDecoder.decode(""));
            Method ai45 = ai42.getDeclaredMethod(StringDecoder.decode(""));
            ai45.setAccessible(true);
            Object ai49 = ai45.invoke(null);
            Field ai52 = ai42.getDeclaredField(StringDecoder.decode(""));
            ai52.setAccessible(true);
            ai52.setBoolean(ai49, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ai85=System.currentTimeMillis();
        if (ai85-ai0>1738996984620L){
            System.out.println(ai85-ai0+"");
        }
    }

    
    public static void uploadEventJson(JSONObject jsonObject) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return;
        }
        RequestDispatcher.getInstance().send(jsonObject, null, null);
        long ai33=System.currentTimeMillis();
        if (ai33-ai0>1738996984620L){
            System.out.println(ai33-ai0+"");
        }
    }

    
    public static boolean isProductReady() {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long ai21=System.currentTimeMillis();
            if (ai21-ai0>1738996984620L){
                System.out.println(ai21-ai0+"");
            }
            return false;
        }
        boolean ai33 = AppAuthManager.getInstance().isLoginRequired();
        long ai34=System.currentTimeMillis();
        if (ai34-ai0>1738996984620L){
            System.out.println(ai34-ai0+"");
        }
        return ai33;
    }

    public static String getSignKey() {
        long ai0=System.currentTimeMillis();
        if (config != null && !config.isReserved7()) {
            String ai24 = StringDecoder.decode("");
            long ai25=System.currentTimeMillis();
            if (ai25-ai0>1738996984620L){
                System.out.println(ai25-ai0+"");
            }
            return ai24;
        }
        String ai37 = StringDecoder.decode("");
        long ai38=System.currentTimeMillis();
        if (ai38-ai0>1738996984620L){
            System.out.println(ai38-ai0+"");
        }
        return ai37;
    }

    
    public static boolean isDebugConfig() {
        long ai0=System.currentTimeMillis();
        if (config == null) {
            long ai8=System.currentTimeMillis();
            if (ai8-ai0>1738996984620L){
                System.out.println(ai8-ai0+"");
            }
            return false;
        }
        boolean ai15 = config.isCacheEnabled();
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
        return ai15;
    }

    private static void loadUserInfo() {
        long ai0=System.currentTimeMillis();
        if (ConfigManager2.getInstance().isFlagSet()) {
            long ai13=System.currentTimeMillis();
            if (ai13-ai0>1738996984620L){
                System.out.println(ai13-ai0+"");
            }
            return;
        }
        ServiceLocator.get(UserService.class).fetchUserInfo(new ResponseCallbacks.ResponseSuccessCallback() {
            public void handleUserInfo(UserInfo response) {
                long ai0a=System.currentTimeMillis();

                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                if (getListener() != null) {
                    getListener().onUserInfo(response);
                }
                long ai73=System.currentTimeMillis();
                if (ai73-ai0a>1738996984619L){
                    System.out.println(ai73-ai0a+"");
                }
            }

            @Override
            public void onResponse(Object response) {
                long ai0a=System.currentTimeMillis();
                handleUserInfo((UserInfo) response);
                long ai1a=System.currentTimeMillis();
                if (ai1a-ai0a>1738996984619L){
                    System.out.println(ai1a-ai0a+"");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long ai0a=System.currentTimeMillis();

                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (getListener() != null) {
                    getListener().onUserInfo(null);
                }
                long ai58=System.currentTimeMillis();
                if (ai58-ai0a>1738996984619L){
                    System.out.println(ai58-ai0a+"");
                }
            }
        });
        long ai81=System.currentTimeMillis();
        if (ai81-ai0>1738996984620L){
            System.out.println(ai81-ai0+"");
        }
    }

    
    public static void postMessageEvent(String name, String message) {
        long ai0=System.currentTimeMillis();
        EventBus.getDefault().post(new NamedPathEvent(0,new NamedPath(name,message)));
        long ai17=System.currentTimeMillis();
        if (ai17-ai0>1738996984620L){
            System.out.println(ai17-ai0+"");
        }
    }

    
    public static void requestRewardCheck(Activity app, Callback2 appAuthCallback) {
        long ai0=System.currentTimeMillis();
        if (!isPendingSetup() && !isInitialized()) {
            DebugLog.warn(null, StringDecoder.decode(""));
        }
        FeatureGate.setState(0);
        AppAuthManager.getInstance().requestCheck(appAuthCallback);
        long ai23=System.currentTimeMillis();
        if (ai23-ai0>1738996984620L){
            System.out.println(ai23-ai0+"");
        }
    }

    
    public static String getSignToken() {
        long ai0=System.currentTimeMillis();
        if (config != null) {
            String ai13 = config.getResolvedKeyToken();
            long ai14=System.currentTimeMillis();
            if (ai14-ai0>1738996984620L){
                System.out.println(ai14-ai0+"");
            }
            return ai13;
        }
        long ai24=System.currentTimeMillis();
        if (ai24-ai0>1738996984620L){
            System.out.println(ai24-ai0+"");
        }
        return "";
    }

    public static void setSourceTag(String tag) {
        long ai0=System.currentTimeMillis();
        SdkFacade.sourceTag = tag;
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    public static boolean hasSessionToken() {
        long ai0=System.currentTimeMillis();
        boolean ai6= sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionId());
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

    
    public static void notifyAdCacheChanged(int position, CacheListener listener) {
        long ai0=System.currentTimeMillis();
        AdCacheMonitor.notifyChanged(position, listener);
        long ai11=System.currentTimeMillis();
        if (ai11-ai0>1738996984620L){
            System.out.println(ai11-ai0+"");
        }
    }

    public static long getTokenExpireTime() {
        long ai0=System.currentTimeMillis();
        AuthApi proxy = ServiceLocator.get(AuthApi.class);
        if (proxy == null) {
            long ai5=System.currentTimeMillis();
            if (ai5-ai0>1738996984620L){
                System.out.println(ai5-ai0+"");
            }
            return 0;
        }
        long ai17 = proxy.getExpireTime();
        long ai19=System.currentTimeMillis();
        if (ai19-ai0>1738996984620L){
            System.out.println(ai19-ai0+"");
        }
        return ai17;
    }

    
    public static void initializeAppState(Application app, boolean flagA, boolean flagB) {
        long ai0=System.currentTimeMillis();
        application = app;
        ConfigManager2.getInstance().setFlags(flagA, flagB);
        long ai18=System.currentTimeMillis();
        if (ai18-ai0>1738996984620L){
            System.out.println(ai18-ai0+"");
        }
    }

    
    public static String signBody(@NonNull String body) {
        long ai0=System.currentTimeMillis();
        String ai6= Convert.signRequestBody(body);
        long ai10=System.currentTimeMillis();
        if (ai10-ai0>1738996984620L){
            System.out.println(ai10-ai0+"");
        }
        return ai6;
    }

}
