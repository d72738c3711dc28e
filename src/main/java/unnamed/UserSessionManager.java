/*
 * Keeps the signed-in user's profile in memory and in an MMKV store, and loads it either from that
 * cache or through UserApi. loadUserInfo is the main entry point: it queues success and error
 * callbacks, and when the queues were empty it either reuses a cache entry younger than 30 minutes
 * or queries the server. The server reply reaches updateUserInfo or onLoginError, which flush and
 * clear both queues and notify the registered LoginListeners. After that, addLoginListener answers
 * at once from the userInfo field or the loginFailed flag. The login methods parse their reply
 * into userInfo and persist it through saveUserInfo and saveCtime, while the getters read the
 * binding flags, ctime and refreshTime from fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.ResponseCallbacks.ResponseErrorCallback;
import unnamed.ResponseCallbacks.ResponseSuccessCallback;

public class UserSessionManager implements UserService {

    /**
     * Created from the constructor's context; every network request in this class goes through it.
     */
    private final UserApi userApi;
    /**
     * Copied from the profile in updateUserInfo and applyUserInfoResponse, and set to true after a
     * login reply that carries the flag. While it is true, loginWithCredentials returns without
     * sending a request.
     */
    private boolean weixinBound;
    /**
     * Copied from each applied profile, or set to true by bindAliAccount; false until one of those
     * runs.
     */
    private boolean aliBound;
    /**
     * Callbacks waiting for the pending query. loadUserInfo treats both lists being empty as "no
     * request in flight". Copy-on-write lists let the lists be iterated while another caller
     * appends, without a ConcurrentModificationException.
     */
    private final List<ResponseSuccessCallback<UserInfo>> userInfoCallbacks;
    private final List<ResponseErrorCallback> errorCallbacks;
    private UserInfo userInfo;
    /**
     * Set when a query fails and no cache exists. It is reset when loadUserInfo starts the next
     * query. While it is true, addLoginListener reports failure immediately.
     */
    private boolean loginFailed = false;
    /**
     * Loaded from the store in the constructor; 0 means unset, and getRefreshTime then falls back
     * to ctime.
     */
    private long refreshTime;
    /**
     * True after loadUserInfo served a cached profile; refreshUserInfo consumes it to send one
     * background query.
     */
    private boolean usingCache = false;
    private long ctime;
    /**
     * Listeners are not removed after being notified, so a listener registered while a query was
     * pending hears every later success or failure.
     */
    private List<LoginListener> loginListeners;

    /**
     * Store name and entry keys used by the cache methods: one MMKV instance holding the profile
     * JSON, the refresh time, the save timestamp and ctime.
     */
    private static final String cacheStoreName = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    private static final String refreshTimeKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");

    /**
     * Reads ctime and refreshTime once at construction so the getters return stored values before
     * any login; MMKV's decodeLong yields 0 for an absent key.
     */
    public UserSessionManager(Context context) {
        this.userApi = new UserApi(context);
        this.userInfoCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = KvStore.getStore(StringDecoder.decode(""));
        this.ctime = mmkv.decodeLong(StringDecoder.decode(""));
        this.refreshTime = mmkv.decodeLong(StringDecoder.decode(""));
        this.loginListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the cached profile parsed from JSON, or null when the entry is empty, belongs to
     * another device, or reading and parsing throw. A profile with an empty device id is accepted,
     * so entries written without one still load.
     */
    private UserInfo loadCachedUserInfo() {
        long l1 = System.currentTimeMillis();
        try {
            String string = KvStore.getStore(cacheStoreName).decodeString(userInfoKey);
            boolean bl = TextUtils.isEmpty(string);
            if (bl) {
                long l2 = System.currentTimeMillis() - l1;
                if (l2 > 1738996984738L) {
                    System.out.println(l2 + "");
                }
                return null;
            }
            UserInfo userInfo = JSON.parseObject(string, UserInfo.class);
            // Cached data from another device is ignored
            if (!TextUtils.isEmpty(userInfo.getDeviceId()) && !userInfo.getDeviceId().equals(SdkFacade.resolveUserId(SdkFacade.getApplication()))) {
                long l3 = System.currentTimeMillis() - l1;
                if (l3 > 1738996984738L) {
                    System.out.println(l3 + "");
                }
                return null;
            }
            // Replaces the stored timestamp with the load time. A cached profile goes through
            // updateUserInfo with the cache flag set, so this value is not forwarded to
            // TimeStampHelper.
            userInfo.setCurrentTimeStamp(System.currentTimeMillis());
            long l4 = System.currentTimeMillis() - l1;
            if (l4 > 1738996984738L) {
                System.out.println(l4 + "");
            }
            return userInfo;
        }
        catch (Exception e) {
            // Any exception, such as malformed JSON, ends here and is treated by callers like an
            // empty cache.
            long l5 = System.currentTimeMillis() - l1;
            if (l5 > 1738996984738L) {
                System.out.println(l5 + "");
            }
            return null;
        }
    }

    /**
     * Zero means "no value": the method returns and leaves both the field and the stored entry
     * unchanged, so a reply without a ctime does not erase a known one.
     */
    private void saveCtime(long l) {
        long l2 = System.currentTimeMillis();
        if (l == 0L) {
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1738996984738L) {
                System.out.println(l3 + "");
            }
            return;
        }
        this.ctime = l;
        KvStore.getStore(cacheStoreName).encode(ctimeKey, this.ctime);
        long l4 = System.currentTimeMillis() - l2;
        if (l4 > 1738996984738L) {
            System.out.println(l4 + "");
        }
    }

    /**
     * Records the id on the loaded profile and sets both the profile flag and aliBound. An empty
     * id or no loaded profile does nothing. Only memory changes here, so the cache keeps whatever
     * saveUserInfo last wrote.
     */
    public void bindAliAccount(String string) {
        long l = System.currentTimeMillis();
        boolean bl = !TextUtils.isEmpty(string) && this.userInfo != null;
        if (bl) {
            this.userInfo.setAliUserId(string);
            this.userInfo.setBindAliFlag(true);
            this.aliBound = true;
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Failure handler for the query started by loadUserInfo. It falls back to any cached profile
     * whatever its age, because the 30-minute limit is checked only in loadUserInfo, and treats
     * that profile as a success. Only with no cache does it set loginFailed, deactivate
     * ConfigManager and pass the error to the queued error callbacks and the listeners.
     */
    private void onLoginError(VolleyError volleyError) {
        long l1 = System.currentTimeMillis();
        UserInfo userInfo = this.loadCachedUserInfo();
        if (userInfo != null) {
            this.updateUserInfo(userInfo, true);
        } else {
            this.loginFailed = true;
            ConfigManager.getInstance().setActive(false);
            for (ResponseErrorCallback responseErrorCallback : this.errorCallbacks) {
                if (responseErrorCallback == null) continue;
                responseErrorCallback.onError(volleyError);
            }
            if (this.loginListeners != null) {
                for (LoginListener loginListener : this.loginListeners) {
                    loginListener.onFail(volleyError.getMessage());
                }
            }
        }
        // Clearing here lets the next loadUserInfo see empty queues and start a fresh request; on
        // the cache branch, updateUserInfo has already cleared them.
        this.userInfoCallbacks.clear();
        this.errorCallbacks.clear();
        long l2 = System.currentTimeMillis() - l1;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Applies the query reply as a fresh server result, which also persists it.
     */
    private void onLoginResponse(JSONObject jSONObject) {
        long l = System.currentTimeMillis();
        UserInfo userInfo = JSON.parseObject(jSONObject.toString(), UserInfo.class);
        this.updateUserInfo(userInfo, false);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Common success path. It stores the profile and, when the profile is non-null, activates
     * ConfigManager, copies the binding flags and calls the queued success callbacks. Listeners
     * are called even when the profile is null, and then receive null.
     */
    private void updateUserInfo(UserInfo userInfo, boolean bl) {
        this.userInfo = userInfo;
        long l = System.currentTimeMillis();
        if (this.userInfo != null) {
            ConfigManager.getInstance().setActive(true);
            this.weixinBound = this.userInfo.isBindWeixinFlag();
            this.aliBound = this.userInfo.isBindAliFlag();
            // bl is true for a cached profile. Only a server profile pushes its timestamp, starts
            // the sync, saves ctime and rewrites the cache. For example, a cache hit leaves the
            // save timestamp at its old value, so the entry still expires 30 minutes after the
            // last server save rather than being renewed by its own use.
            if (!bl) {
                TimeStampHelper.setTimeStamp(this.userInfo.getCurrentTimeStamp());
                AdCacheManager2.startSync();
                this.saveCtime(this.userInfo.getCtime());
                this.saveUserInfo(this.userInfo);
            }
            DeviceIdManager.getInstance().flushDeviceId();
            for (ResponseSuccessCallback<UserInfo> responseSuccessCallback : this.userInfoCallbacks) {
                if (responseSuccessCallback == null) continue;
                responseSuccessCallback.onResponse(this.userInfo);
            }
        }
        // The queues are cleared even for a null profile; in that case queued success callbacks
        // are dropped uncalled and loginFailed stays false.
        this.userInfoCallbacks.clear();
        this.errorCallbacks.clear();
        if (this.loginListeners != null) {
            for (LoginListener loginListener : this.loginListeners) {
                loginListener.onSuccess(this.userInfo);
            }
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Reply handler for refreshUserInfo. It replaces the profile and flags and forwards the
     * timestamp, but it does not write to the store or call any callback or listener, so the cache
     * entry and its save time stay as they were.
     */
    private void applyUserInfoResponse(JSONObject jSONObject) {
        long l = System.currentTimeMillis();
        UserInfo userInfo = JSON.parseObject(jSONObject.toString(), UserInfo.class);
        if (userInfo != null) {
            this.userInfo = userInfo;
            this.weixinBound = this.userInfo.isBindWeixinFlag();
            this.aliBound = this.userInfo.isBindAliFlag();
            TimeStampHelper.setTimeStamp(this.userInfo.getCurrentTimeStamp());
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Logs in with the token and user id taken from loginInfo; a null loginInfo goes to the error
     * callback and no request is sent. A failure is logged and forwarded only to this call's error
     * callback, not to the queued callbacks or the listeners.
     */
    public void requestLogin(LoginInfo loginInfo, ResponseSuccessCallback<UserInfo> responseSuccessCallback, ResponseErrorCallback responseErrorCallback) {
        long l = System.currentTimeMillis();
        if (loginInfo == null) {
            if (responseErrorCallback != null) {
                VolleyError volleyError = new VolleyError(StringDecoder.decode(""));
                responseErrorCallback.onError(volleyError);
            }
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        // With no account, both values become empty strings rather than null. userApi.login takes
        // the user id before the token, which is why string2 is passed first.
        LoginInfo.Account account = loginInfo.getAccount();
        String string = account != null ? account.getToken() : "";
        String string2 = account != null ? account.getUserId() : "";
        this.userApi.login(string2, string, loginInfo.getNickname(), loginInfo.getAvatarUrl(), jSONObject -> {
            this.handleLoginSuccess(responseSuccessCallback, jSONObject);
        }, volleyError -> {
            long l4 = System.currentTimeMillis();
            DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
            if (responseErrorCallback != null) {
                responseErrorCallback.onError(volleyError);
            }
            long l5 = System.currentTimeMillis() - l4;
            if (l5 > 1738996984738L) {
                System.out.println(l5 + "");
            }
        });
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Parses the login reply, caches it with this device's id, saves its ctime and hands the
     * profile to the caller. It does not set weixinBound back to false, and it leaves aliBound,
     * loginFailed, the queues and the listeners untouched.
     */
    private void handleLoginSuccess(ResponseSuccessCallback<UserInfo> responseSuccessCallback, JSONObject jSONObject) {
        long l = System.currentTimeMillis();
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject);
        this.userInfo = JSON.parseObject(jSONObject.toString(), UserInfo.class);
        this.saveUserInfo(this.userInfo);
        this.saveCtime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.weixinBound = true;
        }
        if (responseSuccessCallback != null) {
            responseSuccessCallback.onResponse(this.userInfo);
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Direct profile request that skips the cache and shared state. The parsed reply goes only to
     * the caller and is not stored in userInfo or in the store.
     */
    public void fetchUserInfo(ResponseSuccessCallback<UserInfo> responseSuccessCallback, ResponseErrorCallback responseErrorCallback) {
        long l = System.currentTimeMillis();
        this.userApi.fetchUserInfo(jSONObject -> {
            long l3 = System.currentTimeMillis();
            if (responseSuccessCallback != null) {
                responseSuccessCallback.onResponse(JSON.parseObject(jSONObject.toString(), UserInfo.class));
            }
            long l4 = System.currentTimeMillis() - l3;
            if (l4 > 1738996984738L) {
                System.out.println(l4 + "");
            }
        }, volleyError -> {
            long l3 = System.currentTimeMillis();
            // The failure is logged and forwarded only when a success callback was also supplied;
            // with a null success callback the error is dropped.
            if (responseSuccessCallback != null) {
                DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
                if (responseErrorCallback != null) {
                    responseErrorCallback.onError(volleyError);
                }
            }
            long l4 = System.currentTimeMillis() - l3;
            if (l4 > 1738996984738L) {
                System.out.println(l4 + "");
            }
        });
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Reflects the last applied profile or bindAliAccount call; false before either happens.
     */
    public boolean isAliBound() {
        long l = System.currentTimeMillis();
        boolean bl = this.aliBound;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
        return bl;
    }

    /**
     * Answers at once when the outcome is known: onSuccess with the loaded profile, or onFail when
     * the last query failed without a cache. Otherwise the listener waits in loginListeners. A
     * listener answered at once is not stored, so it hears nothing from later updates.
     */
    public void addLoginListener(LoginListener loginListener) {
        long l = System.currentTimeMillis();
        if (this.userInfo != null) {
            loginListener.onSuccess(this.userInfo);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        if (this.loginFailed) {
            loginListener.onFail(StringDecoder.decode(""));
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1738996984738L) {
                System.out.println(l3 + "");
            }
            return;
        }
        if (this.loginListeners != null) {
            this.loginListeners.add(loginListener);
        }
        long l4 = System.currentTimeMillis() - l;
        if (l4 > 1738996984738L) {
            System.out.println(l4 + "");
        }
    }

    /**
     * Hands over the loaded profile immediately when one exists. Otherwise the callbacks join the
     * queues, and only the caller that finds both queues empty starts work; later callers are
     * served by that same result.
     */
    public void loadUserInfo(ResponseSuccessCallback<UserInfo> responseSuccessCallback, ResponseErrorCallback responseErrorCallback) {
        long l = System.currentTimeMillis();
        if (this.userInfo != null) {
            if (responseSuccessCallback != null) {
                responseSuccessCallback.onResponse(this.userInfo);
            }
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        // If the first caller passes two null callbacks, the queues stay empty, so the next caller
        // also starts its own request.
        boolean bl = this.userInfoCallbacks.isEmpty() && this.errorCallbacks.isEmpty();
        if (bl) {
            if (responseSuccessCallback != null) {
                this.userInfoCallbacks.add(responseSuccessCallback);
            }
            if (responseErrorCallback != null) {
                this.errorCallbacks.add(responseErrorCallback);
            }
            // In a debug configuration the cache check is skipped and the code goes straight to
            // the server query.
            bl = SdkFacade.isDebugConfig();
            if (!bl) {
                UserInfo userInfo = this.loadCachedUserInfo();
                MMKV mmkv = KvStore.getStore(cacheStoreName);
                // This is the time saveUserInfo last wrote the entry, not the profile's own
                // timestamp. For example, 1,200,000 ms after the save the age is under 1,800,000,
                // so the cache is used; at 1,860,000 ms the server is queried instead.
                long l3 = mmkv.decodeLong(timestampKey);
                // Cached user info saved within the last 30 minutes is used without a request
                if (userInfo != null && System.currentTimeMillis() - l3 < 1800000L) {
                    DebugLog.info(null, StringDecoder.decode(""));
                    // Lets a later refreshUserInfo replace this cached profile with one background
                    // query.
                    this.usingCache = true;
                    this.updateUserInfo(userInfo, true);
                    long l4 = System.currentTimeMillis() - l;
                    if (l4 > 1738996984738L) {
                        System.out.println(l4 + "");
                    }
                    return;
                }
            }
            // Cleared before the query so that, while it is pending, addLoginListener queues new
            // listeners instead of failing them.
            this.loginFailed = false;
            this.userApi.queryUserInfo(jSONObject -> this.onLoginResponse(jSONObject), volleyError -> this.onLoginError(volleyError));
            long l5 = System.currentTimeMillis() - l;
            if (l5 > 1738996984738L) {
                System.out.println(l5 + "");
            }
        } else {
            // A request is already pending, so these callbacks simply wait for its result.
            if (responseSuccessCallback != null) {
                this.userInfoCallbacks.add(responseSuccessCallback);
            }
            if (responseErrorCallback != null) {
                this.errorCallbacks.add(responseErrorCallback);
            }
            DebugLog.info(null, StringDecoder.decode(""));
            long l6 = System.currentTimeMillis() - l;
            if (l6 > 1738996984738L) {
                System.out.println(l6 + "");
            }
        }
    }

    /**
     * Null until a profile arrives from the server, the cache or a login reply.
     */
    public UserInfo getUserInfo() {
        long l = System.currentTimeMillis();
        UserInfo userInfo = this.userInfo;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
        return userInfo;
    }

    /**
     * Acts only after loadUserInfo served a cached profile. Clearing usingCache first means
     * repeated calls send at most one query per cache hit. The empty error handler leaves the
     * cached profile in place when the refresh fails.
     */
    public void refreshUserInfo() {
        long l = System.currentTimeMillis();
        if (this.usingCache) {
            this.usingCache = false;
            ResponseSuccessCallback<JSONObject> responseSuccessCallback = this::applyUserInfoResponse;
            this.userApi.queryUserInfo(responseSuccessCallback, new ResponseErrorCallback() {

                @Override
                public void onError(VolleyError volleyError) {
                    long l = System.currentTimeMillis();
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1738996984738L) {
                        System.out.println(l2 + "");
                    }
                }
            });
        }
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
    }

    public boolean isWeixinBound() {
        long l = System.currentTimeMillis();
        boolean bl = this.weixinBound;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
        return bl;
    }

    /**
     * Stamps this device's id onto the caller's own profile object before saving, so
     * loadCachedUserInfo can reject an entry written on another device. The runnable serializes
     * the object when it runs and records the save time that loadUserInfo checks against its
     * 30-minute limit.
     */
    private void saveUserInfo(UserInfo userInfo) {
        long l = System.currentTimeMillis();
        userInfo.setDeviceId(SdkFacade.resolveUserId(SdkFacade.getApplication()));
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                long l = System.currentTimeMillis();
                MMKV mmkv = KvStore.getStore(cacheStoreName);
                mmkv.encode(userInfoKey, JSON.toJSONString(userInfo));
                mmkv.encode(timestampKey, System.currentTimeMillis());
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1738996984738L) {
                    System.out.println(l2 + "");
                }
            }
        });
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * 0 until a nonzero ctime has been loaded or saved.
     */
    public long getCtime() {
        long l = System.currentTimeMillis();
        long l2 = this.ctime;
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
        return l2;
    }

    /**
     * Only a positive refreshTime is returned; otherwise ctime is returned. For example,
     * refreshTime 0 with ctime 5000 gives 5000, and refreshTime 7000 gives 7000.
     */
    public long getRefreshTime() {
        long l = System.currentTimeMillis();
        if (this.refreshTime > 0L) {
            long l2 = this.refreshTime;
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1738996984738L) {
                System.out.println(l3 + "");
            }
            return l2;
        }
        long l4 = this.ctime;
        long l5 = System.currentTimeMillis() - l;
        if (l5 > 1738996984738L) {
            System.out.println(l5 + "");
        }
        return l4;
    }

    /**
     * Zero is ignored, as in saveCtime. A negative value is stored, but getRefreshTime treats it
     * like unset.
     */
    public void setRefreshTime(long l) {
        long l2 = System.currentTimeMillis();
        if (l == 0L) {
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1738996984738L) {
                System.out.println(l3 + "");
            }
            return;
        }
        this.refreshTime = l;
        KvStore.getStore(cacheStoreName).encode(refreshTimeKey, this.refreshTime);
        long l4 = System.currentTimeMillis() - l2;
        if (l4 > 1738996984738L) {
            System.out.println(l4 + "");
        }
    }

    /**
     * Sends the string as the only entry of a parameter map. With no loaded profile, nothing is
     * sent and the error callback is invoked, so it must be non-null in that case.
     */
    public void postParams(String string, ResponseSuccessCallback<JSONObject> responseSuccessCallback, ResponseErrorCallback responseErrorCallback) {
        long l = System.currentTimeMillis();
        if (this.userInfo == null) {
            VolleyError volleyError = new VolleyError(StringDecoder.decode(""));
            responseErrorCallback.onError(volleyError);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decode(""), string);
        this.userApi.postParams(hashMap, responseSuccessCallback, responseErrorCallback);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Uses the same profile guard, map construction and userApi.postParams call as postParams; the
     * same non-null error-callback precondition applies.
     */
    public void postParamsAlt(String string, ResponseSuccessCallback<JSONObject> responseSuccessCallback, ResponseErrorCallback responseErrorCallback) {
        long l = System.currentTimeMillis();
        if (this.userInfo == null) {
            VolleyError volleyError = new VolleyError(StringDecoder.decode(""));
            responseErrorCallback.onError(volleyError);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decode(""), string);
        this.userApi.postParams(hashMap, responseSuccessCallback, responseErrorCallback);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Returns without a request when weixinBound is already true. Otherwise it passes the four
     * strings to userApi.login in order and applies the reply through handleUserInfoResponse.
     * Failures are only logged, so no caller or listener is told.
     */
    public void loginWithCredentials(String string, String string2, String string3, String string4) {
        long l = System.currentTimeMillis();
        if (this.weixinBound) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1738996984738L) {
                System.out.println(l2 + "");
            }
            return;
        }
        ResponseSuccessCallback<JSONObject> responseSuccessCallback = this::handleUserInfoResponse;
        ResponseErrorCallback responseErrorCallback = volleyError -> {
            long l4 = System.currentTimeMillis();
            DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
            long l5 = System.currentTimeMillis() - l4;
            if (l5 > 1738996984738L) {
                System.out.println(l5 + "");
            }
        };
        this.userApi.login(string, string2, string3, string4, responseSuccessCallback, responseErrorCallback);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1738996984738L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Same steps as handleLoginSuccess but without a caller callback: parse the reply, cache it
     * with the device id, save its ctime and set weixinBound when the profile carries the flag.
     */
    private void handleUserInfoResponse(JSONObject jSONObject) {
        long l = System.currentTimeMillis();
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject);
        this.userInfo = JSON.parseObject(jSONObject.toString(), UserInfo.class);
        this.saveUserInfo(this.userInfo);
        this.saveCtime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.weixinBound = true;
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984738L) {
            System.out.println(l2 + "");
        }
    }
}
