package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat pay through the served WeChat SDK. The pay info the server sends is WeChat's PayReq as JSON.
 * When WeChat can't take the request (not installed here), the payment fails with WeChat's error code;
 * a request WeChat took answers in the WeChat callback activity. Sign-in through WeChat is not rebuilt:
 * an account request answers no user.
 */
public class WxPayModule implements PayService {
    private AccountListener accountListener;

    @Override
    public void setAccountListener(AccountListener listener) {
        this.accountListener = listener;
    }

    @Override
    public void requestAccount(Context context, int type, AccountListener listener) {
        if (listener != null) {
            listener.onUserInfo(null);
        }
    }

    @Override
    public void startPay(Context context, String payInfo, PayCallback2 callback) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT || !api.sendReq(req)) {
                callback.onFailure(BaseResp.ErrCode.ERR_UNSUPPORT, null);
            }
        } catch (Exception e) {
            callback.onFailure(BaseResp.ErrCode.ERR_COMM, e.getMessage());
        }
    }
}
