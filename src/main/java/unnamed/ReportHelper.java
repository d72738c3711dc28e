/*
 * Builds small JSON payloads and sends them as events through AdReporter.sendEvent, timing each
 * call. Every key and event name comes from StringDecoder.decode, both in the methods and in the
 * nested key interfaces; the other nested interfaces only group integer constants. A JSONException
 * while filling a payload is printed, and the partly filled object is still sent.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    public static void reportValue(int value) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), value);
            // TextUtils.isEmpty is true for both null and an empty string, so the click URL is
            // added only when the config holds a non-empty one. getClickUrl is called twice, once
            // for the test and once for the value.
            if (!TextUtils.isEmpty(SdkFacade.getConfig().getClickUrl())) {
                jsonObject.put(StringDecoder.decode(""), SdkFacade.getConfig().getClickUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringDecoder.decode(""), jsonObject);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        // The print runs only when the elapsed time exceeds this fixed constant, and the event has
        // already been sent by then.
        if (timeInMillis > 1738996984726L) {
            System.out.println(timeInMillis + "");
        }
    }

    public static void reportIndexes(int first, int second) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // Values are written in reverse argument order: second first, then first. reportBounds
            // below follows the same steps.
            jsonObject.put(StringDecoder.decode(""), second);
            jsonObject.put(StringDecoder.decode(""), first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringDecoder.decode(""), jsonObject);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984726L) {
            System.out.println(timeInMillis + "");
        }
    }

    public static void reportBounds(int first, int second) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), second);
            jsonObject.put(StringDecoder.decode(""), first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringDecoder.decode(""), jsonObject);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984726L) {
            System.out.println(timeInMillis + "");
        }
    }

    /**
     * These key names are decoded once, when the interface is first initialized.
     */
    public interface ReportKeys {
        String KEY_EVENT = StringDecoder.decode("");
        String KEY_SESSION = StringDecoder.decode("");
        String KEY_TIME = StringDecoder.decode("");
        String KEY_VALUE = StringDecoder.decode("");
    }

    public interface ExtraKeys {
        String KEY_DETAIL = StringDecoder.decode("");
        String KEY_NAME = StringDecoder.decode("");
    }

    public interface StateCodes {
        int STATE_ACTIVE = 2;
        int STATE_IDLE = 1;
    }

    public interface ErrorCodes {
        int LEVEL_CRITICAL = 4;
        int LEVEL_HIGH = 3;
        int LEVEL_LOW = 1;
        int LEVEL_MEDIUM = 2;
    }

    public interface StatusCodes {
        int STATUS_DONE = 6;
        int STATUS_FAILED = 5;
        int STATUS_NEW = 1;
        int STATUS_OPEN = 2;
        int STATUS_PENDING = 3;
        int STATUS_RETRY = 4;
    }
}
