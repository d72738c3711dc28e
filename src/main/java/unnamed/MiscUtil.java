package unnamed;

import android.view.Surface;

import com.blankj.utilcode.util.RomUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Small helpers of the SDK's event reports (AdReporter). */
public final class MiscUtil {
    private MiscUtil() {
    }

    /** Copies every entry of {@code from} into {@code to}. */
    public static void mergeJson(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /** Copies every entry of the JSON text {@code from} into {@code to}; text that is no JSON object adds nothing. */
    public static void mergeJson(String from, JSONObject to) {
        try {
            mergeJson(new JSONObject(from), to);
        } catch (JSONException ignored) {
        }
    }

    /** The device's ROM (vendor system) name. */
    public static String getDeviceTag() {
        return RomUtils.getRomInfo().getName();
    }

    /** The screen's width in its natural (portrait) orientation. */
    public static int computeScreenWidth(int rotation, int width, int height) {
        return isTurned(rotation) ? height : width;
    }

    public static int computeScreenHeight(int rotation, int width, int height) {
        return isTurned(rotation) ? width : height;
    }

    private static boolean isTurned(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}
