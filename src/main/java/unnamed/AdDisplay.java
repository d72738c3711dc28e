/*
 * Base for a loaded feed or native ad. It keeps the platform's ad object and the listener for its
 * events. Subclasses override the view, picture URLs, title, description and binding they can
 * provide; by default these return null, an empty list, or do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * 平台加载到的一条信息流/原生广告：平台的广告对象、展示回调，以及用于渲染的视图或图片素材。
 * 替身 SDK 的广告不带素材，没有视图与图片。
 */
public abstract class AdDisplay<T> {

    protected final T data;
    protected AdListener2 listener;

    public AdDisplay(T data, AdListener2 listener) {
        this.data = data;
        this.listener = listener;
    }

    public T getData() {
        return data;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /** 平台渲染好的广告视图，没有时为 null */
    public View getView() {
        return null;
    }

    /** 广告的图片素材地址 */
    public List<String> getUrls() {
        // Returns an empty list rather than null, so callers can iterate without a check.
        return Collections.emptyList();
    }

    /** 广告标题，没有时为 null */
    public String getTitle() {
        return null;
    }

    /** 广告描述，没有时为 null */
    public String getDescription() {
        return null;
    }

    /** 广告视图放进容器后的绑定（点击、曝光区域） */
    public void onBindView(ViewGroup parent, View contentView) {
    }
}
