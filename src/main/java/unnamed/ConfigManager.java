/*
 * Keeps one process-wide record of login and configuration state, fetched from the network, held
 * in memory, partly saved to preferences, and handed to queued callbacks. Three request paths
 * share that state: fetchRemoteConfig answers BaseCallback waiters through applyResponse,
 * fetchUserInfo does the same through applyExtendedResponse, and refreshSession stores its result
 * in cachedResponse and answers DataCallback loads through applyCachedData. Each success is
 * parsed, reported as a user-state event, usually passed through SessionManager.refresh and the
 * optional AdNetworkConfig, then applied on the main thread. The flags fetchingUser, requesting
 * and loading stop overlapping requests, and active, hasPermission and foreground must all be set
 * before refreshSession will start one. The public static forwarders let the anonymous callbacks
 * read and change private fields.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed manager.
     */
    private static volatile ConfigManager instance;
    /**
     * Version from the latest applied response, or the stored value read in loadStoredState;
     * fetchToken copies it into the result it builds.
     */
    public int version;
    /**
     * Created on the first bindAccount call that finds an Application, then reused for every later
     * bind.
     */
    private EventReporter3 dataLoader;
    /**
     * needLogin from the latest applied response, or the stored value, which defaults to true when
     * absent; isSignedIn falls back to it whenever signedIn is null.
     */
    private boolean enabled;
    /**
     * Set by checkLoginStatus when it cannot fetch right away, and cleared by deliverResult;
     * setActive(true) and the first foreground change call checkLoginStatus again while it is set.
     */
    private boolean loginCheckPending;
    /**
     * Set only by setActive(false), and no method here clears it; from then on requestData answers
     * every online request with code -2 without touching the network.
     */
    private boolean errored;
    /**
     * While set and isSameDay still matches lastRefreshTime, refreshSession returns early and
     * requestData answers straight from cachedResponse; refreshSession clears it once the period
     * has changed.
     */
    private boolean timedRefresh;
    private ApiResponse cachedResponse;
    /**
     * Records a refreshSession call that arrived while fetchUserInfo was in flight, so that both
     * the success and the error path of fetchUserInfo run refreshSession again afterwards.
     */
    private boolean refreshRequested;
    /**
     * Minute from 0 to 9 used by scheduleDailyRefresh, worked out from the device id on first use;
     * 0 doubles as "not yet computed", so a device whose value is 0 recomputes the same 0 each
     * time.
     */
    private int refreshMinute;
    /**
     * Guards fetchUserInfo against a second concurrent request, and makes refreshSession defer
     * instead of starting its own request.
     */
    private boolean requesting;
    /**
     * Login token in memory; a non-empty value lets fetchToken answer at once without any request.
     */
    private String token;
    /**
     * True while a delayed refresh is posted on mainHandler, so scheduleDailyRefresh posts at most
     * one at a time.
     */
    private boolean scheduled;
    private long lastRefreshTime;
    /**
     * True from the moment refreshSession starts a request until applyCachedData finishes or the
     * error callback clears it; refreshSession and checkLoginStatus both do nothing while it is
     * set.
     */
    private boolean loading;
    /**
     * Guards fetchRemoteConfig; applyResponse clears it on success and the error callback clears
     * it on failure.
     */
    private boolean fetchingUser;
    /**
     * Tri-state sign-in flag, where null means no response or stored value has supplied it; it is
     * filled from the checked result of AdNetworkConfig, and isSignedIn uses it ahead of enabled.
     */
    public Boolean signedIn;
    /**
     * Previous value is compared in saveState to detect a false-to-true change before this field
     * is overwritten.
     */
    public boolean hasUser;
    /**
     * Number of fetchRemoteConfig failures; only a failure seen while it is 0 gets a retry, and
     * nothing in this class resets it, so one retry is given per process.
     */
    private int failureCount = 0;
    /**
     * Same role as failureCount for the refreshSession request: one retry per process, after which
     * failures reach pendingLoads as code 500.
     */
    private int retryCount = 0;
    /**
     * Makes loadStoredState read preferences only once, so a later call cannot overwrite newer
     * values in memory with older stored ones.
     */
    private boolean initialized = false;
    /**
     * Set when a user appears while SdkFacade.isAdFree() is true, so that a later saveState with
     * hasUser set still calls fetchConfig once the ad-free state has ended.
     */
    private boolean refreshing = false;
    /**
     * Bound to the main Looper so the delayed refresh from scheduleDailyRefresh runs on the main
     * thread, where the other state changes also happen.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by setActive(true) and never set back to false here; it is one of the three gates on
     * refreshSession.
     */
    private boolean active = false;
    /**
     * Granted in the constructor on API 29 and above or when the permission check passes;
     * otherwise the first lifecycle change of type 1 or 2 grants it.
     */
    private boolean hasPermission = false;
    /**
     * Set by the first lifecycle change of type 3 or 4 and not cleared anywhere in this class.
     */
    private boolean foreground = false;
    private PrefsStore prefs;
    /**
     * Callbacks from fetchToken waiting for a BaseResponse; deliverResult answers each of them
     * once and then empties the list.
     */
    private List<BaseCallback> pendingWaiters;
    /**
     * Callbacks from requestData waiting for an ApiResponse; notifyPendingLoads answers them, and
     * the copy-on-write list lets callbacks arrive from other threads while a delivery loop runs
     * over a snapshot.
     */
    private List<DataCallback> pendingLoads;

    /**
     * Private so that getInstance is the only way to create the manager; prefs must be created
     * before loadStoredState, which reads from it.
     */
    private ConfigManager() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held; on API
        // 29 and above the check is skipped and the permission counts as granted.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(SdkFacade.getApplication(), StringDecoder.decode("")) == 0) {
            this.hasPermission = true;
        }
        this.prefs = new PrefsStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        this.pendingWaiters = new CopyOnWriteArrayList<>();
        this.pendingLoads = new CopyOnWriteArrayList<>();
        loadStoredState();
    }

    /**
     * Copies a response's login fields into memory, pushes a non-empty token to the SDK config,
     * and writes to prefs only when persist is true. applyResponse passes false,
     * applyExtendedResponse passes !needLogin, and applyCachedData passes true.
     */
    private void saveState(String token, boolean enabled, int version, boolean hasUser, boolean persist, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        this.token = token;
        this.enabled = enabled;
        this.version = version;
        if (hasUser && (!this.hasUser || this.refreshing)) {
            if (!SdkFacade.isAdFree()) {
                AdPositionManager.getInstance().fetchConfig();
                this.refreshing = false;
            } else {
                this.refreshing = true;
            }
        }
        this.hasUser = hasUser;
        this.signedIn = sessionFlag;
        if (!TextUtils.isEmpty(token) && SdkFacade.getConfig() != null) {
            SdkFacade.getConfig().saveToken(token);
        }
        if (persist) {
            // An empty token is not written, so a token stored earlier survives a response that
            // lacks one.
            if (!TextUtils.isEmpty(token)) {
                this.prefs.putString(StringDecoder.decode(""), token);
            }
            this.prefs.putBoolean(StringDecoder.decode(""), enabled);
            this.prefs.putInt(StringDecoder.decode(""), version);
            this.prefs.putBoolean(StringDecoder.decode(""), hasUser);
            // A null flag leaves any stored value in place, which is why loadStoredState checks
            // contains before it sets signedIn.
            if (sessionFlag != null) {
                this.prefs.putBoolean(StringDecoder.decode(""), sessionFlag.booleanValue());
            }
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Reacts only to the first transition of each kind: types 1 and 2 grant the permission gate
     * and types 3 and 4 set the foreground gate. Any other value, or a repeat once the flag is
     * already set, does nothing.
     */
    private void onLifecycleChange(int change) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (change == 1 || change == 2) {
            if (!this.hasPermission) {
                this.hasPermission = true;
                refreshSession();
            }
        } else if ((change == 3 || change == 4) && !this.foreground) {
            this.foreground = true;
            // A login check that was put off while the app was not in the foreground runs now, but
            // only if setActive(true) has already happened.
            if (this.loginCheckPending && this.active) {
                checkLoginStatus();
            }
            refreshSession();
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Writes the private loading flag for the anonymous callbacks in refreshSession and returns
     * the value it was given.
     */
    public static boolean setLoading(ConfigManager manager, boolean z) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.loading = z;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return z;
    }

    /**
     * Applies a fetchRemoteConfig result. With a network config present, the checked outcome is
     * stored on the response and passed to applyResponse on the main thread as the session flag;
     * without one, the result is applied at once with a null flag, which leaves signedIn null.
     */
    private void notifyResult(final BaseResponse result) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (SdkFacade.getConfig().getNetworkConfig() != null) {
            SdkFacade.getConfig().getNetworkConfig().load(result, new AdNetworkConfig.ConfigCallback() {
                @Override
                public void onResult(final boolean checked) {
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    result.checked = checked;
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            long jCurrentTimeMillis3 = System.currentTimeMillis();
                            ConfigManager.callApplyResponse(ConfigManager.this, result, checked);
                            long j = System.currentTimeMillis() - jCurrentTimeMillis3;
                            if (j > 1738996984666L) {
                                System.out.println(j + "ms)");
                            }
                        }
                    });
                    long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                    if (j > 1738996984666L) {
                        System.out.println(j + "ms)");
                    }
                }
            });
        } else {
            applyResponse(result, null);
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Every queued DataCallback gets the same response object, and the list is cleared afterwards,
     * so each callback is answered at most once per delivery.
     */
    private void notifyPendingLoads(ApiResponse response) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        List<DataCallback> list = this.pendingLoads;
        if (list != null) {
            for (DataCallback callback : list) {
                callback.onResult(response);
            }
            this.pendingLoads.clear();
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Applies a refreshSession result. markTimedRefresh runs first, and loading is cleared only
     * after the pending loads are notified, so a refreshSession called from inside a callback
     * stops at one of those guards instead of starting another request.
     */
    private void applyCachedData(ApiResponse apiData, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // getInstance returns this same object, because the private constructor is only reached
        // through getInstance.
        getInstance().markTimedRefresh();
        ConfigManager.setCachedResponse(this, apiData);
        // persist is true here, so the token, flags and version from a refresh survive a restart
        // through loadStoredState.
        saveState(apiData.loginToken, apiData.needLogin, apiData.version, apiData.hasUser, true, sessionFlag);
        markConfigLoaded();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            FlagConfig flagConfig = apiData.flagConfig;
            if (flagConfig != null) {
                userService.setRefreshTime(flagConfig.value);
            }
        }
        // The loads are notified before initAdPlatforms runs and before the cache is written, so
        // callbacks see the new state even though the disk write is still pending.
        notifyPendingLoads(apiData);
        this.loading = false;
        initAdPlatforms();
        // Saves the whole response as JSON, which loadCachedResponse reads back when requestData
        // finds no network.
        persistCache(apiData);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Static forwarder that lets the error callbacks reach the private reportFailure.
     */
    public static void callReportFailure(ConfigManager manager, String type, String message) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.reportFailure(type, message);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Read by the fetchRemoteConfig error callback to decide between a retry and a final failure.
     */
    public static int getFailureCount(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int i = manager.failureCount;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return i;
    }

    /**
     * Requests the main configuration by uploading device info. The result reaches the
     * BaseCallback waiters through dispatchResult, notifyResult and applyResponse, and
     * fetchingUser stays set until one of those paths clears it, so calls made meanwhile return
     * without a second request.
     */
    private void fetchRemoteConfig() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.fetchingUser) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        this.fetchingUser = true;
        new EventReporter(SdkFacade.getApplication().getApplicationContext())
                .uploadDeviceInfo(new ResponseCallbacks.ResponseSuccessCallback() {
            // Runs after SessionManager.refresh; a non-empty session token forces needLogin to
            // true before the result is applied.
            private void onSessionRefreshed(BaseResponse response, String sessionToken) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                if (!TextUtils.isEmpty(sessionToken)) {
                    response.needLogin = true;
                }
                ConfigManager.dispatchResult(ConfigManager.this, response);
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984665L) {
                    System.out.println(j + "");
                }
            }

            // Parses the body, sets code 200 and reports the login state first; with privacy
            // agreed, the result is dispatched at once and the session refresh is skipped.
            public void onSuccess(JSONObject data) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + data);
                final BaseResponse result = ConfigJsonParser.parseMainConfig(data);
                result.code = 200;
                String token = result.loginToken;
                boolean needLogin = result.needLogin;
                ConfigManager.reportUserState(ConfigManager.this, StringDecoder.decode(""), token, needLogin,
                        result.version, result.hasUser);
                if (PrivacyConfig.instance.isAgreed()) {
                    ConfigManager.dispatchResult(ConfigManager.this, result);
                } else {
                    SessionManager.getInstance().refresh(SdkFacade.getApplication().getApplicationContext(),
                            sessionToken -> onSessionRefreshed(result, sessionToken));
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984665L) {
                    System.out.println(j + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                // The body is cast to JSONObject, so any other response type ends in a
                // ClassCastException instead of reaching onSuccess.
                onSuccess((JSONObject) response);
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984665L) {
                    System.out.println(j + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError e) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                ConfigManager.callReportFailure(ConfigManager.this, StringDecoder.decode(""), e.getMessage());
                if (ConfigManager.getFailureCount(ConfigManager.this) == 0) {
                    // first failure: retry once
                    ConfigManager.incrementFailureCount(ConfigManager.this);
                    DebugLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The flag has to be cleared before the retry, or the guard at the top of
                    // fetchRemoteConfig would turn the retry into a no-op.
                    ConfigManager.setFetchingUser(ConfigManager.this, false);
                    ConfigManager.callFetchRemoteConfig(ConfigManager.this);
                } else {
                    // A second failure gives every waiter a synthetic code-500 result, and
                    // clearing the flag afterwards allows a new fetch later.
                    BaseResponse result = new BaseResponse();
                    result.code = 500;
                    ConfigManager.callDeliverResult(ConfigManager.this, result);
                    ConfigManager.setFetchingUser(ConfigManager.this, false);
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984666L) {
                    System.out.println(j + "");
                }
            }
        });
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Fetches the extended configuration through StatsReporter2.reportAsync(false) and answers the
     * BaseCallback waiters through applyExtendedResponse; requesting stays set until that method
     * or the error callback clears it.
     */
    private void fetchUserInfo() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.requesting) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        this.requesting = true;
        new StatsReporter2(SdkFacade.getApplication().getApplicationContext())
                .reportAsync(false, new ResponseCallbacks.ResponseSuccessCallback() {
            // A non-empty session token forces needLogin on. The response then goes through the
            // network config when one is present, and the checked outcome becomes the session flag
            // applied on the main thread; otherwise it is applied with a null flag.
            private void onSessionRefreshed(final ApiResponse response, String sessionToken) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                if (!TextUtils.isEmpty(sessionToken)) {
                    response.needLogin = true;
                }
                if (SdkFacade.getConfig().getNetworkConfig() != null) {
                    SdkFacade.getConfig().getNetworkConfig().load(response, new AdNetworkConfig.ConfigCallback() {
                        @Override
                        public void onResult(final boolean checked) {
                            long jCurrentTimeMillis2 = System.currentTimeMillis();
                            response.checked = checked;
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    long jCurrentTimeMillis3 = System.currentTimeMillis();
                                    ConfigManager.callApplyExtendedResponse(ConfigManager.this, response, checked);
                                    long j = System.currentTimeMillis() - jCurrentTimeMillis3;
                                    if (j > 1738996984666L) {
                                        System.out.println(j + "ms)");
                                    }
                                }
                            });
                            long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                            if (j > 1738996984666L) {
                                System.out.println(j + "ms)");
                            }
                        }
                    });
                } else {
                    ConfigManager.callApplyExtendedResponse(ConfigManager.this, response, null);
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984667L) {
                    System.out.println(j + "");
                }
            }

            // Unlike fetchRemoteConfig, this path always waits for SessionManager.refresh before
            // applying, whatever the privacy state.
            public void onSuccess(JSONObject data) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + data);
                final ApiResponse result = ConfigJsonParser.parseExtendedConfig(data);
                result.code = 200;
                String token = result.loginToken;
                boolean needLogin = result.needLogin;
                ConfigManager.reportUserState(ConfigManager.this, StringDecoder.decode(""), token, needLogin,
                        result.version, result.hasUser);
                SessionManager.getInstance().refresh(SdkFacade.getApplication().getApplicationContext(),
                        sessionToken -> onSessionRefreshed(result, sessionToken));
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984667L) {
                    System.out.println(j + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                onSuccess((JSONObject) response);
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984667L) {
                    System.out.println(j + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
                ConfigManager.callReportFailure(ConfigManager.this, StringDecoder.decode(""), volleyError.getMessage());
                BaseResponse result = new BaseResponse();
                result.code = 500;
                ConfigManager.callDeliverResult(ConfigManager.this, result);
                ConfigManager.setRequesting(ConfigManager.this, false);
                if (ConfigManager.isRefreshRequested(ConfigManager.this)) {
                    ConfigManager.this.refreshSession();
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                if (j > 1738996984667L) {
                    System.out.println(j + "");
                }
            }
        });
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
    }

    /**
     * Static setter for the fetchRemoteConfig error callback; it returns the value it was given.
     */
    public static boolean setFetchingUser(ConfigManager manager, boolean z) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.fetchingUser = z;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return z;
    }

    /**
     * Forwards a parsed fetchRemoteConfig result to notifyResult.
     */
    public static void dispatchResult(ConfigManager manager, BaseResponse response) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.notifyResult(response);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Forwards to sendUserState so the anonymous success callbacks can send the parsed login
     * fields as a stat event.
     */
    public static void reportUserState(ConfigManager manager, String event, String token, boolean needLogin, int version, boolean hasUser) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.sendUserState(event, token, needLogin, version, hasUser);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Called from the main-thread runnable in notifyResult, with the boolean from AdNetworkConfig
     * boxed as the session flag.
     */
    public static void callApplyResponse(ConfigManager manager, BaseResponse response, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.applyResponse(response, sessionFlag);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * A null callback is ignored, so it is never answered later; a missing list is recreated
     * before the add.
     */
    private void addPendingLoad(DataCallback callback) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (callback == null) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (this.pendingLoads == null) {
            this.pendingLoads = new ArrayList<>();
        }
        this.pendingLoads.add(callback);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Lets the error callbacks give synthetic failure results to the BaseCallback waiters.
     */
    public static void callDeliverResult(ConfigManager manager, BaseResponse response) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.deliverResult(response);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Post-increment, so it returns the value before the change: from 0 it returns 0 and leaves
     * the field at 1.
     */
    public static int incrementFailureCount(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int i = manager.failureCount++;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return i;
    }

    /**
     * Serialization and the preference write run on a background thread through ThreadUtil, so the
     * caller on the main thread is not held up by disk work.
     */
    private void persistCache(final ApiResponse cacheData) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                ConfigManager.prefsOf(ConfigManager.this)
                        .putString(StringDecoder.decode(""), JSON.toJSONString(cacheData));
                long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                if (j > 1738996984665L) {
                    System.out.println(j + "");
                }
            }
        });
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Lets the fetchRemoteConfig error callback start the one retry after it has cleared
     * fetchingUser.
     */
    public static void callFetchRemoteConfig(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.fetchRemoteConfig();
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse;
     * requestData turns that null into a code -1 response.
     */
    private ApiResponse loadCachedResponse() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ApiResponse cached;
        try {
            String json = this.prefs.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(json)) {
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984668L) {
                    System.out.println(j + "");
                }
                return null;
            }
            cached = JSON.parseObject(json, ApiResponse.class);
        } catch (Exception e) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984668L) {
                System.out.println(j + "");
            }
            return null;
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return cached;
    }

    /**
     * Static setter used by the fetchUserInfo error callback to release the requesting guard.
     */
    public static boolean setRequesting(ConfigManager manager, boolean z) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.requesting = z;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return z;
    }

    /**
     * Formats both timestamps with the same pattern and counts them as the same period when the
     * strings match. A new SimpleDateFormat is made on each call because instances are not
     * thread-safe, and it uses the default time zone and locale.
     */
    private boolean isSameDay(long time1, long time2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        boolean zEquals = format.format(Long.valueOf(time1)).equals(format.format(Long.valueOf(time2)));
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
        return zEquals;
    }

    /**
     * Called from the main-thread runnable in refreshSession with the response stored in
     * cachedResponse and the checked outcome, or null when no network config is present.
     */
    public static void callApplyCachedData(ConfigManager manager, ApiResponse apiData, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.applyCachedData(apiData, sessionFlag);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * persist is false here, so the token from fetchRemoteConfig stays in memory only.
     * fetchingUser is cleared after the waiters have been answered.
     */
    private void applyResponse(BaseResponse result, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        saveState(result.loginToken, result.needLogin, result.version, result.hasUser, false, sessionFlag);
        ExtraConfigStore.update(result.extraConfig);
        deliverResult(result);
        this.fetchingUser = false;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Static getter for the refreshSession callbacks, which change the stored response in place
     * through it.
     */
    public static ApiResponse cachedResponseOf(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ApiResponse response = manager.cachedResponse;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return response;
    }

    /**
     * Writes a fixed true flag to prefs; it is called from both applyCachedData and
     * applyExtendedResponse, and nothing in this class reads it back.
     */
    private void markConfigLoaded() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        this.prefs.putBoolean(StringDecoder.decode(""), true);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Builds a JSON event from the given login fields. A JSONException is only printed, so the
     * event is still logged and sent with the fields that were added before it.
     */
    private void sendUserState(String event, String token, boolean needLogin, int version, boolean hasUser) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), event);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), token);
            json.put(StringDecoder.decode(""), needLogin);
            json.put(StringDecoder.decode(""), version);
            json.put(StringDecoder.decode(""), hasUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + json.toString());
        StatEventReporter.getInstance(SdkFacade.getApplication()).dispatchEvent(StringDecoder.decode(""), json);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Gives the background runnable in persistCache access to the private preference store.
     */
    public static PrefsStore prefsOf(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        PrefsStore prefsStore = manager.prefs;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return prefsStore;
    }

    /**
     * A null message is replaced by a fixed default string before it goes into the event JSON.
     */
    private void reportFailure(String type, String message) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), type);
            String errorMessage = message == null ? StringDecoder.decode("") : message;
            json.put(StringDecoder.decode(""), errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + json.toString());
        StatEventReporter.getInstance(SdkFacade.getApplication()).dispatchEvent(StringDecoder.decode(""), json);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Lets the refreshSession error callback send its final code-500 result to the queued
     * DataCallbacks.
     */
    public static void callNotifyPendingLoads(ConfigManager manager, ApiResponse response) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.notifyPendingLoads(response);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it stops two threads from each creating a manager.
     */
    public static ConfigManager getInstance() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        ConfigManager configManager = instance;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
        return configManager;
    }

    /**
     * Entry point from the fetchUserInfo callbacks, either on the main thread after the network
     * config check or directly when no config is present.
     */
    public static void callApplyExtendedResponse(ConfigManager manager, ApiResponse response, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.applyExtendedResponse(response, sessionFlag);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Clears loginCheckPending before it notifies, since any delivered result, even a failure,
     * ends the pending login check.
     */
    private void deliverResult(BaseResponse result) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        this.loginCheckPending = false;
        List<BaseCallback> list = this.pendingWaiters;
        if (list != null) {
            for (BaseCallback waiter : list) {
                waiter.onResult(result);
            }
            this.pendingWaiters.clear();
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Clears scheduled before it refreshes so that a later scheduleDailyRefresh can post a new
     * delayed run.
     */
    private void runScheduledRefresh() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        this.scheduled = false;
        refreshSession();
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
    }

    /**
     * Read by the fetchUserInfo error callback to decide whether to rerun a refresh that was
     * deferred.
     */
    public static boolean isRefreshRequested(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean z = manager.refreshRequested;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return z;
    }

    /**
     * Ignores null; the callback is answered by the next deliverResult, from a fetch, a synthetic
     * failure or setActive(false).
     */
    private void addWaiter(BaseCallback callback) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (callback == null) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (this.pendingWaiters == null) {
            this.pendingWaiters = new ArrayList<>();
        }
        this.pendingWaiters.add(callback);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Post-increment like incrementFailureCount: it returns the old count, so the first call
     * returns 0.
     */
    public static int incrementRetryCount(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int i = manager.retryCount++;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return i;
    }

    /**
     * Read by the refreshSession error callback; 0 means the single retry has not been used yet.
     */
    public static int getRetryCount(ConfigManager manager) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int i = manager.retryCount;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return i;
    }

    /**
     * Stores the response as the cached one and saves state, persisting only when needLogin is
     * false; a response with needLogin true stays in memory only. Waiters are answered before
     * requesting is cleared, and then a refresh that was deferred is started.
     */
    private void applyExtendedResponse(ApiResponse response, Boolean sessionFlag) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ConfigManager.setCachedResponse(this, response);
        markConfigLoaded();
        String token = response.loginToken;
        boolean needLogin = response.needLogin;
        saveState(token, needLogin, response.version, response.hasUser, !needLogin, sessionFlag);
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            FlagConfig flagConfig = response.flagConfig;
            if (flagConfig != null) {
                userService.setRefreshTime(flagConfig.value);
            }
        }
        deliverResult(response);
        this.requesting = false;
        if (this.refreshRequested) {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            refreshSession();
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Ad adapters are initialised only when isSignedIn is false, so with signedIn null this
     * depends on the enabled value.
     */
    private void initAdPlatforms() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (isSignedIn()) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (SdkFacade.getConfig() != null) {
            ConfigRegistry.initialize(SdkFacade.getConfig()).initAllAdapters();
        }
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
    }

    /**
     * Returns the response it stores, which lets callers chain the call.
     */
    public static ApiResponse setCachedResponse(ConfigManager manager, ApiResponse response) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        manager.cachedResponse = response;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984668L) {
            System.out.println(j + "");
        }
        return response;
    }

    /**
     * true opens the active gate, runs a login check that was put off if already in the
     * foreground, and tries a refresh. false does not clear active; it sets errored and answers
     * every waiter and load with code -2.
     */
    public void setActive(boolean isActive) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (isActive) {
            this.active = true;
            if (this.loginCheckPending && this.foreground) {
                checkLoginStatus();
            }
            refreshSession();
        } else {
            this.errored = true;
            BaseResponse result = new BaseResponse();
            result.code = -2;
            deliverResult(result);
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.code = -2;
            notifyPendingLoads(apiResponse);
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Answers at once from memory during a timed-refresh period, from the saved cache or code -1
     * when offline, and with -2 after setActive(false). Otherwise it queues the callback and posts
     * the lifecycle change and then a refresh through ThreadUtil.runOnMainThread. If a gate is
     * still closed the callback waits until a later refresh or setActive(false) answers it.
     */
    public void requestData(int type, DataCallback callback) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.timedRefresh) {
            // This early answer can be the response from an earlier day, because only
            // refreshSession clears timedRefresh.
            callback.onResult(this.cachedResponse);
        } else {
            if (!DeviceInfo2.isNetworkConnected(SdkFacade.getApplication().getApplicationContext())) {
                ApiResponse cached = loadCachedResponse();
                if (cached == null) {
                    cached = new ApiResponse();
                    cached.code = -1;
                }
                callback.onResult(cached);
                long j = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j > 1738996984667L) {
                    System.out.println(j + "");
                }
                return;
            }
            if (this.errored) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.code = -2;
                callback.onResult(apiResponse);
                long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j2 > 1738996984667L) {
                    System.out.println(j2 + "");
                }
                return;
            }
            addPendingLoad(callback);
            scheduleLifecycle(type);
            ThreadUtil.runOnMainThread(this::refreshSession);
        }
        long j3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j3 > 1738996984667L) {
            System.out.println(j3 + "");
        }
    }

    /**
     * With a token in memory it builds a code-200 result from the fields in memory and makes no
     * request; offline it answers with code -1; otherwise it queues the callback and starts
     * fetchRemoteConfig, which does nothing if a fetch is already running.
     */
    public void fetchToken(BaseCallback callback) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(this.token)) {
            BaseResponse result = new BaseResponse();
            result.code = 200;
            result.loginToken = this.token;
            result.needLogin = this.enabled;
            result.version = this.version;
            result.hasUser = this.hasUser;
            callback.onResult(result);
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(SdkFacade.getApplication().getApplicationContext())) {
            BaseResponse result2 = new BaseResponse();
            result2.code = -1;
            callback.onResult(result2);
            long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j2 > 1738996984667L) {
                System.out.println(j2 + "");
            }
            return;
        }
        addWaiter(callback);
        fetchRemoteConfig();
        long j3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j3 > 1738996984667L) {
            System.out.println(j3 + "");
        }
    }

    /**
     * Reads the stored session flag directly, defaulting to false, which differs from isSignedIn:
     * that method uses the value in memory and falls back to enabled.
     */
    public boolean isSignedInStored() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean z = this.prefs.getBoolean(StringDecoder.decode(""), false);
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
        return z;
    }

    /**
     * Does nothing when the SDK has no Application yet; otherwise a new EventReporter sends the
     * status.
     */
    public void sendStatus(int status) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Application application = SdkFacade.getApplication();
        if (application == null) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        new EventReporter(application).reportStatus(status);
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
    }

    /**
     * When the cached response has a non-empty urls list and the status in decimal is not in it,
     * the code is only logged through AdEventReporter. For example, with urls ["404"], 500 stays
     * local and 404 goes through EventReporter. With no cache or an empty list, every status is
     * sent.
     */
    public void reportErrorCode(int status, String detail) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Application application = SdkFacade.getApplication();
        if (application == null) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        ApiResponse response = this.cachedResponse;
        if (response != null) {
            List<String> list = response.urls;
            if (list != null && !list.isEmpty()
                    && !this.cachedResponse.urls.contains(String.valueOf(status))) {
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + status
                        + StringDecoder.decode(""));
                AdEventReporter.logErrorCode(status, detail, true, false);
                long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j2 > 1738996984667L) {
                    System.out.println(j2 + "");
                }
                return;
            }
        }
        new EventReporter(application).reportEvent(status, detail);
        long j3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j3 > 1738996984667L) {
            System.out.println(j3 + "");
        }
    }

    /**
     * Starts the refresh request through StatsReporter2.reportAsync(true) once all three gates are
     * open, after the in-flight, same-period and requesting checks. The parsed result replaces
     * cachedResponse at once, then reaches applyCachedData after the session refresh and the
     * network config check.
     */
    public void refreshSession() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.loading) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (this.timedRefresh) {
            if (isSameDay(System.currentTimeMillis(), this.lastRefreshTime)) {
                long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j2 > 1738996984667L) {
                    System.out.println(j2 + "");
                }
                return;
            }
            // A new period has started, so the timed block is lifted and a fresh request may be
            // made.
            this.timedRefresh = false;
        }
        if (this.active && this.hasPermission && this.foreground) {
            if (this.requesting) {
                // run again once the pending request has finished
                this.refreshRequested = true;
                long j3 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j3 > 1738996984667L) {
                    System.out.println(j3 + "");
                }
                return;
            }
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            // Set before the async call so that a second refreshSession arriving before the
            // response returns at the first check.
            this.loading = true;
            new StatsReporter2(SdkFacade.getApplication().getApplicationContext())
                    .reportAsync(true, new ResponseCallbacks.ResponseSuccessCallback() {
                private void onSessionRefreshed(String sessionToken) {
                    long jCurrentTimeMillis1 = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(sessionToken)) {
                        // Changes the response already stored in cachedResponse, so the later
                        // apply and logTrackingEvent see needLogin as true.
                        ConfigManager.cachedResponseOf(ConfigManager.this).needLogin = true;
                    }
                    if (SdkFacade.getConfig().getNetworkConfig() != null) {
                        SdkFacade.getConfig().getNetworkConfig()
                                .load(ConfigManager.cachedResponseOf(ConfigManager.this), new AdNetworkConfig.ConfigCallback() {
                            @Override
                            public void onResult(final boolean checked) {
                                long jCurrentTimeMillis2 = System.currentTimeMillis();
                                ConfigManager.cachedResponseOf(ConfigManager.this).checked = checked;
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        long jCurrentTimeMillis3 = System.currentTimeMillis();
                                        ConfigManager configManager = ConfigManager.this;
                                        ConfigManager.callApplyCachedData(configManager, ConfigManager.cachedResponseOf(configManager),
                                                checked);
                                        long j3 = System.currentTimeMillis() - jCurrentTimeMillis3;
                                        if (j3 > 1738996984664L) {
                                            System.out.println(j3 + "");
                                        }
                                    }
                                });
                                long j2 = System.currentTimeMillis() - jCurrentTimeMillis2;
                                if (j2 > 1738996984664L) {
                                    System.out.println(j2 + "");
                                }
                            }
                        });
                    } else {
                        ConfigManager configManager = ConfigManager.this;
                        ConfigManager.callApplyCachedData(configManager, ConfigManager.cachedResponseOf(configManager), null);
                    }
                    // Runs as soon as the network config load call returns, so it may log before
                    // the main-thread apply has happened.
                    AdEventReporter.logTrackingEvent(ConfigManager.cachedResponseOf(ConfigManager.this), sessionToken);
                    long j1 = System.currentTimeMillis() - jCurrentTimeMillis1;
                    if (j1 > 1738996984664L) {
                        System.out.println(j1 + "");
                    }
                }

                public void onSuccess(JSONObject data) {
                    long jCurrentTimeMillis1 = System.currentTimeMillis();
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + data);
                    // The response is stored right away, before it is applied, so
                    // getCachedResponse can return it while the session refresh is still pending.
                    ConfigManager.setCachedResponse(ConfigManager.this, ConfigJsonParser.parseExtendedConfig(data));
                    ConfigManager.cachedResponseOf(ConfigManager.this).code = 200;
                    ConfigManager.reportUserState(ConfigManager.this, StringDecoder.decode(""),
                            ConfigManager.cachedResponseOf(ConfigManager.this).loginToken,
                            ConfigManager.cachedResponseOf(ConfigManager.this).needLogin,
                            ConfigManager.cachedResponseOf(ConfigManager.this).version,
                            ConfigManager.cachedResponseOf(ConfigManager.this).hasUser);
                    SessionManager.getInstance().refresh(SdkFacade.getApplication().getApplicationContext(),
                            sessionToken -> onSessionRefreshed(sessionToken));
                    long j1 = System.currentTimeMillis() - jCurrentTimeMillis1;
                    if (j1 > 1738996984664L) {
                        System.out.println(j1 + "");
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long jCurrentTimeMillis1 = System.currentTimeMillis();
                    onSuccess((JSONObject) response);
                    long j1 = System.currentTimeMillis() - jCurrentTimeMillis1;
                    if (j1 > 1738996984664L) {
                        System.out.println(j1 + "");
                    }
                }
            }, new ResponseCallbacks.ResponseErrorCallback() {
                @Override
                public void onError(VolleyError e) {
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                    ConfigManager.callReportFailure(ConfigManager.this, StringDecoder.decode(""), e.getMessage());
                    // loading has to be cleared before the retry, or the recursive refreshSession
                    // would return at its first check.
                    ConfigManager.setLoading(ConfigManager.this, false);
                    if (ConfigManager.getRetryCount(ConfigManager.this) == 0) {
                        // first failure: retry once
                        ConfigManager.incrementRetryCount(ConfigManager.this);
                        DebugLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
                        ConfigManager.this.refreshSession();
                    } else {
                        // After the retry is used up, queued loads get code 500; on the first
                        // failure they stay queued for the retry's result.
                        ApiResponse result = new ApiResponse();
                        result.code = 500;
                        ConfigManager.callNotifyPendingLoads(ConfigManager.this, result);
                    }
                    long j4 = System.currentTimeMillis() - jCurrentTimeMillis2;
                    if (j4 > 1738996984665L) {
                        System.out.println(j4 + "");
                    }
                }
            });
        }
        long j4 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j4 > 1738996984667L) {
            System.out.println(j4 + "");
        }
    }

    /**
     * Always posted through ThreadUtil.runOnMainThread, so the gate flags that onLifecycleChange
     * sets are changed on the main thread.
     */
    public void scheduleLifecycle(final int lifecycleType) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ThreadUtil.runOnMainThread(() -> onLifecycleChange(lifecycleType));
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Sends the event through the shared EventReporter3 and reports success or failure to the
     * optional callback. Success always passes an empty message and failure passes the VolleyError
     * message; with no Application, nothing is sent and the callback is never called.
     */
    public void bindAccount(final String eventId, final BindCallback callback) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Application application = SdkFacade.getApplication();
        if (application == null) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        if (this.dataLoader == null) {
            this.dataLoader = new EventReporter3(application);
        }
        this.dataLoader.reportEvent(eventId, new ResponseCallbacks.ResponseSuccessCallback() {
            public void onSuccess(JSONObject body) {
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                AdEventReporter.logLevelMessage(eventId, true);
                BindCallback bindCallback = callback;
                if (bindCallback != null) {
                    bindCallback.onResult(true, "");
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                if (j > 1738996984664L) {
                    System.out.println(j + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                onSuccess((JSONObject) response);
                long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                if (j > 1738996984664L) {
                    System.out.println(j + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                AdEventReporter.logLevelMessage(eventId, false);
                BindCallback bindCallback = callback;
                if (bindCallback != null) {
                    bindCallback.onResult(false, error.getMessage());
                }
                long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                if (j > 1738996984664L) {
                    System.out.println(j + "");
                }
            }
        });
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
    }

    public String getToken() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        String str = this.token;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
        return str;
    }

    /**
     * Reads preferences into memory only on the first call, with enabled defaulting to true. A
     * non-empty token is passed to the SDK config on every call, so calling this again re-syncs
     * the config without another disk read.
     */
    public void loadStoredState() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (!this.initialized) {
            String storedToken = this.prefs.getString(StringDecoder.decode(""));
            boolean storedEnabled = this.prefs.getBoolean(StringDecoder.decode(""), true);
            this.token = storedToken;
            this.enabled = storedEnabled;
            this.version = this.prefs.getInt(StringDecoder.decode(""));
            this.hasUser = this.prefs.getBoolean(StringDecoder.decode(""));
            // Without a stored key signedIn stays null, so isSignedIn falls back to enabled.
            if (this.prefs.contains(StringDecoder.decode(""))) {
                this.signedIn = Boolean.valueOf(this.prefs.getBoolean(StringDecoder.decode("")));
            }
            this.initialized = true;
        }
        if (!TextUtils.isEmpty(this.token) && SdkFacade.getConfig() != null) {
            SdkFacade.getConfig().saveToken(this.token);
        }
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * A signedIn set from a response or from storage wins; only while it is null does the enabled
     * flag decide.
     */
    public boolean isSignedIn() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Boolean boolValueOf = this.signedIn;
        if (boolValueOf != null) {
            boolean zBooleanValue = boolValueOf.booleanValue();
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return zBooleanValue;
        }
        boolean z = this.enabled;
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
        return z;
    }

    /**
     * Refreshes at once unless a timed period is still current. Between 00:00 and 00:10 it instead
     * posts one delayed refresh timed to this device's minute, so devices spread their requests
     * over those minutes.
     */
    public void scheduleDailyRefresh() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.timedRefresh && isSameDay(System.currentTimeMillis(), this.lastRefreshTime)) {
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        // in the first ten minutes after midnight, delay the refresh to a per-device minute
        if (Calendar.getInstance().get(11) == 0) {
            int minute = Calendar.getInstance().get(12);
            if (minute <= 10) {
                if (this.scheduled) {
                    DebugLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
                    if (j2 > 1738996984667L) {
                        System.out.println(j2 + "");
                    }
                    return;
                }
                if (this.refreshMinute == 0) {
                    // Taking x % 10 first keeps the value in -9 to 9, so Math.abs cannot overflow;
                    // for example a hash of -37 gives -7 and then 7.
                    this.refreshMinute = Math.abs(DeviceInfo2.getUniqueId(SdkFacade.getApplication()).hashCode() % 10);
                }
                int second = Calendar.getInstance().get(13);
                int targetMinute = this.refreshMinute;
                long delay = 0L;
                long computed;
                // A minute that has already passed means no wait. For example, with refreshMinute
                // 7 at 00:03 the delay is 4 × 60 000 = 240 000 ms; at 00:08 it is 0. Seconds are
                // not subtracted.
                if (targetMinute < minute) {
                    computed = 0L;
                } else {
                    computed = (targetMinute - minute) * 60L * 1000L;
                }
                if (computed >= 0L) {
                    delay = computed;
                }
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + minute + StringDecoder.decode("") + second);
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + delay);
                this.mainHandler.postDelayed(() -> runScheduledRefresh(), delay);
                this.scheduled = true;
                long j4 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (j4 > 1738996984667L) {
                    System.out.println(j4 + "");
                }
                return;
            }
        }
        refreshSession();
        long j5 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j5 > 1738996984667L) {
            System.out.println(j5 + "");
        }
    }

    /**
     * Starts a timed period from now; refreshSession and scheduleDailyRefresh compare the current
     * time with this stamp through isSameDay.
     */
    public void markTimedRefresh() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        this.timedRefresh = true;
        this.lastRefreshTime = System.currentTimeMillis();
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
    }

    /**
     * Runs only while the permission gate is closed and no refresh is in flight. Active and in the
     * foreground, it calls fetchUserInfo; otherwise it marks the check pending, and when not
     * active it also asks UserService to load user info.
     */
    public void checkLoginStatus() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (!this.hasPermission && !this.loading) {
            boolean isActive = this.active;
            if (isActive && this.foreground) {
                fetchUserInfo();
            } else {
                this.loginCheckPending = true;
                if (!isActive) {
                    ServiceLocator.get(UserService.class)
                            .loadUserInfo(new ResponseCallbacks.ResponseSuccessCallback() {
                        public void onSuccess(UserInfo userInfo) {
                            long jCurrentTimeMillis2 = System.currentTimeMillis();
                            long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                            if (j > 1738996984665L) {
                                System.out.println(j + "");
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            long jCurrentTimeMillis2 = System.currentTimeMillis();
                            onSuccess((UserInfo) response);
                            long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                            if (j > 1738996984665L) {
                                System.out.println(j + "");
                            }
                        }
                    }, new ResponseCallbacks.ResponseErrorCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            long jCurrentTimeMillis2 = System.currentTimeMillis();
                            long j = System.currentTimeMillis() - jCurrentTimeMillis2;
                            if (j > 1738996984665L) {
                                System.out.println(j + "");
                            }
                        }
                    });
                }
            }
            long j = System.currentTimeMillis() - jCurrentTimeMillis;
            if (j > 1738996984667L) {
                System.out.println(j + "");
            }
            return;
        }
        long j2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j2 > 1738996984667L) {
            System.out.println(j2 + "");
        }
    }

    /**
     * Covers the refresh request and fetchRemoteConfig but not fetchUserInfo, which is tracked by
     * requesting.
     */
    public boolean isRequesting() {
        return this.loading || this.fetchingUser;
    }

    /**
     * true until setActive(true) has been called; setActive(false) does not change it.
     */
    public boolean isPaused() {
        return !this.active;
    }

    /**
     * Reflects needLogin from the latest applied response, or the stored value, which defaults to
     * true.
     */
    public boolean isDisabled() {
        return !this.enabled;
    }

    /**
     * Returns the response from the latest refresh or extended fetch, or null if none has been
     * stored; the object can still be changed in place by a refresh callback.
     */
    public ApiResponse getCachedResponse() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ApiResponse apiData = this.cachedResponse;
        long j = System.currentTimeMillis() - jCurrentTimeMillis;
        if (j > 1738996984667L) {
            System.out.println(j + "");
        }
        return apiData;
    }
}
