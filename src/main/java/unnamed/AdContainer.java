/*
 * Describes where and how an ad is shown. It holds the ViewGroup that hosts the ad view, an
 * optional cached-ad key and a pass-through payload, and flags for cache filtering, bidding,
 * click-eye and persistence. Several getters are aliases: five return the same key and four the
 * same payload. copy duplicates every field.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 广告展示容器：承载广告视图的 ViewGroup，以及可选的缓存广告标识与附加信息。
 */
public class AdContainer {

    private ViewGroup viewGroup;
    /** 复用缓存广告时的广告标识，未设置时为 null */
    private String adKey;
    /** 透传给上报的附加信息，未设置时为 null */
    private String payload;
    private boolean exempt;
    private boolean skipBidding;
    /** 开屏广告关闭后是否以小窗（点睛）留在页面上 */
    private boolean clickEye;
    /** 缓存预加载请求是否常驻（AdCacheManager3 设置，暂无读取） */
    private boolean persistent;

    public AdContainer() {
    }

    public void setContainer(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public ViewGroup getContainerView() {
        return viewGroup;
    }

    /**
     * True only when a ViewGroup is set; it says nothing about whether that view is on screen.
     */
    public boolean isAttached() {
        return viewGroup != null;
    }

    public String getAdId() {
        return adKey;
    }

    public String getId() {
        return adKey;
    }

    public String getKey() {
        return adKey;
    }

    public String getCacheId() {
        return adKey;
    }

    public String getName() {
        return adKey;
    }

    public String getPayload() {
        return payload;
    }

    public String getExtraPayload() {
        return payload;
    }

    public String getInfo() {
        return payload;
    }

    public String getToken() {
        return payload;
    }

    /** 是否免于缓存过滤 */
    public boolean isExempt() {
        return exempt;
    }

    /** 是否不等待竞价直接加载 */
    public boolean isSkipBidding() {
        return skipBidding;
    }

    /** 缓存预加载请求：加载结果不受已缓存广告的过滤 */
    public void setCacheRequest(boolean cacheRequest) {
        // The cache-request flag is stored in exempt, so isExempt reports it.
        this.exempt = cacheRequest;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isClickEyeEnabled() {
        return clickEye;
    }

    /**
     * A field-by-field copy. The new container shares the same ViewGroup instance, so both refer
     * to one view.
     */
    public AdContainer copy() {
        AdContainer c = new AdContainer();
        c.viewGroup = viewGroup;
        c.adKey = adKey;
        c.payload = payload;
        c.exempt = exempt;
        c.skipBidding = skipBidding;
        c.clickEye = clickEye;
        c.persistent = persistent;
        return c;
    }
}
