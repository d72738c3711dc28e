/*
 * Adapts the GDTAdSdk ad library to the AdRequestParams contract: it reports a fixed name, type
 * and version code, classifies ad type codes, forwards privacy consent, and asks for missing
 * permissions on activity start. startInit resolves an app id from the config, applies
 * GlobalSetting privacy options and starts the SDK asynchronously. The initializing flag lets only
 * one concurrent startInit call do the work, and later callers are queued in callbacks.
 * notifyCallbacks is where every completed start ends: it clears the flag, answers the direct
 * listener and then drains the queue.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtAdSource extends AdRequestParams {
    /**
     * Listeners that arrived while a start was in flight, guarded by synchronizing on the set
     * itself; as a HashSet, a listener added twice is notified only once.
     */
    private final Set<Listener2> callbacks = new HashSet<Listener2>();
    /**
     * Set by the startInit call that wins compareAndSet and reset by notifyCallbacks after both
     * success and failure, so a failed start can be retried.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Null until startInit resolves it; used for SDK init and in log messages.
     */
    private String appId;

    /**
     * Collects each of three permissions the activity does not hold yet and requests them all in
     * one call with request code 1024; nothing is requested when all are granted. The answer
     * arrives through the activity's own permission result callback, not here.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long startTime = System.currentTimeMillis();
        List<String> permissions = new ArrayList<>();

        if (activity.checkSelfPermission(StringDecoder.decode("")) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }

        if (activity.checkSelfPermission(StringDecoder.decode("")) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }

        if (activity.checkSelfPermission(StringDecoder.decode("")) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }

        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            activity.requestPermissions(array, 1024);
        }
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public void onActivityStart(Activity activity) {
        long startTime = System.currentTimeMillis();
        super.onActivityStart(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(activity);
        }
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String name = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return name;
    }

    @Override
    public String getSourceType() {
        long startTime = System.currentTimeMillis();
        String type = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return type;
    }

    @Override
    public int getSdkVersionCode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return 30921;
    }

    @Override
    public boolean isBannerType(int advertiseType) {
        long startTime = System.currentTimeMillis();
        boolean result = advertiseType == 6
                || advertiseType == 12;
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public boolean isFullScreenType(int adType) {
        long startTime = System.currentTimeMillis();
        boolean result = adType == 6;
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    /**
     * Returns the id resolved by the most recent startInit, or null before any, and logs it on
     * each call.
     */
    public String fetchAppId() {
        long startTime = System.currentTimeMillis();
        DebugLog.info(null, getSourceName() + StringDecoder.decode("") + appId);
        String result = appId;
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public void setAgreePrivacy(boolean agreePrivacyStrategy) {
        long startTime = System.currentTimeMillis();
        GlobalSetting.setAgreePrivacyStrategy(agreePrivacyStrategy);
        DebugLog.warn(null, getSourceName() + StringDecoder.decode("")
                + agreePrivacyStrategy);
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public void initialize(Context context, AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(null, StringDecoder.decode(""));
        startInit(context, config, null);
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982765L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public void startInit(final Context context, AdConfig2 config, final Listener2 listener) {
        long startTime = System.currentTimeMillis();
        if (!initializing.compareAndSet(false, true)) {
            // Initialization already running: queue the listener until privacy consent, or answer at once
            if (listener != null) {
                // While not yet initialized the listener waits in callbacks for notifyCallbacks;
                // once initialized it is answered true at once.
                if (!isInitialized()) {
                    synchronized (callbacks) {
                        callbacks.add(listener);
                    }
                    DebugLog.debug(null, StringDecoder.decode(""));
                } else {
                    listener.onResult(true, null);
                    DebugLog.debug(null, StringDecoder.decode(""));
                }
            }
            long endTime = System.currentTimeMillis();
            long estimatedTime = endTime - startTime;
            if (estimatedTime > 1738996982765L) {
                System.out.println(estimatedTime + "");
            }
            return;
        }
        String key = StringDecoder.decode("");
        // The config's resolved creative id wins; only when it is empty is the first tag under the
        // decoded key used, so an empty resolved id with tags ["a","b"] gives "a".
        appId = config.getResolvedCreativeId();
        if (TextUtils.isEmpty(appId)) {
            List<String> values = config.getTagsFor(key);
            if (values != null && values.size() > 0) {
                appId = values.get(0);
            }
        }
        // Without an app id the start fails through notifyCallbacks, which also resets
        // initializing so a later call with a corrected config can proceed.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            DebugLog.error(null, StringDecoder.decode(""));
            notifyCallbacks(false, StringDecoder.decode(""), listener);
            long endTime = System.currentTimeMillis();
            long estimatedTime = endTime - startTime;
            if (estimatedTime > 1738996982766L) {
                System.out.println(estimatedTime + "");
            }
            return;
        }

        // GlobalSetting calls are all made before initWithoutStart and start in this method.
        Map<String, Boolean> options = new HashMap<String, Boolean>();
        options.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(options);

        // Two privacy keys are always set to false; two more are added as false only when
        // PrivacyConfig reports phone info denied.
        Map<String, Boolean> optimizePrivacyStrategy = new HashMap<>();
        optimizePrivacyStrategy.put(StringDecoder.decode(""), false);
        optimizePrivacyStrategy.put(StringDecoder.decode(""), false);
        if (PrivacyConfig.settings.isPhoneInfoDenied()) {
            optimizePrivacyStrategy.put(StringDecoder.decode(""), false);
            optimizePrivacyStrategy.put(StringDecoder.decode(""), false);
        }
        // The resulting map is dumped only under the debug config.
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(null, StringDecoder.decode("") +
                    optimizePrivacyStrategy.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(optimizePrivacyStrategy);
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        MultiProcessFlag.setMultiProcess(true);

        // initWithoutStart binds the app id, then start runs asynchronously and reports through
        // the listener, so startInit usually returns before either callback fires.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception error) {
                long startTime = System.currentTimeMillis();
                // Compares the main looper with the current thread's looper; on a thread without a
                // looper myLooper is null, which yields false.
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String message = getSourceName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread;
                DebugLog.error(null, message);
                // SDK failures are delivered on the main thread, either directly or posted there.
                final Runnable callback = () -> notifyCallbacks(false, message, listener);
                if (isMainThread) {
                    callback.run();
                } else {
                    ThreadUtil.runOnMainThread(callback);
                }
                long endTime = System.currentTimeMillis();
                long estimatedTime = endTime - startTime;
                if (estimatedTime > 1738996982765L) {
                    System.out.println(estimatedTime + "");
                }
            }

            @Override
            public void onStartSuccess() {
                long startTime = System.currentTimeMillis();
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                DebugLog.info(null, getSourceName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread);
                // markInitialized runs before notifying, so isInitialized is already true inside
                // every listener.
                final Runnable callback = () -> {
                    markInitialized();
                    notifyCallbacks(true, null, listener);
                };
                if (isMainThread) {
                    callback.run();
                } else {
                    ThreadUtil.runOnMainThread(callback);
                }
                long endTime = System.currentTimeMillis();
                long estimatedTime = endTime - startTime;
                if (estimatedTime > 1738996982765L) {
                    System.out.println(estimatedTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
    }

    /**
     * Resetting initializing before any listener runs means a listener that calls startInit again
     * begins a fresh start instead of being added to the set being iterated. The direct listener
     * is answered first, then the queued ones under the lock.
     */
    private void notifyCallbacks(boolean success, String message, Listener2 listener) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugConfig()) {
            boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            DebugLog.info(null, getSourceName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread);
        }
        initializing.set(false);
        if (listener != null) {
            listener.onResult(success, message);
        }
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                for (Listener2 callback : callbacks) {
                    callback.onResult(success, message);
                }
                // Clearing after the loop makes each queued listener hear exactly one outcome.
                callbacks.clear();
            }
        }
        long endTime = System.currentTimeMillis();
        long estimatedTime = endTime - startTime;
        if (estimatedTime > 1738996982766L) {
            System.out.println(estimatedTime + "");
        }
    }


}
