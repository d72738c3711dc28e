/*
 * Singleton that decides whether a caller may continue, from flags saved in preferences and from
 * the last successful server reply. requestCheck answers a Callback2 at once or parks it in
 * pendingCallbacks until handleResponse arrives. handleResponse saves the forceLogout flag, turns
 * noticeOnly and clearCache into the locked and queueable state, launches a notice screen and
 * answers the parked callbacks. Callbacks held in retryCallbacks are later replayed by
 * reset(true), unless attach stored an activity, in which case a popup is shown on it instead.
 * Each method measures its own duration and prints it only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppAuthManager {
    /**
     * Set only by attach, and only when needLogin is false and canQueue is true; reset reads it to
     * choose popup over retry and then clears it.
     */
    private Activity topActivity;
    /**
     * Loaded from preferences at construction and replaced by updateState; while true,
     * requestCheck shows the logout tip and answers true.
     */
    private boolean isLocked;
    /**
     * Decides whether blocked callbacks are kept in retryCallbacks and whether attach stores
     * anything.
     */
    private boolean canQueue;
    private PopupInfo popupInfo;
    /**
     * Callbacks waiting for the first reply; notifyCallbacks answers each one once and empties the
     * list.
     */
    private List<Callback2> pendingCallbacks;
    /**
     * Replayed with onRetry by reset(true) when no activity is attached; reset always empties it.
     */
    private List<Callback2> retryCallbacks;
    /**
     * Last reply with code 200; once non-null, requestCheck stops parking new callbacks.
     */
    private ApiResponse response;
    /**
     * Mirrors the persisted forceLogout flag and is checked before every other condition.
     */
    private boolean needLogin = false;
    /**
     * Set true whenever either notice screen is launched; only setUnusable sets it back.
     */
    private boolean unusable = false;
    private static AppAuthManager instance;

    private static final String tag = StringDecoder.decode("");

    /**
     * Restores needLogin from one store and isLocked and canQueue from another, so the last known
     * state applies before any reply arrives.
     */
    private AppAuthManager() {
        PrefsStore prefsStore = new PrefsStore(SdkFacade.getApplication(),StringDecoder.decode(""));
        needLogin = prefsStore.getBoolean(StringDecoder.decode(""), false);
        PrefsStore prefsStore1 = new PrefsStore(SdkFacade.getApplication(),StringDecoder.decode(""));
        isLocked = prefsStore1.getBoolean(StringDecoder.decode(""), false);
        canQueue = prefsStore1.getBoolean(StringDecoder.decode(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        retryCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Double-checked creation under the class lock: the inner null check stops two threads that
     * both passed the outer one from each building an instance.
     */
    public static AppAuthManager getInstance() {
        final long begin = System.currentTimeMillis();

            if (instance == null) {
                synchronized (AppAuthManager.class) {
                    if (instance == null) {
                        instance = new AppAuthManager();
                    }
                }
            }

        long t = System.currentTimeMillis() - begin;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }return instance;
    }

    /**
     * Gives every parked callback the same result, then clears the list so none is answered twice.
     */
    private void notifyCallbacks(boolean result) {
        long startTime = System.currentTimeMillis();
        for (Callback2 callback : pendingCallbacks) {
            callback.onResult(result);
        }
        pendingCallbacks.clear();
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Reads the response field, so it must run after response is assigned; handleResponse assigns
     * it first.
     */
    private void saveLoginState(boolean loginRequired) {
        long startTime = System.currentTimeMillis();
        needLogin = loginRequired;
        PrefsStore prefsStore = new PrefsStore(SdkFacade.getApplication(),StringDecoder.decode(""));
        prefsStore.putBoolean(StringDecoder.decode(""), loginRequired);
        prefsStore.putString(StringDecoder.decode(""), response.jumpUrl);
        prefsStore.putString(StringDecoder.decode(""), response.imageUrl);
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Maps noticeOnly to locked and clearCache to queueable; a null delayMillis becomes 0, e.g.
     * noticeOnly true, clearCache false, delay null gives updateState(true, false, 0).
     */
    private void applyConfig(ApiResponse response) {
        long startTime = System.currentTimeMillis();
        updateState(response.noticeOnly, response.clearCache, response.delayMillis != null ? response.delayMillis : 0L);
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Marks the app unusable and starts LogoutTipActivity from the application context.
     */
    private void showLogoutTip() {
        long startTime = System.currentTimeMillis();
        DebugLog.info(tag, StringDecoder.decode(""));
        unusable = true;
        LogoutTipActivity.start(SdkFacade.getApplication());
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Same as showLogoutTip but starts AppUnusableNoticeActivity.
     */
    private void showUnusableNotice() {
        long startTime = System.currentTimeMillis();
        DebugLog.info(tag, StringDecoder.decode(""));
        unusable = true;
        AppUnusableNoticeActivity.start(SdkFacade.getApplication());
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    public void setUnusable(boolean unusable) {
        long startTime = System.currentTimeMillis();
        this.unusable = unusable;
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * With proceed true, either shows the stored popup or retries every queued callback, never
     * both; the clearing below runs in both cases so the next lock starts empty.
     */
    public void reset(boolean proceed) {
        long startTime = System.currentTimeMillis();
        if (proceed) {
            if (topActivity != null) {
                ConfigManager2.getInstance().showPopup(topActivity,popupInfo);
            } else {
                for (Callback2 callback : retryCallbacks) {
                    callback.onRetry();
                }
            }
        }
        retryCallbacks.clear();
        topActivity = null;
        popupInfo = null;
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    public boolean isUnusable(){
        long startTime = System.currentTimeMillis();
        boolean result = unusable;
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
        return result;
    }

    /**
     * Updates the in-memory flags and passes them, with the delay, to LockStateStore.
     */
    public void updateState(boolean locked, boolean queueable, long delay) {
        long startTime = System.currentTimeMillis();
        isLocked = locked;
        canQueue = queueable;
        LockStateStore.getInstance(SdkFacade.getApplication()).update(locked, queueable, delay);
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Failure is a null reply or any code other than 200: parked callbacks get false and the
     * earlier response stays. On success, canQueue used below is the value applyConfig just took
     * from clearCache.
     */
    public void handleResponse(ApiResponse apiResponse) {
        long startTime = System.currentTimeMillis();
        DebugLog.info(tag, StringDecoder.decode(""));
        if (apiResponse == null || apiResponse.code != 200) {
            notifyCallbacks(false);
            DebugLog.info(tag, StringDecoder.decode("") + (apiResponse != null ? apiResponse.code : null));
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        response = apiResponse;
        saveLoginState(apiResponse.forceLogout);
        applyConfig(apiResponse);
        // A screen is shown only when some caller is waiting; the saved state is updated
        // regardless.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            // forceLogout wins over noticeOnly, so a reply with both set shows only the unusable
            // notice and queues nothing.
            if (apiResponse.forceLogout) {
                showUnusableNotice();
            } else if (apiResponse.noticeOnly) {
                if (canQueue) {
                    for (Callback2 callback : pendingCallbacks) {
                        retryCallbacks.add(callback);
                    }
                }
                showLogoutTip();
            }
            // True exactly when a screen was just launched, e.g. noticeOnly true gives true, both
            // flags false gives false.
            notifyCallbacks(apiResponse.forceLogout || apiResponse.noticeOnly);
        }
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Checks run in fixed order: saved login requirement, lock, stored sign-in, wait for a reply,
     * else continue. The callback gets true only when a notice screen was launched.
     */
    public void requestCheck(Callback2 callback) {
        long startTime = System.currentTimeMillis();
        DebugLog.info(tag, StringDecoder.decode("") + needLogin);
        if (needLogin) {
            showUnusableNotice();
            callback.onResult(true);
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        if (isLocked) {
            if (canQueue) {
                retryCallbacks.add(callback);
            }
            showLogoutTip();
            callback.onResult(true);
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        if (ConfigManager.getInstance().isSignedInStored()) {
            DebugLog.info(tag, StringDecoder.decode(""));
            callback.onResult(false);
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        // Wait for the pending response while online and no request is running
        if (DeviceInfo2.isNetworkConnected(SdkFacade.getApplication().getApplicationContext()) &&
                response == null && !ConfigManager.getInstance().isRequesting()) {
            // The callback is answered later by handleResponse, with true or false.
            pendingCallbacks.add(callback);
            DebugLog.info(tag, StringDecoder.decode(""));
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        // Offline, a reply already held, or a request in flight: the caller continues at once.
        DebugLog.info(tag, StringDecoder.decode(""));
        callback.onResult(false);
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * Ignored when login is required or queueing is off, leaving any earlier activity and popup in
     * place.
     */
    public void attach(Activity activity, PopupInfo info) {
        long startTime = System.currentTimeMillis();
        if (needLogin) {
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        if (!canQueue) {
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return;
        }
        this.topActivity = activity;
        this.popupInfo = info;
        long t = System.currentTimeMillis() - startTime;
        if (t > 1738996984674L){
            System.out.println(t+"");
        }
    }

    /**
     * True when either the saved login flag or the lock is set; unusable and canQueue play no
     * part.
     */
    public boolean isLoginRequired() {
        long startTime = System.currentTimeMillis();
        if (needLogin || isLocked) {
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return true;
        } else {
            long t = System.currentTimeMillis() - startTime;
            if (t > 1738996984674L){
                System.out.println(t+"");
            }return false;
        }
    }
}
