/*
 * Starts the TTAdSdk and hands the result to every caller that asked while the start was pending.
 * startInit guards entry with the initializing flag: the winning caller resolves an app id from
 * the config, builds a TTAdConfig with a PrivacyController and starts the SDK, while concurrent
 * callers get an immediate success if isInitialized reports true or wait in callbacks. The SDK's
 * success or failure callback goes through dispatchResult into notifyCallbacks, which clears the
 * flag, answers the direct listener, then drains the queue. It also classifies ad types, pushes
 * consent data through setAgreePrivacy and requests missing runtime permissions on the first
 * activity start.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtAdInitializer extends AdRequestParams {

    /**
     * 防止重复调用初始化
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /** 首次进入页面时检查一次权限 */
    private boolean needPermissionCheck = true;
    /**
     * 保存等待初始化结果的Listener
     */
    private final Set<Listener2> callbacks = new HashSet<>();


    /**
     * Builds a one-element JSON array holding one object with two key/value pairs, the second
     * value chosen by ad; if a put throws, the trace is printed and the array is serialized as it
     * stands, which is "[]" when the object was never added.
     */
    private String buildConfigData(boolean ad) {
        final long startTime = System.currentTimeMillis();
        String data = "";
        final JSONArray array = new JSONArray();
        try {
            final JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), StringDecoder.decode(ad ? "" : ""));
            array.put(obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        data = array.toString();
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
        return data;
    }

    /**
     * 分发初始化结果回调给Listener
     */
    private void notifyCallbacks(final boolean success, final String errMsg, final Listener2 callback) {
        final long startTime = System.currentTimeMillis();
        // Cleared before any listener runs, so the next startInit call wins the compareAndSet and
        // starts a fresh attempt whether this round succeeded or failed.
        initializing.set(false);
        try {
            // The direct listener belongs to the caller that started this round and was never put
            // in the set, so it is answered separately and first.
            if (callback != null) {
                callback.onResult(success, errMsg);
            }
            synchronized (callbacks) {
                // An empty queue returns early; the finally block still runs.
                if (callbacks.size() <= 0) {
                    return;
                }
                // Each queued listener gets this one result, in no fixed order since the set is a
                // HashSet, and the set is cleared afterwards so no listener is told twice.
                for (final Listener2 item : callbacks) {
                    item.onResult(success, errMsg);
                }
                callbacks.clear();
            }
        } finally {
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996977000L) {
                System.out.println(costTime + "");
            }
        }
    }

    @Override
    public boolean isBannerType(int type) {
        final long startTime = System.currentTimeMillis();
        // Only types 2 and 5 count as banner; type 2 is also treated as full-screen by
        // isFullScreenType.
        final boolean result = type == 2 || type == 5;

        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        final long startTime = System.currentTimeMillis();
        final List<String> list = new ArrayList<>();
        // Each of four permissions is checked separately and only those not yet granted are
        // collected, so the prompt asks only for what is missing.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        // Nothing is requested when all four are granted; 1025 is the request code the activity's
        // permission-result callback receives.
        if (list.size() > 0) {
            String[] permissions = new String[list.size()];
            list.toArray(permissions);
            activity.requestPermissions(permissions, 1025);
        }

        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void initialize(Context context, AdConfig2 config) {
        final long startTime = System.currentTimeMillis();

        DebugLog.debug(null, StringDecoder.decode(""));
        // With a null listener the result reaches only listeners queued by other callers.
        startInit(context, config, null);

        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996976999L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public boolean isFullScreenType(int type) {
        final long startTime = System.currentTimeMillis();
        final boolean result =
                type == 2 || type == 4 || type == 6 || type == 8 || type == 12;

        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @Override
    public void startInit(Context context, AdConfig2 config, Listener2 callback) {
        final long startTime = System.currentTimeMillis();
        // The atomic test-and-set lets one caller at a time run the SDK start; callers arriving
        // while it is held take this branch.
        if (!initializing.compareAndSet(false, true)) {
            /** 已经在初始化中了*/
            if (callback != null) {
                // A caller whose SDK is already marked initialized is answered at once; otherwise
                // its listener waits in callbacks for notifyCallbacks. A null listener is simply
                // dropped.
                boolean isInitialized = isInitialized();
                if (isInitialized) {
                    callback.onResult(true, null);
                    DebugLog.debug(null, StringDecoder.decode(""));
                } else {
                    synchronized (callbacks) {
                        callbacks.add(callback);
                    }
                    DebugLog.debug(null, StringDecoder.decode(""));
                }
            }
        } else {
            DebugLog.debug(null, StringDecoder.decode(""));

            final String SLOT_REAL = StringDecoder.decode("");

            // The app id comes from the resolved source name, falling back to the first tag listed
            // under the decoded key.
            String csjSlot = config.getResolvedSourceName();
            // 未直接配置时取标签列表中的第一个
            if (TextUtils.isEmpty(csjSlot)) {
                final List<String> csjAppIdList = config.getTagsFor(SLOT_REAL);
                if (csjAppIdList != null && csjAppIdList.size() > 0) {
                    csjSlot = csjAppIdList.get(0);
                }
            }

            // Without an app id the SDK is never touched; notifyCallbacks reports the failure and
            // clears the flag so a later call can retry.
            if (TextUtils.isEmpty(csjSlot)) {
                StringDecoder.decode("");
                DebugLog.error(null, StringDecoder.decode(""));
                notifyCallbacks(false, StringDecoder.decode(""), callback);
                final long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1738996976999L) {
                    System.out.println(costTime + "");
                }
                return;
            }

            // The app name comes from getAdTitle, and the SDK's debug switch follows
            // config.isCacheEnabled().
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(csjSlot)
                    .appName(config.getAdTitle())
                    .titleBarTheme(1)
                    .allowShowNotify(true)//是否允许sdk展示通知栏提示
                    .debug(config.isCacheEnabled())//是否开启调试
                    .directDownloadNetworkType(4, 3, 5, 2)//允许直接下载的网络状态集合
                    .supportMultiProcess(true);//是否支持多进程
            // The custom controller decides which device identifiers and permissions the SDK may
            // use.
            builder.customController(new PrivacyController(context));
            // init must run before start; start reports its outcome later through the callback
            // below.
            TTAdSdk.init(context, builder.build());

            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    final long startTime = System.currentTimeMillis();
                    // Marked initialized before dispatching, so callers that arrive while the flag
                    // is still held get an immediate success instead of joining a queue that is
                    // about to be drained.
                    TtAdInitializer.this.markInitialized();
                    DebugLog.debug(null, StringDecoder.decode(""));
                    dispatchResult(TtAdInitializer.this, true, null, callback);
                    final long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1738996976998L) {
                        System.out.println(costTime + "");
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    final long startTime = System.currentTimeMillis();
                    // The SDK error code and message are folded into one text with Locale.CHINA;
                    // nothing is marked initialized on failure.
                    final String errMsg = String.format(Locale.CHINA, StringDecoder.decode(""), code, msg);
                    DebugLog.error(null, errMsg);
                    dispatchResult(TtAdInitializer.this, false, errMsg, callback);
                    final long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1738996976998L) {
                        System.out.println(costTime + "");
                    }
                }
            });
        }

        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996976999L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void setAgreePrivacy(boolean ad) {
        final long startTime = System.currentTimeMillis();
        // The ad flag only changes the second value in the JSON from buildConfigData, which is
        // passed to the SDK through updateAdConfig.
        String data = buildConfigData(ad);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                // 设置穿山甲sdk的配置数据
                .data(data)
                .build());
        final String logPart = getSourceName();
        DebugLog.warn(null, logPart + StringDecoder.decode("") + ad);
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public boolean isAdAllowed() {
        final long startTime = System.currentTimeMillis();
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
        // Ads are always allowed, whatever the state of initialization.
        return true;
    }

    @Override
    public String getSourceName() {
        final long startTime = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
        return str;
    }

    @Override
    public void onActivityStart(Activity activity) {
        final long startTime = System.currentTimeMillis();
        super.onActivityStart(activity);
        // The runtime permission request only exists on API 23 and above, and the flag is cleared
        // on every device, so the check happens at most once per instance.
        if (needPermissionCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        needPermissionCheck = false;
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Static entry point used by the anonymous SDK callback; it just forwards to notifyCallbacks
     * on the given instance.
     */
    public static void dispatchResult(TtAdInitializer instance, boolean success, String errMsg, Listener2 callback) {
        final long startTime = System.currentTimeMillis();
        instance.notifyCallbacks(success, errMsg, callback);
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1738996977000L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Answers the SDK's privacy queries: IMEI from DeviceInfo2, OAID from the stat store's device
     * id and an Android ID from SdkFacade, while returning false for alist, Android ID use,
     * location and phone state.
     */
    public static final class PrivacyController extends TTCustomController {

        private Context appContext;

        private PrivacyController(Context context) {
            // The application context is kept so that an Activity passed in is not retained by the
            // controller.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public String getDevImei() {
            final long startTime = System.currentTimeMillis();
            String imei = DeviceInfo2.getImei(appContext);
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            final long startTime = System.currentTimeMillis();
            // The OAID answer is the stat store's device id.
            String devOaid = SdkFacade.getStatStore().getDeviceId();
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return devOaid;
        }

        @Override
        public boolean alist() {
            final long startTime = System.currentTimeMillis();
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public String getAndroidId() {
            final long startTime = System.currentTimeMillis();
            String androidId = SdkFacade.resolveUserId(SdkFacade.getApplication());
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return androidId;
        }

        @Override
        public boolean isCanUseAndroidId() {
            final long startTime = System.currentTimeMillis();
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            // Tells the SDK not to read the Android ID itself; getAndroidId supplies the value
            // instead.
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            final long startTime = System.currentTimeMillis();
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            final long startTime = System.currentTimeMillis();
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1738996976999L) {
                System.out.println(costTime + "");
            }
            return false;
        }
    }
}
