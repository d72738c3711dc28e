/*
 * Collects analytics events from callers, packs each into a JSONObject under decoded keys, and
 * routes them through dispatchEvent. dispatchEvent either holds an event in an in-memory list
 * while a configuration flag is set, or saves it to a local EventStore. flush(false) later replays
 * the held list and flushes the statistics cache. Ad request, exposure, click and conversion calls
 * are forwarded to EventReporter2 instead. A static referrer set through setPendingReferrer is
 * attached to at most one reportWithReferrer event and then cleared. One instance, built from the
 * application context on the first getInstance call, owns the list and the store.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatEventReporter {
    private static StatEventReporter instance;
    /**
     * Created lazily by queuePending and null until the first event is held, which is why flush
     * checks for null before replaying.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Holds one event name and its payload, which may be null, while dispatchEvent is holding
     * events.
     */
    public class PendingEvent {
        public String name;
        public JSONObject payload;

        public PendingEvent(String name, JSONObject payload) {
            this.name = name;
            this.payload = payload;
        }
    }

    private Context context;
    private EventStore eventStore;
    /**
     * Static, so it is shared across the class, and written from any thread through
     * setPendingReferrer; reportWithReferrer sets it back to null after copying it into one event.
     */
    private static volatile String pendingReferrer;

    private StatEventReporter(Context context) {
        // Storing the application context means the singleton keeps no reference to a
        // shorter-lived context, such as an activity, that was passed in.
        this.context = context.getApplicationContext();
        eventStore = new EventStore(this.context);
    }

    public static void setPendingReferrer(String referrer) {
        pendingReferrer = referrer;
    }

    /**
     * 解码广告网络类型
     */
    private UROIAdEnum.ADN resolveAdNetwork(String code) {

        // Codes are checked in order and the first match wins; a code matching none of them, null
        // included, maps to the other constant.
        if (StringDecoder.decode("").equals(code)) {
            return UROIAdEnum.ADN.bytedance_pangle;

        } else if (StringDecoder.decode("").equals(code)) {
            return UROIAdEnum.ADN.gdt;

        } else if (StringDecoder.decode("").equals(code)) {
            return UROIAdEnum.ADN.baidu;

        } else {
            return UROIAdEnum.ADN.other;
        }
    }

    public static StatEventReporter getInstance(Context context) {

        // Only the context from the first call is used; later calls return the same instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (StatEventReporter.class) {
                if (instance == null) {
                    instance = new StatEventReporter(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns the input unchanged if it is not valid JSON or a put fails, because the catch falls
     * through to the final return. An existing nested object under the decoded key is reused, and
     * the two values overwrite earlier ones under the same keys.
     */
    public static String addNestedParams(String jsonString, String innerJsonString, String secondParam) {
        try {
            // Parse the original JSON string to a JSON Object
            JSONObject jsonObject = new JSONObject(jsonString);

            // Retrieve the nested JSON object, or create it if it doesn't exist
            JSONObject nestedJsonObject = jsonObject.optJSONObject(StringDecoder.decode(""));
            // optJSONObject returns null both when the key is absent and when it holds a
            // non-object value; in the second case that value is replaced by a new empty object.
            if (nestedJsonObject == null) {
                nestedJsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), nestedJsonObject);
            }

            // Add the first and second parameters to the nested JSON object
            nestedJsonObject.put(StringDecoder.decode(""), innerJsonString);
            nestedJsonObject.put(StringDecoder.decode(""), secondParam);

            // Convert the JSON Object back to a string
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * 判断时间戳是否为今天
     */
    private boolean isSameDay(long timeMillis) {

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);

        Calendar nowCal = Calendar.getInstance();

        // Only the day-of-year fields are compared, in the device's default time zone; for example
        // a timestamp from 10:00 and a current time of 23:59 on the same calendar day give the
        // same DAY_OF_YEAR and pass.
        return targetCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Called only from dispatchEvent while the configuration flag is set; events are appended in
     * call order, so flush replays them in that order.
     */
    private void queuePending(String eventName, JSONObject payload) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<PendingEvent>();
        }
        pendingEvents.add(new PendingEvent(eventName, payload));
    }

    /**
     * actLabel 为空时不上报，actType 与 actName 仅在非空时写入
     */
    public void reportTrackedEvent(String actName, String actLabel, String actType) {
        if (TextUtils.isEmpty(actLabel)) {
            return;
        }
        try {
            JSONObject j = new JSONObject();
            j.put(StringDecoder.decode(""), actLabel);
            if (!TextUtils.isEmpty(actType))
                j.put(StringDecoder.decode(""), actType);
            if (!TextUtils.isEmpty(actName))
                j.put(StringDecoder.decode(""), actName);
            dispatchEvent(StringDecoder.decode(""), j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单记录上报：构造一个只有key-value的JSONObject并上报
     */
    public void reportKeyValue(String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dispatch sits outside the try, so the object is still reported if a put throws,
        // carrying whatever keys were written before the failure.
        dispatchEvent(StringDecoder.decode(""), obj);
    }

    /**
     * 上报一个不带数据的事件
     */
    public void reportEmpty() {
        // The null payload is passed unchanged to dispatchEvent, which stores or queues it as is.
        dispatchEvent(StringDecoder.decode(""), null);
    }

    /**
     * 上报事件，并同时交给分发器
     */
    public void reportAndDispatch(String eventName, String name) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(name)) {
                jo.put(StringDecoder.decode(""), name);
            }
            // The same JSONObject instance is handed to both dispatchEvent and Dispatcher; no copy
            // is made here.
            dispatchEvent(StringDecoder.decode(""), jo);
            Dispatcher.getInstance().dispatch(this.context, StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅上报：data 中只有一个值
     */
    public void reportValue(String visibility) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), visibility);
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报并分发，附带最近一次的 pendingReferrer（只使用一次）
     */
    public void reportWithReferrer(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            // TextUtils.isEmpty treats both null and an empty string as absent, so the referrer is
            // written and cleared only when it has content.
            if (!TextUtils.isEmpty(pendingReferrer)) {
                data.put(StringDecoder.decode(""), pendingReferrer);
                pendingReferrer = null; // 一次性消费
            }
            dispatchEvent(StringDecoder.decode(""), data);
            Dispatcher.getInstance().dispatch(this.context, StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 key 与数字一起放进 JSON 并上报
     */
    public void reportLong(String key, long value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), key);
            // put with a long stores the value as a JSON number, not as a string.
            jo.put(StringDecoder.decode(""), value);
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打包上报：data = { eventType, type, slot, name? }
     */
    public void reportTyped(int eventType, String type, String slot, String name) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventType);
            data.put(StringDecoder.decode(""), type);
            data.put(StringDecoder.decode(""), slot);
            if (!TextUtils.isEmpty(name)) {
                data.put(StringDecoder.decode(""), name);
            }
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 Map 直接作为 data 上报
     */
    public void reportMap(String key, Map<?, ?> map) {
        try {
            // A null map is reported with a null payload, and the key argument is used directly as
            // the event name. If JSONObject rejects the map's contents, the catch drops the event.
            JSONObject jo = map == null ? null : new JSONObject(map);
            dispatchEvent(key, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接透传一个 JSONObject：内部放入 eventName
     */
    public void reportObject(String eventName, JSONObject json) {
        try {
            // A non-null argument is changed in place, so the caller's own JSONObject gains the
            // eventName entry; only a null argument gets a fresh object.
            JSONObject jo = json == null ? new JSONObject() : json;
            jo.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true does nothing, which leaves held events and the cache untouched. Passing false
     * replays each held event through dispatchEvent, empties the list, and flushes
     * StatCacheManager, even when no event was ever held.
     */
    public void flush(boolean holdEvents) {
        if (!holdEvents) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {

                    dispatchEvent(event.name, event.payload);
                }

                pendingEvents.clear();
            }

            StatCacheManager.getInstance(context).flush();
        }
    }

    public void saveDeviceSnapshot() {
        // Builds the current device information through RequestParams and hands it to the
        // statistics cache rather than to the event path.
        StatCacheManager.getInstance(context).saveSnapshot(
                RequestParams.buildDeviceInfo(context));
    }

    public void reportRequest(int entryType, String selectBy, String sessionId, String keyword, String sourcePage) {
        // Forwards the arguments unchanged to EventReporter2; as with the exposure, click and
        // conversion methods below, nothing goes through dispatchEvent, the pending list or
        // EventStore.
        EventReporter2 reporter = EventReporter2.getInstance(context);
        reporter.submitRequest(entryType, selectBy, sessionId, keyword, sourcePage);
    }

    public void reportEvent(String eventName) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportExposureWithExtras(AdSlot2 slot, String adType, String area,
                                         int gainType, @Nullable Map<String, Object> extras,
                                         Map<String, Object> customExtras) {
        EventReporter2 reporter2 = EventReporter2.getInstance(context);
        reporter2.reportWithExtras(slot, adType, area, gainType, extras, customExtras);
    }

    public void reportWithPayload(String eventName, JSONObject data) {
        try {
            // Same in-place rule as reportObject: a caller's non-null object receives the
            // eventName entry.
            JSONObject jo = data == null ? new JSONObject() : data;
            jo.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportExposure(AdSlot2 slot, String adType, String area, int gainType,
                               @Nullable Map<String, Object> extras) {
        EventReporter2 reporter2 = EventReporter2.getInstance(context);
        reporter2.reportExposure(slot, adType, area, gainType, extras);
    }

    public void reportAdEvent(int eventType,
                              AdSlot2 slot,
                              String adType,
                              String area,
                              long timestamp,
                              Map<String, Object> params) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), eventType);
            // slot must be non-null because its id is read directly.
            jo.put(StringDecoder.decode(""), slot.getId());
            jo.put(StringDecoder.decode(""), adType);
            jo.put(StringDecoder.decode(""), area);
            UserService userService = ServiceLocator.get(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            // Without user info the city is null, and org.json's put with a null value removes the
            // key instead of writing null, so the event then has no city entry.
            String locationCity = userInfo == null ? null : userInfo.getCurrentCity();
            jo.put(StringDecoder.decode(""), locationCity);
            // Non-positive timestamps, such as 0, leave the time key out of the event.
            if (timestamp > 0) {
                jo.put(StringDecoder.decode(""), timestamp);
            }
            if (params != null) {
                // Entries from params are written after the fixed fields, so a param using the
                // same key overwrites that field.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jo.put(entry.getKey(), entry.getValue());
                }
            }
            dispatchEvent(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportConversion(String adTypeLong, String labelLong, String area, int type, @Nullable Map<String, Object> params) {
        EventReporter2 reporter = EventReporter2.getInstance(context);
        reporter.reportConversion(adTypeLong, labelLong, area, type, params);
    }

    public void reportNothing() {


    }

    public void reportClickWithExtras(AdSlot2 slot, String adType, String area, int gainType,
                               @Nullable Map<String, Object> extras, Map<String, Object> customExtras) {
        EventReporter2 reporter2 = EventReporter2.getInstance(context);
        reporter2.reportClickWithExtras(slot, adType, area, gainType, extras, customExtras);
    }

    public void dispatchEvent(String eventName, JSONObject jsonObject) {
        // Every locally built event passes this branch: while the flag is set it stays in memory
        // until flush(false), otherwise it goes straight to EventStore.
        if (ConfigManager2.getInstance().isFlagSet()) {
            queuePending(eventName, jsonObject);
        } else {
            eventStore.save(eventName, jsonObject);
        }
    }

    public void reportClick(AdSlot2 slot, String adType, String area, int gainType,
                            @Nullable Map<String, Object> extras) {
        EventReporter2 reporter2 = EventReporter2.getInstance(context);
        reporter2.reportClick(slot, adType, area, gainType, extras);
    }

    /**
     * 构造固定的两项数据并保存在本地
     */
    public void reportDefault() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written to a PrefsStore as a JSON string rather than through dispatchEvent, so the
        // configuration flag never holds it and flush never replays it.
        new PrefsStore(context, StringDecoder.decode("")).putString(StringDecoder.decode(""), jo.toString());
    }

    public void trackUrl(String gdtLink, long gdtLinkTime) {
        // A missing link and a non-positive time are both rejected with a warning before any
        // parsing.
        if (TextUtils.isEmpty(gdtLink) || gdtLinkTime <= 0) {
            DebugLog.warn(null, StringDecoder.decode(""));
            return;
        }

        // 只处理当天的时间戳
        if (!isSameDay(gdtLinkTime)) {
            DebugLog.warn(null, StringDecoder.decode(""));
            return;
        }

        Uri.Builder urlBuilder = Uri.parse(gdtLink).buildUpon();
        urlBuilder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        // This value is the moment the URL is built, not gdtLinkTime; for example a link time of
        // 09:00 tracked at 15:30 carries the 15:30 millisecond value.
        urlBuilder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        String finalUrl = urlBuilder.build().toString();

        DebugLog.info(null, StringDecoder.decode("") + finalUrl);

        // Saved through EventStore.saveUrl, a separate path from dispatchEvent, so the
        // configuration flag does not hold it back.
        eventStore.saveUrl(finalUrl);
    }
}
