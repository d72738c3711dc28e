/*
 * Wraps a Baidu native ad response for display and holds the page it is shown on without keeping
 * that page alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.lang.ref.WeakReference;

/** 百度信息流广告（视频或图文），展示时挂到所在的页面上 */
public class NativeAdWrapper extends AdDisplay<NativeResponse> {

    private final Context context;
    /**
     * Stays null until attachActivity is called; the weak reference lets a finished page be
     * collected.
     */
    private WeakReference<Activity> activity;

    public NativeAdWrapper(Context context, NativeResponse response, AdListener2 listener) {
        super(response, listener);
        this.context = context;
    }

    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
