/*
 * Base class for one ad platform's adapter. Subclasses supply the name, the type checks,
 * initialize, startInit and privacy consent, while this class tracks init state in two volatile
 * flags around initWithCallback. getSourceType, getPositionKey and getSdkVersionCode are all
 * derived from getSourceName, the last through the platform's ConfigRegistry entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告平台适配器基类：负责某个广告平台 SDK 的初始化与隐私授权，
 * 由 {@link ConfigRegistry} 按平台标识管理。
 */
public abstract class AdRequestParams {

    /** 初始化结果回调 */
    public interface Listener2 {
        void onResult(boolean success, String message);
    }

    private volatile boolean initialized;
    /** 调试时指定的广告位键，未指定时为 null */
    private String slotKey;
    private volatile boolean started;

    /** 平台名称（日志用） */
    public abstract String getSourceName();

    public abstract boolean isBannerType(int adType);

    public abstract boolean isFullScreenType(int adType);

    public abstract void initialize(Context context, AdConfig2 config);

    public abstract void startInit(Context context, AdConfig2 config, Listener2 listener);

    public abstract void setAgreePrivacy(boolean agree);

    /** 平台标识，作为适配器表的键 */
    public String getSourceType() {
        return getSourceName();
    }

    /** 平台 SDK 版本号，取注册配置中的类型码 */
    public int getSdkVersionCode() {
        SourceEntry entry = ConfigRegistry.getConfig(getSourceType());
        // Returns 0 when no entry is registered for this platform; getFallbackValue then returns
        // "0".
        return entry != null ? entry.type : 0;
    }

    public boolean isAdAllowed() {
        return true;
    }

    public void onActivityStart(Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        // True only between initWithCallback starting and reporting success: started is set but
        // initialized is not yet.
        return started && !initialized;
    }

    protected void markInitialized() {
        // Sets initialized without setting started, so isInitializing stays false.
        initialized = true;
    }

    public void initWithCallback(Context context, AdConfig2 config, final Listener2 listener) {
        // Set before startInit, so isInitializing is already true if another thread checks while
        // startInit is running.
        started = true;
        startInit(context, config, (success, message) -> {
            if (success) {
                initialized = true;
            } else {
                // Resetting started lets a later initWithCallback begin again. After a failure
                // both flags are false; after a success both are true.
                started = false;
            }
            // The listener runs after the flags change, so it sees the new state. A null listener
            // is allowed and is skipped.
            if (listener != null) {
                listener.onResult(success, message);
            }
        });
    }

    public void setAgreed(boolean agreed) {
        setAgreePrivacy(agreed);
    }

    public void attach(Activity activity) {
        onActivityStart(activity);
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public String getPositionKey() {
        return getSourceType();
    }

    public String getFallbackValue() {
        return String.valueOf(getSdkVersionCode());
    }
}
