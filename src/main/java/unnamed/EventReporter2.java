/*
 * Builds analytics events as JSON objects and hands them to a shared Dispatcher under a name
 * chosen by a numeric type. The public report methods fix that type and go through buildAndSend.
 * buildAndSend collects the slot id, position, title and extras, a custom-info object with the
 * user's current city, and the daily and total counters. It then calls dispatchEvent, which
 * flattens one nested object and sends the result. One instance is built from the first context
 * given and shared; submitRequest instead forwards fields straight to an EventSender and only logs
 * the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {
    /**
     * Written under the class lock and read without it; volatile makes a fully constructed
     * instance visible to other threads.
     */
    private static volatile EventReporter2 instance;
    private Context context;
    private EventSender sender;

    private EventReporter2(Context context) {
        // Only the application context is kept, so the long-lived singleton never holds a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.sender = new EventSender(context.getApplicationContext());
    }

    /**
     * Double-checked locking: the context of the first call builds the instance, and contexts
     * passed on later calls are ignored.
     */
    public static EventReporter2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Picks the event name from eventType, lifts the fields of one nested object to the top level,
     * then dispatches. The nested key is removed before merging, and a nested key equal to a
     * top-level one overwrites it. A JSONException mid-merge stops the merge, but the event is
     * still dispatched.
     */
    private void dispatchEvent(@NonNull JSONObject jsonObject, int eventType) {
        String dispatchEventName = "";
        // Type 2 and unknown types have no event name and are not dispatched
        switch (eventType) {
            case 0:
                dispatchEventName = StringDecoder.decode("");
                break;
            case 1:
                dispatchEventName = StringDecoder.decode("");
                break;
            case 3:
                dispatchEventName = StringDecoder.decode("");
                break;
            case 4:
                dispatchEventName = StringDecoder.decode("");
                break;
            case 5:
                dispatchEventName = StringDecoder.decode("");
                break;
            case 6:
                dispatchEventName = StringDecoder.decode("");
                break;
        }
        if (TextUtils.isEmpty(dispatchEventName)) {
            return;
        }

        JSONObject extra = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (extra != null) {

            jsonObject.remove(StringDecoder.decode(""));

            try {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = extra.opt(key);
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Dispatcher.getInstance().dispatch(context, dispatchEventName, jsonObject);
    }

    private void buildAndSend(String slotId, String position, String title, int eventType, int slotType,
                              AdSlot2 slot, Map<String, Object> extras, Map<String, Object> customInfo) {
        JSONObject jsonObject = new JSONObject();
        // A non-numeric or null slot id stays -1; e.g. "123" gives 123, "abc" gives -1.
        int slotIdValue = -1;
        try {
            slotIdValue = Integer.parseInt(slotId);
        } catch (Exception ignored) {
        }

        try {
            jsonObject.put(StringDecoder.decode(""), slotIdValue);
            jsonObject.put(StringDecoder.decode(""), position);
            jsonObject.put(StringDecoder.decode(""), slotType);
            jsonObject.put(StringDecoder.decode(""), title);
            // Positive types are sent as text, e.g. 3 becomes "3"; zero or negative values send an
            // empty string.
            jsonObject.put(StringDecoder.decode(""), eventType > 0 ? String.valueOf(eventType) : "");
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(
                    TextUtils.equals(position, StringDecoder.decode(""))
                            ? "" : ""));

            // Extras are written after the fixed fields, so an extra with the same key replaces
            // that field.
            if (extras != null) {
                Iterator<Map.Entry<String, Object>> iterator = extras.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // A missing map is replaced here so the city can still be attached.
            if (customInfo == null) {
                customInfo = new HashMap<>();
            }

            UserService userService = ServiceLocator.getService(UserService.class);
            UserInfo userInfo = userService != null ? userService.getUserInfo() : null;
            String city = userInfo != null ? userInfo.getCurrentCity() : null;
            // When the caller passed a map, the city is written into that same map; the city is
            // null when there is no user service or no user info.
            customInfo.put(StringDecoder.decode(""), city);
            JSONObject jsonInfo = new JSONObject(customInfo);
            jsonObject.put(StringDecoder.decode(""), jsonInfo);

            CounterService counterService = ServiceLocator.getService(CounterService.class);
            int todayCount = counterService.countToday(context);
            // Each counter is added only when positive, so a zero count leaves its key absent.
            if (todayCount > 0) {
                jsonObject.put(StringDecoder.decode(""), todayCount);
            }
            int totalCount = counterService.countTotal(context);
            if (totalCount > 0) {
                jsonObject.put(StringDecoder.decode(""), totalCount);
            }

        } catch (JSONException e) {
            // A JSON failure skips all remaining fields, yet the partly filled object is still
            // dispatched below.
            e.printStackTrace();
        }

        // The slotType argument, not eventType, selects the dispatch name.
        dispatchEvent(jsonObject, slotType);
    }

    /**
     * Its fourth and fifth parameters are named in the reverse order of buildAndSend's. The value
     * passed fifth therefore lands in buildAndSend's slotType and chooses the dispatch name.
     */
    private void reportInternal(String slotId, String position, String title, int slotType,
                                int eventType, AdSlot2 slot, Map<String, Object> extras) {
        buildAndSend(slotId, position, title, slotType, eventType, slot, extras, null);
    }

    /**
     * Type 6 event that also carries a caller-supplied custom-info map.
     */
    public void reportWithExtras(AdSlot2 slot, String position, String title, int eventType, Map<String, Object> extras, Map<String, Object> customInfo) {
        buildAndSend(slot.getSlotId(), position, title, eventType, 6, slot, extras, customInfo);
    }

    public void reportPageView(String slotId, String position, String title, int eventType, Map<String, Object> extras) {
        // Type 2 has no event name in dispatchEvent, so this builds the object but nothing is
        // dispatched.
        reportInternal(slotId, position, title, eventType, 2, null, extras);
    }

    public void submitRequest(int eventType, String opId, String title, String slotName, String description) {
        // The result arrives through the two lambdas, which only log success or the error message.
        sender.send(eventType, opId, title, slotName, description,
                response -> {
                    DebugLog.debug(null, StringDecoder.decode(""));
                },
                error -> {
                    DebugLog.error(null, StringDecoder.decode("") + error.getMessage());
                }
        );
    }

    public void reportLaunch(String slotId, String position, String title, int eventType, Map<String, Object> extras) {
        reportInternal(slotId, position, title, eventType, 4, null, extras);
    }

    public void reportClick(AdSlot2 slot, String position, String title, int eventType, Map<String, Object> extras) {
        reportInternal(slot.getSlotId(), position, title, eventType, 0, slot, extras);
    }

    public void reportExposure(AdSlot2 slot, String position, String title, int eventType, Map<String, Object> extras) {
        reportInternal(slot.getSlotId(), position, title, eventType, 1, slot, extras);
    }

    public void reportConversion(String slotId, String position, String title, int eventType, Map<String, Object> extras) {
        reportInternal(slotId, position, title, eventType, 3, null, extras);
    }

    public void reportError(String slotId, String title, int eventType, Map<String, Object> extras) {
        // Error events use a fixed position instead of one supplied by the caller.
        reportInternal(slotId, StringDecoder.decode(""), title, eventType, 5, null, extras);
    }

    /**
     * Uses the same types as reportClick and reportExposure, but calls buildAndSend directly so
     * customInfo is passed through.
     */
    public void reportClickWithExtras(AdSlot2 slot, String position, String title, int eventType, Map<String, Object> extras, Map<String, Object> customInfo) {
        buildAndSend(slot.getSlotId(), position, title, eventType, 0, slot, extras, customInfo);
    }

    public void reportExposureWithExtras(AdSlot2 slot, String position, String title, int eventType, Map<String, Object> extras, Map<String, Object> customInfo) {
        buildAndSend(slot.getSlotId(), position, title, eventType, 1, slot, extras, customInfo);
    }
}
