/*
 * Turns org.json input into config holders: a BaseResponse with the main settings, a StringLists
 * with three string lists, and an ApiResponse that gets the main settings plus extra fields. Both
 * config parsers share populateMainConfig, which in turn uses parseFlagConfig and parseStringList;
 * every field name comes from StringDecoder.decode. Missing fields fall back to the defaults
 * passed to the opt* calls, and each public parser logs the filled object as JSON through fastjson
 * when SdkFacade.isDebugConfig() is true. Every method measures its own elapsed time and prints it
 * only when it exceeds a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonParser {

    private static List<String> parseStringList(JSONArray src) {
        // Start time for the elapsed-time check made just before returning.
        long t = System.currentTimeMillis();
        List<String> res = new ArrayList<>();
        // A null or empty array yields an empty list, never null; empty strings are skipped, so
        // ["a", "", "b"] becomes ["a", "b"].
        if (src != null && src.length() > 0) {
            for (int i = 0; i < src.length(); i++) {
                String it = src.optString(i);
                if (!TextUtils.isEmpty(it)) {
                    res.add(it);
                }
            }
        }
        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
        return res;
    }

    /**
     * Returns null when the object is missing; otherwise, absent keys leave enabled false and
     * value 0.
     */
    private static FlagConfig parseFlagConfig(JSONObject flagConfigData) {
        long t = System.currentTimeMillis();
        if (flagConfigData == null){
            t = System.currentTimeMillis() - t;
            if (t > 1738996984661L) System.out.println(t + "");
            return null;
        }


        FlagConfig flagConfig = new FlagConfig();
        flagConfig.enabled = flagConfigData.optBoolean(StringDecoder.decode(""), false);
        flagConfig.value = flagConfigData.optLong(StringDecoder.decode(""), 0);
        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
        return flagConfig;
    }

    /**
     * Fills the given holder in place, so parseExtendedConfig can pass an ApiResponse and reuse
     * the shared fields.
     */
    private static void populateMainConfig(BaseResponse mainConfig, JSONObject jsonObject) {
        long t = System.currentTimeMillis();
        // With null input the holder is left untouched and keeps whatever values its constructor
        // set.
        if (jsonObject == null) {
            t = System.currentTimeMillis() - t;
            if (t > 1738996984661L) System.out.println(t + "");
            return;
        }

        // Absent keys give version 0, enabled true, level 0 and mode 1.
        mainConfig.version = jsonObject.optInt(StringDecoder.decode(""), 0);
        mainConfig.enabled = jsonObject.optBoolean(StringDecoder.decode(""), true);
        mainConfig.level = jsonObject.optInt(StringDecoder.decode(""), 0);
        mainConfig.mode = jsonObject.optInt(StringDecoder.decode(""), 1);

        // flagConfig ends up null when this sub-object is absent, so readers must check it.
        JSONObject flagConfigData = jsonObject.optJSONObject(StringDecoder.decode(""));
        FlagConfig flagConfig = parseFlagConfig(flagConfigData);
        mainConfig.flagConfig = flagConfig;

        mainConfig.needLogin = jsonObject.optBoolean(StringDecoder.decode(""), false);
        // optString without a fallback returns an empty string for a missing key, so hint is not
        // null.
        mainConfig.hint = jsonObject.optString(StringDecoder.decode(""));
        mainConfig.active = jsonObject.optBoolean(StringDecoder.decode(""), false);

        // tags is always a list, empty when the array is missing.
        JSONArray tagsArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        mainConfig.tags = parseStringList(tagsArray);

        mainConfig.timestamp = jsonObject.optLong(StringDecoder.decode(""), 0);

        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
    }

    /**
     * parse main config
     *
     * @param response json object
     * @return response config
     */
    public static BaseResponse parseMainConfig(JSONObject response) {
        long t = System.currentTimeMillis();
        BaseResponse mainConfig = new BaseResponse();
        // A null response still yields a non-null BaseResponse, just with no fields set by the
        // parser.
        populateMainConfig(mainConfig, response);
        if (SdkFacade.isDebugConfig())
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(mainConfig));
        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
        return mainConfig;
    }

    /**
     * Parse list, key, name config
     *
     * @param response json string
     * @return response config
     */
    public static StringLists parseListsFromJson(String response) {
        long t = System.currentTimeMillis();
        // Null or empty text returns null, unlike the other parsers, which always return an
        // object.
        if (TextUtils.isEmpty(response)){
            t = System.currentTimeMillis() - t;
            if (t > 1738996984661L) System.out.println(t + "");
            return null;
        }
        StringLists stringLists = new StringLists();
        try {
            // Only this constructor can throw here; on malformed text the exception is printed and
            // the returned StringLists has none of its three lists assigned.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray valuesArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            stringLists.values = parseStringList(valuesArray);
            JSONArray keysArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            stringLists.keys = parseStringList(keysArray);
            JSONArray namesArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            stringLists.names = parseStringList(namesArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        if (SdkFacade.isDebugConfig())
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(stringLists));
        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
        return stringLists;
    }

    /**
     * Parse extend config
     *
     * @param response json object
     * @return response config
     */
    public static ApiResponse parseExtendedConfig(JSONObject response) {
        long t = System.currentTimeMillis();
        ApiResponse extendedConfig = new ApiResponse();
        // A null response still yields an ApiResponse, left unfilled but logged in debug mode like
        // a full one.
        if (response != null) {
            populateMainConfig(extendedConfig, response);

            extendedConfig.forceUpdate = response.optBoolean(StringDecoder.decode(""), false);
            extendedConfig.userId = response.optString(StringDecoder.decode(""));
            extendedConfig.token = response.optString(StringDecoder.decode(""));
            extendedConfig.buttonText = response.optString(StringDecoder.decode(""));
            extendedConfig.title = response.optString(StringDecoder.decode(""));
            extendedConfig.noticeOnly = response.optBoolean(StringDecoder.decode(""), false);
            extendedConfig.clearCache = response.optBoolean(StringDecoder.decode(""), false);

            // delayMillis is written only when this key exists, so an absent key keeps the field's
            // existing value instead of forcing 0.
            if (response.has(StringDecoder.decode(""))) {
                extendedConfig.delayMillis = response.optLong(StringDecoder.decode(""), 0);
            }
            extendedConfig.forceLogout = response.optBoolean(StringDecoder.decode(""), false);
            extendedConfig.imageUrl = response.optString(StringDecoder.decode(""));
            extendedConfig.jumpUrl = response.optString(StringDecoder.decode(""));
            // urls is always a non-null list, empty if the array is missing.
            JSONArray gotoUrlsArray = response.optJSONArray(StringDecoder.decode(""));
            extendedConfig.urls = parseStringList(gotoUrlsArray);
            extendedConfig.url = response.optString(StringDecoder.decode(""));
            extendedConfig.content = response.optString(StringDecoder.decode(""));
        }
        if (SdkFacade.isDebugConfig())
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(extendedConfig));
        t = System.currentTimeMillis() - t;
        if (t > 1738996984661L) System.out.println(t + "");
        return extendedConfig;
    }
}
