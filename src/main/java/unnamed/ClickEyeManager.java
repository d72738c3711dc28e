/*
 * Singleton keeping one splash ad and its view so the view can later be moved into a small
 * container on the page. show records them and clears the ready flag, and setReadyToShow must then
 * turn it back on. attachView moves the view into the container and marks it showing, and dismiss
 * detaches it and resets every field.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲开屏的“点睛”小窗：开屏结束后把开屏视图以小窗留在页面上，直到关闭。
 */
public final class ClickEyeManager {

    /** 小窗能否在容器里显示的结果 */
    public interface ClickEyeCallback {
        void onShowFail(int errorCode);

        void onShow();
    }

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View eyeView;
    private boolean readyToShow;
    private boolean showing;

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** 记下要留作小窗的开屏广告与视图 */
    public void show(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        // Each new splash must be re-armed through setReadyToShow before attachView will succeed.
        this.readyToShow = false;
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    /** 把开屏视图作为小窗放进容器 */
    public void attachView(View adView, ViewGroup container, ClickEyeCallback callback) {
        // A passed view wins over the recorded splash view; every failure is reported as code -1.
        View view = adView != null ? adView : splashView;
        if (!readyToShow || view == null || container == null) {
            if (callback != null) {
                callback.onShowFail(-1);
            }
            return;
        }
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        eyeView = view;
        showing = true;
        if (callback != null) {
            callback.onShow();
        }
    }

    public boolean isClickEyeShowing() {
        return showing;
    }

    public void dismiss() {
        View view = eyeView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        eyeView = null;
        splashView = null;
        splashAd = null;
        readyToShow = false;
        showing = false;
    }
}
