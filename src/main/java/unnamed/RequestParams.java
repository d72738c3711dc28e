/*
 * Builds JSON request payloads on Android. buildDeviceInfo gathers device, app, build and user
 * fields into one object. wrapWithDeviceInfo adds that object to a caller's JSON, and wrapInObject
 * then nests the result one level deeper; wrapArray does the same nesting for a JSONArray.
 * Identifiers go through convertCached, whose two static concurrent maps store each input's
 * encrypted output, so a repeated value is encrypted once per process. Several getters pick a
 * decoded string by SdkFacade.getTargetType(), every JSON key comes from StringDecoder.decode, and
 * most errors are printed rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import androidx.core.text.util.AESUtils;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The two caches below are shared by every caller in the process, and
 * nothing in this class removes entries from them.
 */
public class RequestParams {

    /**
     * Maps each non-empty input to its AESUtils.encrypt result. It is filled only on the
     * cryptEncrypt == false path of convertCached, which is the path encrypt() always takes.
     */
    private static final Map<String, String> plainCache = new ConcurrentHashMap<>();
    /**
     * Maps each non-empty input to its Convert.encrypt result; in this class only the device ID in
     * buildDeviceInfo reaches this map.
     */
    private static final Map<String, String> convertedCache = new ConcurrentHashMap<>();

    /**
     * Has the same value as LEGACY_FLAG, so a comparison against either constant matches both.
     */
    public static final int DEFAULT_FLAG = 0;
    @Deprecated
    public static final int LEGACY_FLAG = 0;

    /**
     * Mutates the caller's object by adding the device-info object under a decoded key, then
     * returns a new wrapper holding it. For example, {a:1} becomes {K1:{a:1, K2:{device fields}}},
     * where K1 and K2 are decoded keys. A JSONException on the first put is printed and the
     * wrapping still happens. A null jsonObject throws a NullPointerException, which is not caught
     * here.
     */
    public static JSONObject wrapWithDeviceInfo(JSONObject jsonObject, Context context) {
        long start1 = System.currentTimeMillis();
        try {
            //加入设备信息
            jsonObject.put(StringDecoder.decode(""), RequestParams.buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //包裹JSON
        JSONObject jsonObject1 = RequestParams.wrapInObject(jsonObject);
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return jsonObject1;
    }

    /**
     * Returns one decoded string per target type: separate branches for 0, 2 and 3, and a shared
     * fallback for every other value, including 1. getTargetType() is called again for each
     * comparison rather than read once.
     */
    public static String getAccessStatus() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }


    /**
     * Returns a new object of device, app and user fields; a null context skips every put and
     * yields an empty object.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long start1 = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        //获取appConfig与userService
        UserService userService = ServiceLocator.get(UserService.class);

        // The outer catches turn any failure not handled further in into a partly filled result.
        // Fields put before the failure stay, and the ones after it are skipped.
        try {
            // get device
            if (context != null) {
                // An UnsupportedEncodingException from URL-encoding the user agent lands in this
                // block's catch. Brand, manufacturer, model, OS release, package name, source tag,
                // user ID and version are then all left out.
                try {

                    String deviceId;
                    // Without the privacy agreement, no device ID lookup runs and a decoded string
                    // is used instead. With it, the stat store is asked first, and
                    // DeviceInfo2.getUniqueId is the fallback when that value is empty.
                    if (!PrivacyConfig.Agreement.isAgreed()) {
                        deviceId = StringDecoder.decode("");
                    } else {
                        deviceId = SdkFacade.getStatStore().getDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = DeviceInfo2.getUniqueId(context);
                        }
                    }
                    // The same device ID is written twice under separate keys: once through
                    // encrypt (AESUtils, plainCache) and once through convertCached with true
                    // (Convert, convertedCache). A failure here skips the rest of this pair and
                    // nothing else.
                    try {
                        String encrypt = RequestParams.encrypt(deviceId);
                        jsonObject.put(StringDecoder.decode(""), encrypt);
                        String deviceConverted = RequestParams.convertCached(deviceId, true);
                        jsonObject.put(StringDecoder.decode(""), deviceConverted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //imei
                    try {
                        // The IMEI lookup runs whether or not the privacy agreement holds. A null
                        // or empty IMEI comes back from convertCached as an empty string, which is
                        // still written.
                        String imei = RequestParams.encrypt(DeviceInfo2.getImei(context));
                        jsonObject.put(StringDecoder.decode(""), imei);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // get app
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    // App identity fields come straight from SdkFacade and PackageUtils without
                    // encryption. The target type written here is the same value the string
                    // getters in this class branch on.
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getConfig().getAppId());
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getSdkName());
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getAppChannel());
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getTargetType());
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getSdkVersionCode());
                    jsonObject.put(StringDecoder.decode(""), PackageUtils.getVersionName(context, context.getPackageName()));
                    // Locale.getDefault().toString() gives forms such as en_US.
                    jsonObject.put(StringDecoder.decode(""), java.util.Locale.getDefault().toString());
                    jsonObject.put(StringDecoder.decode(""), PackageUtils.getVersionCode(context, context.getPackageName()));
                    //获取RawId
                    try {
                        // The cached identifier is optional: when it is empty, no key is written
                        // at all, so a reader must treat this field as possibly absent.
                        String rawId = DeviceInfo2.getCachedIdentifier();
                        if (!TextUtils.isEmpty(rawId)) {
                            String encodeRaw = RequestParams.encrypt(rawId);
                            jsonObject.put(StringDecoder.decode(""), encodeRaw);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //获取UA信息
                    String ua = DeviceUtils.getUserAgent();
                    // A non-empty user agent is URL-encoded with a decoded charset name, so spaces
                    // become '+'. An empty or null user agent is sent as an empty string rather
                    // than omitted.
                    ua = TextUtils.isEmpty(ua) ? "" : URLEncoder.encode(ua, StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), ua);
                    jsonObject.put(StringDecoder.decode(""), Build.BRAND);
                    jsonObject.put(StringDecoder.decode(""), Build.MANUFACTURER);
                    jsonObject.put(StringDecoder.decode(""), Build.MODEL);
                    jsonObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                    jsonObject.put(StringDecoder.decode(""), context.getPackageName());
                    // The source tag is read twice and written only when it is non-empty.
                    if (!TextUtils.isEmpty(SdkFacade.getSourceTag())) {
                        jsonObject.put(StringDecoder.decode(""), SdkFacade.getSourceTag());
                    }
                    // The user ID is added only when ServiceLocator returned a UserService and
                    // that service has a current UserInfo; otherwise the key is absent.
                    if (userService != null) {
                        UserInfo userInfo = userService.getUserInfo();
                        if (userInfo != null) {
                            jsonObject.put(StringDecoder.decode(""), userInfo.getUserId());
                        }
                    }
                    // 版本标记
                    jsonObject.put(StringDecoder.decode(""), SdkFacade.getConfig().getVersion());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return jsonObject;
    }

    /**
     * Returns null for null input. optJSONObject also returns null when the key is missing or
     * holds something other than an object. The result is what wrapInObject nested only if both
     * methods decode the same key.
     */
    @Nullable
    public static JSONObject getInnerObject(JSONObject jsonObject) {
        long start1 = System.currentTimeMillis();
        JSONObject s = null == jsonObject ? null : jsonObject.optJSONObject(StringDecoder.decode(""));
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Always takes the AESUtils path of convertCached, so results land in plainCache; empty or
     * null input gives an empty string.
     */
    private static String encrypt(String content) throws Exception {
        long start1 = System.currentTimeMillis();
        String s = convertCached(content, false);
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Has the same branch shape as getAccessStatus: cases 0, 2 and 3, plus a fallback for every
     * other target type.
     */
    public static String getUserToken() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Null or empty content returns an empty string without touching either cache. Otherwise the
     * flag picks both the cipher and its cache: true uses Convert.encrypt with convertedCache, and
     * false uses AESUtils.encrypt with plainCache. The caches are separate, so one input can have
     * a different stored output in each.
     */
    private static String convertCached(String content, boolean cryptEncrypt) throws Exception {
        long start1 = System.currentTimeMillis();
        //检验
        if (TextUtils.isEmpty(content)) {
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return "";
        }
        if (cryptEncrypt) {
            //判断缓存区中是否有这一段密文
            if (convertedCache.containsKey(content)) {
                String s = convertedCache.get(content);
                long time1 = System.currentTimeMillis() - start1;
                if(time1>1738996981482L){
                System.out.println(time1+"");
                }
                return s;
            }
            // Exceptions from Convert.encrypt propagate to the caller, and buildDeviceInfo catches
            // them around each group of puts. Only a non-empty ciphertext is cached, so an input
            // that encrypted to empty or null is encrypted again on its next call.
            String encrypt = Convert.encrypt(content);
            if (!TextUtils.isEmpty(encrypt)) {
                //缓存区记录本段密文
                convertedCache.put(content, encrypt);
            }
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return encrypt;
        } else {
            //判断缓存区中是否有这一段明文
            if (plainCache.containsKey(content)) {
                String s = plainCache.get(content);
                long time1 = System.currentTimeMillis() - start1;
                if(time1>1738996981482L){
                System.out.println(time1+"");
                }
                return s;
            }
            // Follows the same rules as the other branch: AESUtils exceptions propagate, and an
            // empty result is returned but not cached.
            String encrypt = AESUtils.encrypt(content);
            if (!TextUtils.isEmpty(encrypt)) {
                //将这一段记录到缓存区中
                plainCache.put(content, encrypt);
            }
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return encrypt;
        }
    }

    /**
     * Has the same branch shape as getAccessStatus, keyed on the same getTargetType() value.
     */
    public static String getChannelCode() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Creates a one-key wrapper around the given object. If the put throws, the input itself is
     * returned unwrapped, so callers can receive either shape. A null input makes put remove the
     * key rather than throw, which gives an empty wrapper.
     */
    public static JSONObject wrapInObject(JSONObject jsonObject) {
        long start1 = System.currentTimeMillis();
        JSONObject jsonObject1;
        { //使用内部对象包装一下传输的参数
            //构造一个空的对象
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), jsonObject);
                jsonObject1 = object;
            } catch (Exception e) {
                jsonObject1 = jsonObject;
            }
        }
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return jsonObject1;
    }

    /**
     * Uses the same lookup order as buildDeviceInfo (stat store first, then
     * DeviceInfo2.getUniqueId). It has no privacy-agreement check, and the ID is returned
     * unencrypted.
     */
    public static String getDeviceId(Context context) {
        long start1 = System.currentTimeMillis();
        String s;
        //查看设备ID
        String deviceId = SdkFacade.getStatStore().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getUniqueId(context);
        }
        s = deviceId;
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Unlike wrapInObject, a failed put here returns the empty wrapper, so params is dropped
     * rather than returned bare.
     */
    public static JSONObject wrapArray(JSONArray params) {
        long start1 = System.currentTimeMillis();
        JSONObject jsonObject1;
        { //使用内部对象包装一下传输的参数
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), params);
                jsonObject1 = object;
            } catch (Exception e) {
                jsonObject1 = object;
            }
        }
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return jsonObject1;
    }

    /**
     * Has the same branch shape as getAccessStatus: cases 0, 2 and 3, plus one fallback.
     */
    public static String getSessionToken() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Does not read the device locale; buildDeviceInfo uses Locale.getDefault() for that field.
     * This method only branches on target type.
     */
    public static String getLocale() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Has the same branch shape as getAccessStatus, with a fallback for any target type other than
     * 0, 2 or 3.
     */
    public static String getCountryCode() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

    /**
     * Concatenates the three arguments in order, and StringBuilder writes a null argument as the
     * text null. It then appends one of two decoded strings, depending on whether a decoded
     * substring already occurs, then a third decoded string and the current millisecond time. For
     * t, a and d the result starts with tad and ends with the millis, so two such calls can match
     * only within the same millisecond.
     */
    public static String buildSignature(String sessionToken, String appId, String deviceId) {
        long start1 = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sessionToken);
        stringBuilder.append(appId);
        stringBuilder.append(deviceId);
        if (stringBuilder.indexOf(StringDecoder.decode("")) == -1) {
            stringBuilder.append(StringDecoder.decode(""));
        } else {
            stringBuilder.append(StringDecoder.decode(""));
        }
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(System.currentTimeMillis());
        String s = stringBuilder.toString();
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }


    /**
     * Comes from a different source than the user agent in buildDeviceInfo, which reads
     * DeviceUtils.getUserAgent. This method returns a decoded string chosen by target type, like
     * the other getters.
     */
    public static String getUserAgent() {
        long start1 = System.currentTimeMillis();
        String s;
        if (SdkFacade.getTargetType() == 0) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 2) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        } else if (SdkFacade.getTargetType() == 3) {
            s = StringDecoder.decode("");
            long time1 = System.currentTimeMillis() - start1;
            if(time1>1738996981482L){
            System.out.println(time1+"");
            }
            return s;
        }
        s = StringDecoder.decode("");
        long time1 = System.currentTimeMillis() - start1;
        if(time1>1738996981482L){
        System.out.println(time1+"");
        }
        return s;
    }

}
