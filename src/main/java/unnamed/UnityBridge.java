/*
 * Bridges calls from a Unity game to the ad SDK. init builds an SdkConfig from the arguments, sets
 * the global log flag, optionally routes SDK log messages to Logcat and parses custom params. It
 * then finds the current Activity and calls AdSdk.initSdk. The other methods forward their
 * arguments to matching AdSdk calls. The JSON handlers parse the string first and report a
 * JSONException to ErrorReporter under "UnityPlugin" instead of throwing it back to the caller.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供与Unity游戏引擎交互的桥接类
 * 初始化SDK，并将Unity侧的调用转发给SDK
 */
public class UnityBridge {
    /**
     * Can be assigned before init; init only looks for UnityPlayer's current activity when this is
     * still null.
     */
    public Activity activity;

    /**
     * 初始化SDK
     * @param appId 应用ID
     * @param channel 渠道名称
     * @param debugMode 是否开启调试模式
     * @param logEnabled 是否启用SDK内部日志
     * @param logToConsole 是否将日志输出到Logcat
     * @param customParams 自定义参数(可选)
     */
    public void init(String appId, String channel,
                     boolean debugMode,
                     boolean logEnabled,
                     boolean logToConsole,
                     String customParams) {
        // 创建SDK配置对象
        SdkConfig config = new SdkConfig(appId, channel);
        // 设置调试模式
        config.setDebugEnabled(debugMode);
        // 设置SDK内部日志开关
        AdSdk.setLogEnabled(logEnabled);
        // 如果需要输出到控制台，设置日志监听器
        if (logToConsole) {
            // Installed only when logToConsole is true; each SDK message, with its throwable if
            // any, goes to Log.d under the tag "AppLog".
            config.setLogListener(new LogListener() {
                @Override
                public void log(@NonNull String message, @Nullable Throwable throwable) {
                    Log.d("AppLog", message, throwable);
                }
            });
        }
        // 如果有自定义参数，解析并设置
        if (!TextUtils.isEmpty(customParams)) {
            // TextUtils.isEmpty treats both null and "" as absent, so params are parsed only for
            // non-empty input, with null as the second argument.
            config.setParams(ParamParser.parse(customParams, null));
        }
        // 获取当前活动对象(通过反射获取)
        if (activity == null) {
            try {
                // 使用Unity3D的UnityPlayer类的currentActivity字段
                Class<?> unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                // currentActivity is read through reflection. Any exception, such as the Unity
                // player class not being present, is swallowed and activity stays null. initSdk is
                // called afterwards even in that case.
                activity = (Activity) unityPlayer.getDeclaredField("currentActivity").get(unityPlayer);
            } catch (Exception ignored) {
            }
        }
        // 初始化SDK
        AdSdk.initSdk(activity, config);
    }

    /**
     * 处理请求JSON
     * @param jsonString JSON字符串
     */
    public void handleRequestJson(String jsonString) {
        try {
            // Malformed JSON throws before AdSdk is reached, so handleRequest only ever gets a
            // fully parsed object.
            JSONObject jsonObject = new JSONObject(jsonString);
            AdSdk.handleRequest(jsonObject);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(Collections.singletonList("UnityPlugin"), "JSON handle failed", e);
        }
    }

    /**
     * 处理响应JSON
     * @param jsonString JSON字符串
     */
    public void handleResponseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Same parse-then-forward pattern as handleRequestJson, ending in
            // AdSdk.handleResponse.
            AdSdk.handleResponse(jsonObject);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(Collections.singletonList("UnityPlugin"), "JSON handle failed", e);
        }
    }

    /**
     * 转发消息到SDK
     * @param tag 消息标签
     * @param message 消息内容
     */
    public void forwardMessage(String tag, String message) {
        AdSdk.forwardMessage(tag, message);
    }

    /**
     * 发送回调事件到SDK
     * @param eventName 回调事件名称
     */
    public void sendCallback(String eventName) {
        AdSdk.sendCallback(eventName);
    }

    /**
     * 设置渠道
     * @param channelId 渠道ID
     */
    public void setChannel(String channelId) {
        AdSdk.setChannel(channelId);
    }

    public String getDeviceInfo() {
        return AdSdk.getDeviceInfo();
    }

    public String getChannelName() {
        return AdSdk.getChannelName();
    }

    public String getSettings() {
        // Returns the string form of the settings object, since this bridge hands strings back to
        // Unity.
        return AdSdk.getSettings().toString();
    }

    public void setOption(String key) {
        AdSdk.setOption(key);
    }

    public String getSessionId() {
        return AdSdk.getSessionId();
    }

    public String getUserInfo() {
        return AdSdk.getUserInfo();
    }

    /**
     * callbackName is passed along with the parsed object; nothing is forwarded if parsing fails.
     */
    public void handleCallbackJson(String callbackName, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            AdSdk.handleCallback(callbackName, jsonObject);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(Collections.singletonList("UnityPlugin"), "JSON handle failed", e);
        }
    }

    public void reset() {
        AdSdk.reset();
    }

    /**
     * 设置标签
     * @param tag 标签
     */
    public void setTag(String tag) {
        AdSdk.setTag(tag);
    }

    public String getPlatform() {
        return AdSdk.getPlatform();
    }

    public String getCountry() {
        return AdSdk.getCountry();
    }

    /**
     * Parses the event string and forwards it to AdSdk.handleEvent; a parse failure is reported,
     * not thrown.
     */
    public void handleEventJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            AdSdk.handleEvent(jsonObject);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(Collections.singletonList("UnityPlugin"), "JSON handle failed", e);
        }
    }

    /**
     * Parses the config string and forwards it to AdSdk.handleConfig, reporting a parse failure
     * the same way as the other JSON handlers.
     */
    public void handleConfigJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            AdSdk.handleConfig(jsonObject);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(Collections.singletonList("UnityPlugin"), "JSON handle failed", e);
        }
    }

    /**
     * defaultValue is passed to AdSdk unchanged; this method applies no fallback of its own.
     */
    public String queryString(String key, String defaultValue) {
        return AdSdk.queryString(key, defaultValue);
    }
}
