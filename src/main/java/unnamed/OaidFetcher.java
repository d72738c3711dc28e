/*
 * Fetches an OAID device identifier and reports it once through OaidCallback, either as an id or
 * as a failure code. requestOaid arms a timeout on the main thread, initializes Main, and after a
 * short delay queries the standard id and, on matching manufacturers, hmsOaid as well. Each
 * listener stores its result in a shared field and calls dispatchOaid, which waits for every
 * expected result, picks an id, cancels the timeout and reports it. If the timeout fires first, it
 * reports failure and drops the callback, so results that arrive later are not reported.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class OaidFetcher {

    private static final long TIMEOUT_MS = 3000;
    public static final int DELAY_MS = 200;
    public static final int RETRY_DELAY_MS = 500;
    public static final int ERROR_CODE = -1;

    private OaidCallback callback;
    private Handler handler;
    private Runnable timeoutTask;
    
    /**
     * Tells dispatchOaid whether it must wait for hmsOaid as well as oaid.
     */
    private boolean hmsAvailable = false;
    private String oaid = StringDecoder.decode("");
    private String hmsOaid = StringDecoder.decode("");
    
    private static final String defaultOaid = StringDecoder.decode("");

    public interface OaidCallback {
        void onOaid(@NonNull String oaid);
        void onFailure(int code);
    }

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }


    /**
     * 获取OAID
     * 同时请求标准OAID, 支持HMS时也请求HMS OAID; 标准OAID无效时使用HMS OAID
     * 超时未获取到结果则回调失败
     * @param context 上下文
     * @param appKey SDK初始化所用的key
     */

    public void requestOaid(Context context, String appKey) {
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = this::onTimeout;
        // The timeout is posted before SDK init, so the 3000 ms window covers init, the 200 ms
        // delay and both queries.
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
        Main.init(context, appKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                oaid = StringDecoder.decode("");
                hmsOaid = StringDecoder.decode("");
                if (DeviceInfo2.isManufacturerMatch()) {
                    // Both branches set hmsAvailable before getOpenAnmsID is called, so a quick
                    // standard result still waits for the hmsOaid query when it applies.
                    hmsAvailable = true;
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            hmsOaid = s;
                            dispatchOaid();
                        }
                    });
                }else {
                    hmsAvailable = false;
                }
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        oaid = s;
                        dispatchOaid();
                    }
                });
            }
        }, DELAY_MS);

    }

    /**
     * dispatch获取到oaid的结果
     */
    private void dispatchOaid() {
        // 两个openId均获取到结果后才进行callback
        if (defaultOaid.equals(oaid) || (hmsAvailable && defaultOaid.equals(hmsOaid))) {
            return;
        }
        //标准oaid无效时使用HMS获取的oaid
        String id = oaid;
        // Example: on a matching device, an invalid oaid with a valid hmsOaid reports hmsOaid; if
        // both are invalid, the invalid oaid is kept and reported as a failure.
        if (isInvalidOaid(id) && hmsAvailable && !isInvalidOaid(hmsOaid)) {
            id = hmsOaid;
        }

        if (handler != null) {
            // Cancelling the timeout stops onTimeout from also reporting, and nulling handler
            // makes a later dispatch skip this block.
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            handler = null;
        }

        if (isInvalidOaid(id)) {
            DebugLog.error(null, StringDecoder.decode("") + id);
            if (callback != null) {
                callback.onFailure(ERROR_CODE);
            }
        } else {
            DebugLog.error(null, StringDecoder.decode("") + id);
            if (callback != null) {
                callback.onOaid(id);
            }
        }
    }

    /**
     * 获取oaid超时的回调
     */
    private void onTimeout() {
        if (callback == null) {
            return;
        }
        callback.onFailure(RETRY_DELAY_MS);
        DebugLog.error(null, StringDecoder.decode(""));
        // With the callback cleared, dispatchOaid stays silent once the timeout has already
        // reported a failure.
        callback = null;
    }

    /**
     * 判断当前id是否无效
     * @param id oaid
     * @return 是否无效
     */
    private boolean isInvalidOaid(String id) {
        // An id is invalid when it is null or empty, or when it equals one of three fixed decoded
        // values.
        return TextUtils.isEmpty(id)
                || StringDecoder.decode("").equals(id)
                || StringDecoder.decode("").equals(id)
                || StringDecoder.decode("").equals(id);
    }
}
