/*
 * Sends show and completion events for reward and full-screen video ads through AdReporter.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 激励/全屏视频广告的展示与播放完成上报 */
public class AdEventTracker {

    private AdEventTracker() {
    }

    public static AdEventTracker create(Context context) {
        return new AdEventTracker();
    }

    /** 展示，token 为广告容器带的上报信息 */
    public void reportShow(String token) {
        JSONObject json = new JSONObject();
        try {
            // With a literal key this put cannot throw. A null token removes the key, so the event
            // is sent without it.
            json.put("token", token);
        } catch (JSONException ignored) {
        }
        AdReporter.sendEvent("video_ad_show", json);
    }

    public void reportComplete() {
        AdReporter.sendEvent("video_ad_complete", new JSONObject());
    }
}
