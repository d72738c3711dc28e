/*
 * Manages device-ID setup through the Main library, driven from init. init checks the bid address,
 * restores a previously saved ID, configures Main and requests a query ID. handleQueryResult
 * retries once on an unusable answer, then sets initialized, notifies the config listener, runs
 * tasks queued by runWhenReady and requests a device label. A usable ID is reported to the user
 * service, or held until flushDeviceId when no user info exists yet; a successful report saves it
 * to preferences. Callbacks queued by addCallback receive the label when it arrives, and later
 * callers get it straight away.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 设备ID管理器
 *
 */
public class DeviceIdManager {
    /**
     * The volatile field and the second null check inside the lock keep getInstance from creating
     * two instances or exposing a half-built one.
     */
    private static volatile DeviceIdManager instance;
    private Context context;
    /**
     * An ID waiting to be reported because user info was null; flushDeviceId reports it and clears
     * it.
     */
    private String deviceId;
    /** 查询设备id重试次数 */
    private int retryCount = 0;
    /**
     * Set only after the query result is handled, including the retry; until then runWhenReady
     * queues tasks instead of posting them.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile String deviceLabel = null;
    /**
     * Written after deviceLabel, so a thread that sees true also sees the label.
     */
    private volatile boolean labelReceived = false;

    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty bid address ends setup at once: the listener gets onResult(false, null), context
     * stays unset and no query runs.
     */
    public void init(Application app, AdConfig2 e) {
        String bidUrl = e.getStatusTextOrDefault();
        if (TextUtils.isEmpty(bidUrl)) {
            AdListener6 listener = e.getListener();
            if (listener != null) {
                listener.onResult(false, null);
            }
            DebugLog.warn(null, StringDecoder.decode(""));
            return;
        }
        this.context = app;
        PrefsStore store = new PrefsStore(app, StringDecoder.decode(""));
        // Reads the ID that saveDeviceInfo stored on an earlier run, so the stat store has it
        // before the new query returns.
        String oldId = store.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(oldId)) {
            SdkFacade.updateStatStore(oldId);
        }
        // 设置bid地址
        Main.init(app, bidUrl);
        // 设置动态参数
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        requestQueryId();
    }

    /**
     * Null runnables are dropped; queued ones run in insertion order once the query result has
     * been handled.
     */
    public void runWhenReady(Runnable runnable) {
        if (initialized.get()) {
            if (runnable != null) {
                ThreadUtil.post(runnable);
            }
        } else if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Sends the held ID once and clears it, so a second call sends nothing.
     */
    public void flushDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            reportDeviceId(deviceId);
            deviceId = null;
        }
    }

    /**
     * Null callbacks are dropped; before the label arrives, callbacks are queued, and afterwards
     * each one is posted with the stored label.
     */
    public void addCallback(BidCallback<String> callback) {
        if (labelReceived) {
            if (callback != null) {
                ThreadUtil.post(() -> deliverDeviceId(callback));
            }
        } else if (callback != null) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * 请求第三方查询ID
     */
    private void requestQueryId() {
        long startTime = SystemClock.elapsedRealtime();
        // The seed from computeDeviceId can be null if building it threw.
        Main.getQueryID(context, SdkFacade.getAppChannel(), computeDeviceId(), 1,
                (ac) -> handleQueryResult(startTime, ac));
    }

    /**
     * The answer counts as available only if its trimmed text has a character other than '0', so
     * "000" and "" fail while "0a0" passes.
     */
    private void handleQueryResult(long startTime, String ac) {
        boolean available = false;
        if (!TextUtils.isEmpty(ac)) {
            char[] charArray = ac.trim().toCharArray();
            for (char c : charArray) {
                if (c != '0') {
                    available = true;
                    break;
                }
            }
        }
        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + ac);
        if (!available) {
            String error = StringDecoder.decode("");
            DebugLog.error(StringDecoder.decode(""), error);
            if (SdkFacade.isDebugConfig() && DeviceInfo2.isNetworkConnected(context)) {
                EventLogger.logDeviceEvent(context, error, true);
            }
            // retryCount starts at 0, so the first failure makes it 1 and retries, and the second
            // makes it 2 and finishes with available false.
            ++retryCount;
            if (retryCount <= 1) {
                requestQueryId();
                return;
            }
        } else {
            DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            handleDeviceId(ac);
        }

        // startTime belongs to the latest attempt, because each requestQueryId captures its own
        // start time.
        long eventDuration = SystemClock.elapsedRealtime() - startTime;
        DebugLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + eventDuration + StringDecoder.decode(""));
        EventTracker.track(StringDecoder.decode(""), SdkFacade.getConfig().getVersion(), String.valueOf(eventDuration));

        // 可以执行后续的代码啦～
        initialized.set(true);

        AdListener6 listener = SdkFacade.getConfig().getListener();
        if (listener != null) {
            listener.onResult(available, SdkFacade.getConfig().getVersion());
        }
        // initialized is already true, so tasks added from now on are posted directly rather than
        // queued.
        ThreadUtil.post(() -> runPendingTasks());
        AdEventReporter.logToggleState(available);

        // The label is requested whether or not the query ID was available.
        fetchDeviceLabel();
    }

    private void handleDeviceId(String did) {
        // An ID equal to the config version is neither stored nor reported, only logged.
        if (!did.equals(SdkFacade.getConfig().getVersion())) {
            // 更新一次设备id
            SdkFacade.updateStatStore(did);
            // 用户信息为空时先暂存，稍后再上报
            if (ServiceLocator.get(UserService.class).getUserInfo() == null) {
                deviceId = did;
                DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            reportDeviceId(did);
        } else {
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    private void reportDeviceId(String bidId) {
        ServiceLocator.get(UserService.class).postParams(bidId, (response) -> {
            saveDeviceInfo(bidId, response);
        }, (error) -> {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + error.networkResponse);
        });
    }

    /**
     * The seed is the secret key plus the device-info JSON. The CRC32 of its default-charset bytes
     * is formatted, lowercased and put before the seed, with a suffix added. Any exception returns
     * null.
     */
    private String computeDeviceId() {
        try {
            String seed = SdkFacade.getSecretKey() + SdkFacade.buildDeviceInfoJson(context);
            CRC32 crc32 = new CRC32();
            crc32.update(seed.getBytes());
            long tem = crc32.getValue();
            return String.format(StringDecoder.decode(""), tem).toLowerCase() + seed + StringDecoder.decode("");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The response object is not read; only bidId is stored, in the same store that init reads on
     * the next start.
     */
    private void saveDeviceInfo(String bidId, JSONObject jo) {
        PrefsStore store = new PrefsStore(context, StringDecoder.decode(""));
        store.putString(StringDecoder.decode(""), bidId);
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void fetchDeviceLabel() {
        long startTime = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, (ac) -> onDeviceLabel(startTime, ac));
    }

    /**
     * An ID is invalid when it is empty or equals one fixed decoded marker.
     */
    private boolean isInvalidId(String did) {
        return TextUtils.isEmpty(did) || StringDecoder.decode("").equals(did);
    }

    /**
     * The label and flag are set before the callbacks are posted, so addCallback calls that come
     * later deliver directly.
     */
    private void onDeviceLabel(long startTime, String deviceBidId) {
        deviceLabel = deviceBidId;
        labelReceived = true;
        long costTime = SystemClock.elapsedRealtime() - startTime;
        boolean isInvalid = isInvalidId(deviceBidId);
        DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode(isInvalid ? "" : "") + StringDecoder.decode("") + deviceBidId + StringDecoder.decode("") + costTime + StringDecoder.decode(""));
        EventTracker.track(StringDecoder.decode(""), deviceBidId, String.valueOf(costTime));
        ThreadUtil.post(() -> notifyCallbacks(deviceBidId));
    }

    private void deliverDeviceId(BidCallback<String> callback) {
        callback.onSuccess(deviceLabel);
    }

    /**
     * Tasks run on the posted thread in insertion order, then the queue is cleared.
     */
    private void runPendingTasks() {
        if (pendingTasks.size() > 0) {
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * The parameter hides the deviceId field; it carries the label.
     */
    private void notifyCallbacks(String deviceId) {
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> callback : pendingCallbacks) {
                callback.onSuccess(deviceId);
            }
            pendingCallbacks.clear();
        }
    }

}
