package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Payment through the page the user is on (implemented by AlipayModule). */
public interface PaymentApi {
    void init(Application application);

    void pay(Activity activity, String payParams, String postBody, PayCallback2 callback);

    void authorize(Activity activity, boolean trial, ResultCallback3 callback);

    void openUrl(Context context, String url);
}
