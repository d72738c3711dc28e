package unnamed;

import android.content.Context;

/** Payment and account through the WeChat app (implemented by WxPayModule). */
public interface PayService {
    void setAccountListener(AccountListener listener);

    void requestAccount(Context context, int type, AccountListener listener);

    void startPay(Context context, String payInfo, PayCallback2 callback);
}
