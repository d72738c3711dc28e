/*
 * Assembles one analytics event. report builds a JSONObject from SDK-wide values supplied by
 * SdkFacade and ConfigRegistry, the caller's numeric and text arguments, and optional fields
 * copied from two caller-supplied JSON objects and up to three objects nested in the second. It
 * logs the payload when the debug configuration is on and then hands it to the AdReporter
 * singleton's queue. Every key and the event name come from StringDecoder.decode. Building runs
 * inside a try whose catch discards any exception, so whatever was added before a failure is still
 * queued.
 */
package unnamed;

import org.json.JSONObject;

public class StatsReporter3 {

    /**
     * Fields from each JSON object are added only when that object is non-null. Missing keys fall
     * back to the opt defaults (empty text, -1, 0 or 0.0) rather than failing, so a present object
     * still contributes its keys.
     */
    public static void report(JSONObject primaryInfo, JSONObject secondaryInfo, int code, String name, long firstValue, long secondValue, long thirdValue, String extra) {
        String key;
        // Taken before any work, so the elapsed time measured below covers building, logging and
        // queueing.
        long currentTimeMillis = System.currentTimeMillis();
        // Computed outside the try, so it is available for queueing even when building the payload
        // fails.
        String eventName = StringDecoder.decode("");
        JSONObject payload = new JSONObject();
        try {
            // The config entry's version is added only when the registry returns an entry for that
            // name.
            SourceEntry cacheEntry = ConfigRegistry.getConfig(StringDecoder.decode(""));
            if (cacheEntry != null) {
                payload.put(StringDecoder.decode(""), cacheEntry.version);
            }
            // These SDK-wide values are added on every call, whatever the two objects hold.
            payload.put(StringDecoder.decode(""), SdkFacade.getSdkVersionCode());
            payload.put(StringDecoder.decode(""), SdkFacade.getDefaultText());
            payload.put(StringDecoder.decode(""), SdkFacade.getSecretKey());
            // The caller's code, three numbers and extra text are stored exactly as passed.
            payload.put(StringDecoder.decode(""), code);
            payload.put(StringDecoder.decode(""), thirdValue);
            payload.put(StringDecoder.decode(""), secondValue);
            payload.put(StringDecoder.decode(""), firstValue);
            payload.put(StringDecoder.decode(""), extra);
            if (primaryInfo != null) {
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                // Numeric fields of primaryInfo default to -1 when absent, unlike secondaryInfo,
                // whose numeric fields mostly default to 0.
                payload.put(StringDecoder.decode(""), primaryInfo.optInt(StringDecoder.decode(""), -1));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), primaryInfo.optDouble(StringDecoder.decode(""), -1.0d));
            }
            if (secondaryInfo != null) {
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), -1));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                // This int is stored as its decimal string rather than as a number: 7 becomes "7",
                // and a missing key gives "0".
                key = StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(key, sb.toString());
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optDouble(StringDecoder.decode(""), 0.0d));
                payload.put(StringDecoder.decode(""), secondaryInfo.optDouble(StringDecoder.decode(""), -1.0d));
                payload.put(StringDecoder.decode(""), secondaryInfo.optDouble(StringDecoder.decode(""), -1.0d));
                payload.put(StringDecoder.decode(""), secondaryInfo.optLong(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optLong(StringDecoder.decode(""), 0));
                // Ints become booleans here: any positive value is true, while 0, negatives or a
                // missing key give false.
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0) > 0);
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0) > 0);
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optInt(StringDecoder.decode(""), 0));
                payload.put(StringDecoder.decode(""), secondaryInfo.optString(StringDecoder.decode(""), ""));
                // optJSONObject yields null when the key is missing or holds no object, and in
                // that case each nested block is skipped.
                JSONObject firstNested = secondaryInfo.optJSONObject(StringDecoder.decode(""));
                if (firstNested != null) {
                    payload.put(StringDecoder.decode(""), firstNested.optString(StringDecoder.decode(""), ""));
                    payload.put(StringDecoder.decode(""), firstNested.optString(StringDecoder.decode(""), ""));
                    // The stored value is chosen by whether this nested string equals a decoded
                    // constant, and the choice is itself passed through decode.
                    payload.put(StringDecoder.decode(""), StringDecoder.decode(StringDecoder.decode("").equals(firstNested.optString(StringDecoder.decode(""), "")) ? "" : ""));
                    payload.put(StringDecoder.decode(""), firstNested.optString(StringDecoder.decode(""), ""));
                    payload.put(StringDecoder.decode(""), firstNested.optInt(StringDecoder.decode(""), 0));
                }
                JSONObject secondNested = secondaryInfo.optJSONObject(StringDecoder.decode(""));
                if (secondNested != null) {
                    payload.put(StringDecoder.decode(""), secondNested.optString(StringDecoder.decode(""), ""));
                    payload.put(StringDecoder.decode(""), secondNested.optString(StringDecoder.decode(""), ""));
                }
                JSONObject thirdNested = secondaryInfo.optJSONObject(StringDecoder.decode(""));
                if (thirdNested != null) {
                    payload.put(StringDecoder.decode(""), thirdNested.optString(StringDecoder.decode(""), ""));
                    payload.put(StringDecoder.decode(""), thirdNested.optString(StringDecoder.decode(""), ""));
                }
            }
        } catch (Exception unused) {
        }
        // Logs the event name and the full payload only under the debug configuration.
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + eventName + " " + payload.toString());
        }
        // Queued unconditionally, even when the payload is empty or partial.
        AdReporter.getInstance().queueEvent(eventName, payload);
        // The elapsed time is printed only when it exceeds the fixed threshold below.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984512L) {
            System.out.println(elapsed + "");
        }
    }
}
