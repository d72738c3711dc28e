/*
 * Builds ad telemetry events as org.json objects and hands them to local storage and, for some
 * keys, also to a dispatcher. Most report methods copy values from a DataRecord, an AdRecord or
 * plain arguments into a fresh JSONObject, usually through the shared helpers putDeviceFields,
 * putCommonFields, putExtraFields, putAdExtras and putExtraParams. They then call dispatch or
 * queueEvent on the singleton. Both routes go through runAsync and wrap the event in
 * buildReportObject with the device map built once in the constructor, plus network, city and a
 * timestamp, before EventStore saves it. Only the queueEvent route can also forward the result to
 * Dispatcher; calls made on the main looper thread are moved to TaskExecutor, and calls from other
 * threads run inline.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.brimelor.wallpaper.base.DeviceInformation;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

    /**
     * Log tag that buildReportObject and the debug branches of reportCodeMessage pass to DebugLog.
     * The field is public and non-final, so any code can replace it, and log lines written after
     * that use the new value.
     */
    public static String tag = StringDecoder.decode("");
    /**
     * Maps an error code to the message spec that isIgnoredError checks against. The static block
     * fills it once and later code only reads it, so a plain HashMap is enough here. If a key were
     * put twice in the block, the later value would replace the earlier one.
     */
    private static final java.util.Map<Integer, String> errorCodes = new java.util.HashMap<>();
    /**
     * Device and app attributes that buildDeviceInfo computes once in the private constructor and
     * wraps as unmodifiable. buildReportObject copies this map into every report object it builds,
     * so screen size, app version and the like are the values seen when the singleton was first
     * created.
     */
    private final Map<String, Object> deviceInfo;

    static {
        // Each entry pairs a code with a message spec for isIgnoredError. An empty spec matches
        // any message for that code. A spec without the separator must equal the message, and a
        // spec containing the separator is split into alternative messages.
        errorCodes.put(310001, StringDecoder.decode(""));
        errorCodes.put(40021, StringDecoder.decode(""));
        errorCodes.put(40006, StringDecoder.decode(""));
        errorCodes.put(40004, StringDecoder.decode(""));
        errorCodes.put(40003, StringDecoder.decode(""));
        errorCodes.put(20001, StringDecoder.decode(""));
        errorCodes.put(6000, StringDecoder.decode(""));
        errorCodes.put(5004, StringDecoder.decode(""));
        errorCodes.put(200, "");
    }

    /**
     * Puts the common field set plus the record's extra params into one object and queues it under
     * a fixed key. No try block is needed, because putCommonFields catches its own JSONException
     * and putExtraParams declares none.
     */
    public static void reportAdEvent(DataRecord record) {
        // startTime feeds the elapsed check at the end of the method, so the measured span covers
        // only the synchronous part of the call. The scheduled task keeps its own start time.
        long startTime = System.currentTimeMillis();

        // A null record returns before any task is scheduled, so nothing is queued and no executor
        // work is created.
        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        // The lambda holds a reference to record. On the main looper it runs later on
        // TaskExecutor, so changes the caller makes to the record after this call can still appear
        // in the event.
        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            putCommonFields(record, json);
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Reports one ad request from an AdRecord through dispatch, the route that saves locally and
     * never reaches Dispatcher. adRecord is not checked for null, so a null value throws at the
     * first getter inside the task and nothing is sent.
     */
    public static void reportRequest(final AdRecord adRecord) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                int requestType = adRecord.getRequestType();
                // Mode 2 marks a reduced report that leaves out the request mode and the whole
                // type-2/4 block. For example, mode 1 with request type 4 writes the ecpm, error
                // message, cache key and any fallback tag or id. Mode 2 with type 4 writes only
                // the base fields, the ad format, any extra source and the type.
                boolean skipDetails = adRecord.getMode() == 2;

                putRequestFields(adRecord, json);

                json.put(StringDecoder.decode(""), adRecord.getAdFormat());
                if (!skipDetails) {
                    json.put(StringDecoder.decode(""), adRecord.getRequestMode());
                }
                // Only request types 2 and 4 carry pricing and error detail. The ecpm is read at
                // the record's own source index. The fallback tag and fallback id are added only
                // when non-empty, so an empty value leaves no key at all.
                if (!skipDetails && (requestType == 2 || requestType == 4)) {
                    json.put(StringDecoder.decode(""), adRecord.getEcpm(adRecord.getSourceIndex()));
                    if (!TextUtils.isEmpty(adRecord.getFallbackTag())) {
                        json.put(StringDecoder.decode(""), adRecord.getFallbackTag());
                    }
                    json.put(StringDecoder.decode(""), adRecord.getErrorMsg());
                    if (!TextUtils.isEmpty(adRecord.getFallbackId())) {
                        json.put(StringDecoder.decode(""), adRecord.getFallbackId());
                    }
                    json.put(StringDecoder.decode(""), adRecord.getCacheKey());
                }

                if (!TextUtils.isEmpty(adRecord.getExtraSource())) {
                    json.put(StringDecoder.decode(""), adRecord.getExtraSource());
                }
                json.put(StringDecoder.decode(""), requestType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // dispatch sits outside the try, so if a put throws partway, the partly filled object
            // is still sent.
            AdReporter.getInstance().dispatch(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Writes the request fields that reportRequest and reportRequestStats share. It passes
     * JSONException up, so each caller's own catch decides what happens to the half-built object.
     * The elapsed check at the end runs only when every put succeeded.
     */
    private static void putRequestFields(AdRecord adRecord, JSONObject json) throws JSONException {
        long startTime = System.currentTimeMillis();

        json.put(StringDecoder.decode(""), adRecord.getPosId());
        json.put(StringDecoder.decode(""), adRecord.getSourceName());
        json.put(StringDecoder.decode(""), adRecord.getStatus());
        json.put(StringDecoder.decode(""), adRecord.getRequestTime());
        json.put(StringDecoder.decode(""), adRecord.getPlatformName());
        json.put(StringDecoder.decode(""), adRecord.getSdkVersion());

        // Without a source id, the position id and request time are written in place of the source
        // id and source type, so that pair still has values. With a source id, both come from the
        // record.
        if (TextUtils.isEmpty(adRecord.getSourceId())) {
            json.put(StringDecoder.decode(""), adRecord.getPosId());
            json.put(StringDecoder.decode(""), adRecord.getRequestTime());
        } else {
            json.put(StringDecoder.decode(""), adRecord.getSourceId());
            json.put(StringDecoder.decode(""), adRecord.getSourceType());
        }

        json.put(StringDecoder.decode(""), adRecord.getPrice());
        json.put(StringDecoder.decode(""), adRecord.getPriceType());
        json.put(StringDecoder.decode(""), adRecord.getSlotId());
        json.put(StringDecoder.decode(""), adRecord.getMode());

        json.put(StringDecoder.decode(""), adRecord.getCallbackId());
        json.put(StringDecoder.decode(""), adRecord.getDurationMs());

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Sends only the position id, source name and status through dispatch, the smallest
     * request-side report. If a put throws, the fields written so far are dispatched anyway.
     */
    public static void reportStatus(final AdRecord adRecord) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), adRecord.getPosId());
                json.put(StringDecoder.decode(""), adRecord.getSourceName());
                json.put(StringDecoder.decode(""), adRecord.getStatus());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdReporter.getInstance().dispatch(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Builds the largest record-based report. It combines the common fields, the error code and
     * payload arguments, optional AdRecord data, the device debug flags and app info, then queues
     * the object under one of two keys chosen by the error code. Unlike most methods here, it
     * checks record for null inside the task, so a null record still schedules a task that returns
     * at once.
     */
    public static void reportAdFull(final DataRecord record, final AdRecord adRecord, final int errorCode, final String payload) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            if (record == null) {
                long asyncEnd = System.currentTimeMillis() - asyncStart;
                if (asyncEnd > 1738996984587L) {
                    System.out.println(asyncEnd + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), errorCode);
                json.put(StringDecoder.decode(""), payload);
                if (!TextUtils.isEmpty(record.getAccountName())) {
                    json.put(StringDecoder.decode(""), record.getAccountName());
                }
                json.put(StringDecoder.decode(""), record.getPriority());
                json.put(StringDecoder.decode(""), record.getOrderIndex());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());

                if (record.getTitle() != null) {
                    json.put(StringDecoder.decode(""), record.getTitle());
                }
                json.put(StringDecoder.decode(""), record.getElapsed());

                // -1.0 is the sentinel for no price, so the key is left out in that case; every
                // other value, including 0.0, is written. The local time that follows is written
                // only when it is strictly positive.
                if (record.getPriceValue() != -1.0) {
                    json.put(StringDecoder.decode(""), record.getPriceValue());
                }
                long localTime = record.getLocalTime();
                if (localTime > 0L) {
                    json.put(StringDecoder.decode(""), localTime);
                }
                json.put(StringDecoder.decode(""), record.getLoadTime());

                if (!TextUtils.isEmpty(record.getHeader())) {
                    json.put(StringDecoder.decode(""), record.getHeader());
                }
                // adRecord is optional. When it is null, neither its source name nor its payload
                // is added. A non-null adRecord with an empty name or a null payload adds only the
                // part that is present.
                if (adRecord != null) {
                    if (!TextUtils.isEmpty(adRecord.getSourceName())) {
                        json.put(StringDecoder.decode(""), adRecord.getSourceName());
                    }
                    if (adRecord.getPayload() != null) {
                        json.put(StringDecoder.decode(""), adRecord.getPayload());
                    }
                }
                json.put(StringDecoder.decode(""), record.getWeight2());
                json.put(StringDecoder.decode(""), record.getDuration());
                if (record.getTempDir() != null) {
                    json.put(StringDecoder.decode(""), record.getTempDir());
                }
                if (record.getLayout() != null) {
                    json.put(StringDecoder.decode(""), record.getLayout());
                }
                // The developer-options flag and the ADB flag are read through DeviceInfo2 with
                // the application context for each report.
                json.put(StringDecoder.decode(""), DeviceInfo2.isDevelopmentEnabled(SdkFacade.getApplication()));
                json.put(StringDecoder.decode(""), DeviceInfo2.isAdbEnabled(SdkFacade.getApplication()));

                json.put(StringDecoder.decode(""), AppInfo2.getAppInfo());

                if (record.getBidList() != null) {
                    json.put(StringDecoder.decode(""), record.getBidList());
                }

                json.put(StringDecoder.decode(""), record.getSceneTag2());

                // Order matters here: the extra params are merged first, and then putExtraFields
                // and the optional delay ratio are put. Any entry the merge left under one of
                // those keys is replaced by the later puts.
                putExtraParams(json, record);
                putExtraFields(json, record, true);
                // The delay ratio is added only when the source tag equals one fixed value and the
                // ratio is strictly positive. Calling equals on the decoded constant means a null
                // source tag gives false instead of throwing.
                if (StringDecoder.decode("").equals(record.getSourceTag()) && record.getDelayRatio() > 0.0) {
                    json.put(StringDecoder.decode(""), record.getDelayRatio());
                }
                // Error code 200 selects one queue key and every other code selects the other, so
                // the same field set goes to one of two event streams depending on the outcome.
                if (errorCode == 200) {
                    AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
                } else {
                    AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Adds counters, average and total time, load start and end, an ecpm and a retry count to the
     * putRequestFields base. It logs a summary through DebugLog and sends the object via dispatch.
     */
    public static void reportRequestStats(final AdRecord adRecord) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putRequestFields(adRecord, json);
                json.put(StringDecoder.decode(""), adRecord.getRequestCount());
                json.put(StringDecoder.decode(""), adRecord.getSuccessCount());
                json.put(StringDecoder.decode(""), adRecord.getFailCount());
                json.put(StringDecoder.decode(""), adRecord.getAvgTime());
                // The total time is written only when it is positive, so zero or a negative value
                // leaves the key out. The raw value still appears in the debug line below either
                // way.
                long totalLoadTime = adRecord.getTotalTime();
                if (totalLoadTime > 0L) {
                    json.put(StringDecoder.decode(""), totalLoadTime);
                }

                json.put(StringDecoder.decode(""), adRecord.getLoadStart());
                json.put(StringDecoder.decode(""), adRecord.getLoadEnd());

                // The source count is the index passed to getEcpm, so the ecpm here comes from
                // that position. reportRequest uses the source index instead.
                int loadType = adRecord.getSourceCount();
                json.put(StringDecoder.decode(""), adRecord.getEcpm(loadType));

                int loadCount = adRecord.getRetryCount();
                // A retry count of zero or less is written as -1: for example, 0 becomes -1 and 3
                // stays 3. The debug line below prints the raw count, not the mapped value.
                json.put(StringDecoder.decode(""), loadCount > 0 ? loadCount : -1);

                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + totalLoadTime
                        + StringDecoder.decode("") + StringDecoder.decode("")
                        + StringDecoder.decode("") + adRecord.getLoadStart()
                        + StringDecoder.decode("") + StringDecoder.decode("")
                        + StringDecoder.decode("") + adRecord.getLoadEnd()
                        + StringDecoder.decode("") + StringDecoder.decode("")
                        + StringDecoder.decode("") + loadType + StringDecoder.decode("")
                        + StringDecoder.decode("") + StringDecoder.decode("") + loadCount
                        + StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdReporter.getInstance().dispatch(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Same field set as reportAdEvent, queued under its own key. The null check runs before
     * scheduling, so a null record creates no task.
     */
    public static void reportRecord(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            putCommonFields(record, json);
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Wraps one event for storage. It starts from a copy of the device map, adds the network type,
     * the current city and a timestamp, merges the event json, then sets three more fields.
     * reportJsonLocal and dispatchEvent both call it and handle a thrown JSONException
     * differently.
     */
    private JSONObject buildReportObject(String key, JSONObject json) throws JSONException {
        long startTime = System.currentTimeMillis();

        JSONObject reportObj = new JSONObject(deviceInfo);
        String networkName = DeviceInformation.INSTANCE.getNetworkType();
        reportObj.put(StringDecoder.decode(""), networkName);
        UserService userService = ServiceLocator.getService(UserService.class);
        // The user service and its user info may both be absent. The city is then null, and
        // org.json's put with a null value removes the key instead of storing null.
        UserInfo userInfo = userService != null ? userService.getUserInfo() : null;
        String userLocation = userInfo != null ? userInfo.getCurrentCity() : null;
        reportObj.put(StringDecoder.decode(""), userLocation);
        // java.sql.Timestamp.toString gives local-time text with fractional seconds. The time is
        // read when the report object is built, which can be later than when the event happened.
        reportObj.put(StringDecoder.decode(""), new java.sql.Timestamp(System.currentTimeMillis()).toString());
        // The event json is passed first and reportObj second. putExtraParams uses the same order,
        // with the extra params first and the event second.
        MiscUtil.mergeJson(json, reportObj);
        // These three puts come after the merge, so they always end with these values in
        // reportObj, whatever the event contained. The first is true only when the network name
        // equals one fixed value. networkName must be non-null here, or this equals call throws.
        reportObj.put(StringDecoder.decode(""), networkName.equals(StringDecoder.decode("")));
        reportObj.put(StringDecoder.decode(""), networkName);
        reportObj.put(StringDecoder.decode(""), true);
        // In debug configuration, the logged object depends on the key prefix. Keys with that
        // prefix log the raw event json, and all other keys log the fully built report object,
        // each nested under the key.
        if (SdkFacade.isDebugConfig()) {
            JSONObject debugObj = new JSONObject();
            if (key.startsWith(StringDecoder.decode(""))) {
                debugObj.put(key, json);
            } else {
                debugObj.put(key, reportObj);
            }
            DebugLog.debug(tag, JsonUtils.formatJson(debugObj.toString()));
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
        return reportObj;
    }

    /**
     * Queues the common fields plus record key, timestamp, payload key and the status code as an
     * int. reportErrorCode builds the same set but writes the code as a string, so the two differ
     * in JSON type for that value. The null check runs inside the task.
     */
    public static void reportCode(final DataRecord record, final int statusCode) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            if (record == null) {
                long asyncEnd = System.currentTimeMillis() - asyncStart;
                if (asyncEnd > 1738996984587L) {
                    System.out.println(asyncEnd + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                json.put(StringDecoder.decode(""), statusCode);
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Same field set as reportCode, but a null record logs a warning and returns before any task
     * is scheduled.
     */
    public static void reportErrorCode(final DataRecord record, final int errorCode) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + record.getVersion2() + StringDecoder.decode(""));

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                // String.valueOf turns the int into text, so an error code of 40003 is sent as
                // "40003" rather than as a number.
                json.put(StringDecoder.decode(""), String.valueOf(errorCode));
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Schedules reportCodeMessage through ThreadUtil.runInBackground instead of runAsync.
     * reportCodeMessage then applies its own runAsync, which runs inline unless that background
     * task is on the main looper thread.
     */
    public static void reportWithResult(final DataRecord record, final int resultCode, final String resultDesc) {
        long startTime = System.currentTimeMillis();

        ThreadUtil.runInBackground(() -> {
            long asyncStart = System.currentTimeMillis();

            reportCodeMessage(record, resultCode, resultDesc);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Builds a compact report without the common field set. It holds a success text chosen by the
     * flag, the error code as a string, the source tag, the version, the score and one name value,
     * plus the extra params.
     */
    public static void reportWithFlag(final DataRecord record, final boolean success, final int errorCode) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984587L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
                json.put(StringDecoder.decode(""), String.valueOf(errorCode));
                json.put(StringDecoder.decode(""), record.getSourceTag());
                json.put(StringDecoder.decode(""), record.getVersion2());
                json.put(StringDecoder.decode(""), record.getScoreValue());

                // The name falls back in order: the legacy name when non-empty, else the record id
                // when non-empty, else an empty string. The key is therefore written whenever the
                // puts before it succeed.
                if (!TextUtils.isEmpty(record.getLegacyName())) {
                    json.put(StringDecoder.decode(""), record.getLegacyName());
                } else if (!TextUtils.isEmpty(record.getRecordId())) {
                    json.put(StringDecoder.decode(""), record.getRecordId());
                } else {
                    json.put(StringDecoder.decode(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // putExtraParams and queueEvent are outside the try, so a failed put still queues the
            // partial object with the extras merged.
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Queues the common fields plus record key, timestamp and payload key. This is the same set
     * reportCode builds, without the status code.
     */
    public static void reportBasic(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Queues the common fields plus click and retry counts, record key, timestamp, position and
     * header text. The title and format are added only when non-null.
     */
    public static void reportPayload(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            // Here the null check runs inside the task, so a null record still costs one scheduled
            // task before it returns.
            if (record == null) {
                long asyncEnd = System.currentTimeMillis() - asyncStart;
                if (asyncEnd > 1738996984587L) {
                    System.out.println(asyncEnd + "");
                }
                return;
            }

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                if (record.getTitle() != null) {
                    json.put(StringDecoder.decode(""), record.getTitle());
                }
                json.put(StringDecoder.decode(""), record.getPosition());
                json.put(StringDecoder.decode(""), record.getHeaderText());
                if (record.getFormat() != null) {
                    json.put(StringDecoder.decode(""), record.getFormat());
                }
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Starts from putDeviceFields instead of putCommonFields, then adds names, group data, record
     * identifiers and the putAdExtras fields. record is not checked, so it must be non-null; a
     * null record throws inside the task and nothing is queued.
     */
    public static void reportImpression(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putDeviceFields(record, json);
                json.put(StringDecoder.decode(""), record.getContent());
                json.put(StringDecoder.decode(""), record.getHostName());
                json.put(StringDecoder.decode(""), record.getSummary());
                json.put(StringDecoder.decode(""), record.getName());
                json.put(StringDecoder.decode(""), record.getBodyText2());
                json.put(StringDecoder.decode(""), record.getName3());
                json.put(StringDecoder.decode(""), record.getGroupId());
                json.put(StringDecoder.decode(""), record.getGroupIndex());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                json.put(StringDecoder.decode(""), record.getRecordId());
                putAdExtras(json, record);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // putExtraParams runs after the try, so the extras are merged and the event is queued
            // even if an earlier put threw.
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncEnd = System.currentTimeMillis() - asyncStart;
            if (asyncEnd > 1738996984587L) {
                System.out.println(asyncEnd + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Click-style report: the common fields, click and retry counts, record key, timestamp and
     * status text. The temp dir is added when non-null.
     */
    public static void reportClick(DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getStatusText());
                if (record.getTempDir() != null) {
                    json.put(StringDecoder.decode(""), record.getTempDir());
                }
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Like reportClick, but it writes the category and an optional format instead of the status
     * text and temp dir.
     */
    public static void reportVideo(DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984587L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getCategory());
                if (record.getFormat() != null) {
                    json.put(StringDecoder.decode(""), record.getFormat());
                }
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * The smallest queued record report: unit id, record id, the current position config id and
     * the SDK version code. record is read without a null check.
     */
    public static void reportExpose(DataRecord record) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), record.getUnitId());
                json.put(StringDecoder.decode(""), record.getRecordId());
                json.put(StringDecoder.decode(""), AdPositionManager.getInstance().getConfigId());
                json.put(StringDecoder.decode(""), SdkFacade.getSdkVersionCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Copies limit settings from a position config onto the record, synchronously and without
     * reporting anything. A non-empty strategy sets the strategy and limit type 7. Otherwise the
     * limit type is reset to 0 and the stored strategy string is left as it was. bean must be
     * non-null.
     */
    public static void applyLimitConfig(DataRecord record, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + bean.getLimitStg());
            record.setLimitStrategy(bean.getLimitStg());
            record.setLimitType(7);
        } else {
            record.setLimitType(0);
        }
        // The ad id and platform lists are copied only when non-null and non-empty, so a null or
        // empty list keeps whatever the record already held.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The list is serialised with fastjson only in debug configuration, so other builds
            // skip that cost.
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            record.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            record.setLimitPlatforms(bean.getLimitPlatform());
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Queues the common fields plus click and retry counts, record key, timestamp and status text.
     * This is reportClick's set without the temp dir.
     */
    public static void reportSimple(DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984587L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getStatusText());
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Same shape as reportSimple, with the detail code in place of the status text.
     */
    public static void reportSimpleB(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984587L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getDetailCode());
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Queues the common fields plus the error code, priority, order index, record key, timestamp,
     * weight and duration. The error message, source id, account name, title, price and return
     * code are added only when present. A null record returns before scheduling.
     */
    public static void reportDetailed(DataRecord record, String sourceId, int errorCode, String errorMsg, String errorRetrunCode) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), errorCode);
                if (!TextUtils.isEmpty(errorMsg)) {
                    json.put(StringDecoder.decode(""), errorMsg);
                }
                if (!TextUtils.isEmpty(sourceId)) {
                    json.put(StringDecoder.decode(""), sourceId);
                }
                if (!TextUtils.isEmpty(record.getAccountName())) {
                    json.put(StringDecoder.decode(""), record.getAccountName());
                }

                json.put(StringDecoder.decode(""), record.getPriority());
                json.put(StringDecoder.decode(""), record.getOrderIndex());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());

                if (record.getTitle() != null) {
                    json.put(StringDecoder.decode(""), record.getTitle());
                }
                // As in reportAdFull, -1.0 means no price and leaves the key out.
                if (record.getPriceValue() != -1.0) {
                    json.put(StringDecoder.decode(""), record.getPriceValue());
                }
                // errorRetrunCode is optional. reportSimpleE passes null, which TextUtils.isEmpty
                // treats as empty, so the key is left out.
                if (!TextUtils.isEmpty(errorRetrunCode)) {
                    json.put(StringDecoder.decode(""), errorRetrunCode);
                }
                json.put(StringDecoder.decode(""), record.getWeight2());
                json.put(StringDecoder.decode(""), record.getDuration());

                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Accepts a record but builds and sends nothing; only the elapsed-time check runs.
     */
    public static void reportIgnored(DataRecord record) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Reports a code and message for a record, with branching that decides whether anything is
     * queued. A null record returns before scheduling. Inside the task, a non-strict record is
     * never queued. A strict record is queued unless its content matches, its file path differs
     * from the fixed value and its error is not in the ignore table.
     */
    public static void reportCodeMessage(final DataRecord record, final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            // Non-strict path: the field set mirrors the queued one but has no bid list, ad unit
            // name, extra fields or extra params. It goes only to DebugLog, wrapped with a fixed
            // entry, and only in debug configuration; then the task returns.
            if (!record.isStrict()) {
                if (SdkFacade.isDebugConfig()) {
                    try {
                        JSONObject json = new JSONObject();
                        putCommonFields(record, json);
                        json.put(StringDecoder.decode(""), errorCode);
                        json.put(StringDecoder.decode(""), errorMsg);
                        json.put(StringDecoder.decode(""), record.getRecordKey());
                        json.put(StringDecoder.decode(""), record.getTimestamp());
                        json.put(StringDecoder.decode(""), record.getPayloadKey());
                        if (record.getStartStamp() > 0L) {
                            json.put(StringDecoder.decode(""), record.getStartStamp());
                        }
                        if (record.getEndStamp() > 0L) {
                            json.put(StringDecoder.decode(""), record.getEndStamp());
                        }

                        JSONObject debugJson = new JSONObject();
                        debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        debugJson.put(StringDecoder.decode(""), json);
                        DebugLog.debug(tag, JsonUtils.formatJson(debugJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                long asyncElapsed = System.currentTimeMillis() - asyncStart;
                if (asyncElapsed > 1738996984587L) {
                    System.out.println(asyncElapsed + "");
                }
                return;
            }

            // getContent() is dereferenced directly, so a strict record must carry non-null
            // content or the task throws here.
            boolean isBigOp = record.getContent().equals(StringDecoder.decode(""))
                    || record.getContent().equals(StringDecoder.decode(""));

            if (isBigOp) {
                // Example for matching content: if the file path differs from the fixed value and
                // the code is absent from errorCodes, isIgnoredError returns false. The task then
                // only logs in debug mode and returns without queueing. If isIgnoredError returns
                // true, or the file path equals the fixed value, control falls through to the
                // queued report.
                if (!StringDecoder.decode("").equals(record.getFilePath())) {
                    if (!isIgnoredError(errorCode, errorMsg)) {
                        if (SdkFacade.isDebugConfig()) {
                            try {
                                JSONObject json = new JSONObject();
                                putCommonFields(record, json);
                                json.put(StringDecoder.decode(""), errorCode);
                                json.put(StringDecoder.decode(""), errorMsg);
                                json.put(StringDecoder.decode(""), record.getRecordKey());
                                json.put(StringDecoder.decode(""), record.getTimestamp());
                                json.put(StringDecoder.decode(""), record.getPayloadKey());
                                if (record.getStartStamp() > 0L) {
                                    json.put(StringDecoder.decode(""), record.getStartStamp());
                                }
                                if (record.getEndStamp() > 0L) {
                                    json.put(StringDecoder.decode(""), record.getEndStamp());
                                }

                                JSONObject debugJson = new JSONObject();
                                debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                debugJson.put(StringDecoder.decode(""), json);
                                DebugLog.debug(tag, JsonUtils.formatJson(debugJson.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        long asyncElapsed = System.currentTimeMillis() - asyncStart;
                        if (asyncElapsed > 1738996984587L) {
                            System.out.println(asyncElapsed + "");
                        }
                        return;
                    }
                } else {
                    // An equal file path adds only an info log, and the report is still queued
                    // below.
                    DebugLog.info(tag, StringDecoder.decode(""));
                }
            }

            // Queued path: besides the fields of the debug set, it adds the bid list and ad unit
            // name when present. It then calls putExtraFields without the count field and merges
            // the extra params last, after all direct puts.
            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), errorCode);
                json.put(StringDecoder.decode(""), errorMsg);
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                if (record.getStartStamp() > 0L) {
                    json.put(StringDecoder.decode(""), record.getStartStamp());
                }
                if (record.getEndStamp() > 0L) {
                    json.put(StringDecoder.decode(""), record.getEndStamp());
                }
                if (record.getBidList() != null) {
                    json.put(StringDecoder.decode(""), record.getBidList());
                }
                if (!TextUtils.isEmpty(record.getAdUnitName())) {
                    json.put(StringDecoder.decode(""), record.getAdUnitName());
                }

                putExtraFields(json, record, false);
                putExtraParams(json, record);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // queueEvent is outside the try, so a failed put still queues the partly built object.
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Queues the common fields plus the code and message from adError, the record key, timestamp
     * and status text. Only record is checked for null; adError must be non-null or the task
     * throws.
     */
    public static void reportWithModel(DataRecord record, AdError2 adError) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984587L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), adError.getCode());
                json.put(StringDecoder.decode(""), adError.getMessage());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getStatusText());

                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Builds on putDeviceFields like reportImpression, adding host, summary, group data, slot
     * name, record identifiers, capacity and subtitle, then the ad extras and extra params. record
     * must be non-null because nothing checks it.
     */
    public static void reportClose(DataRecord record) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putDeviceFields(record, json);
                json.put(StringDecoder.decode(""), record.getHostName());
                json.put(StringDecoder.decode(""), record.getSummary());
                json.put(StringDecoder.decode(""), record.getGroupId());
                json.put(StringDecoder.decode(""), record.getGroupIndex());
                json.put(StringDecoder.decode(""), record.getGroupIndex());
                json.put(StringDecoder.decode(""), record.getSlotName());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                json.put(StringDecoder.decode(""), record.getPayloadKey());
                json.put(StringDecoder.decode(""), record.getRecordId());
                json.put(StringDecoder.decode(""), record.getCapacity());
                json.put(StringDecoder.decode(""), record.getSubtitle());
                putAdExtras(json, record);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // As in reportImpression, the extras merge and the queue call run even when a put
            // inside the try failed.
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Queues the same fields as reportPayload without the format: counts, record key, timestamp,
     * an optional title, position and header text.
     */
    public static void reportSimpleC(final DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putCommonFields(record, json);
                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getRecordKey());
                json.put(StringDecoder.decode(""), record.getTimestamp());
                if (record.getTitle() != null) {
                    json.put(StringDecoder.decode(""), record.getTitle());
                }
                json.put(StringDecoder.decode(""), record.getPosition());
                json.put(StringDecoder.decode(""), record.getHeaderText());

                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Same body as reportAdEvent and reportCommon, differing only in the queue key.
     */
    public static void reportSimpleD(DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            putCommonFields(record, json);
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Common fields plus extra params under its own key; a null record returns before scheduling.
     */
    public static void reportCommon(DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }
            return;
        }

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            putCommonFields(record, json);
            putExtraParams(json, record);
            AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Forwards to reportDetailed with a null return code, so that field never appears in these
     * reports.
     */
    public static void reportSimpleE(DataRecord record, String sourceId, int errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();

        reportDetailed(record, sourceId, errorCode, errorMsg, null);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Writes the broad record field set that most queued reports use: device fields first, then
     * identity, text, score and pricing fields. It catches JSONException itself, so callers never
     * see one. A failing put skips every field after it, and the caller carries on with what was
     * written.
     */
    private static void putCommonFields(DataRecord record, JSONObject json) {
        long startTime = System.currentTimeMillis();

        // putDeviceFields runs first. The visibility flag and header are written by both helpers
        // from the same getters.
        putDeviceFields(record, json);

        try {
            json.put(StringDecoder.decode(""), record.getSourceTag());
            json.put(StringDecoder.decode(""), record.getVersion2());
            json.put(StringDecoder.decode(""), record.getChannel());
            json.put(StringDecoder.decode(""), record.getNextToken());
            json.put(StringDecoder.decode(""), record.getHostName());
            json.put(StringDecoder.decode(""), record.getSummary());
            json.put(StringDecoder.decode(""), record.getName());
            json.put(StringDecoder.decode(""), record.getBodyText2());
            json.put(StringDecoder.decode(""), record.getName3());
            json.put(StringDecoder.decode(""), record.getContent());
            json.put(StringDecoder.decode(""), record.isVisible());

            if (!TextUtils.isEmpty(record.getHeader())) {
                json.put(StringDecoder.decode(""), record.getHeader());
            }
            // -1 is the no-timeout sentinel; every other value, including 0, is written.
            long timeoutMs = record.getTimeoutMillis();
            if (timeoutMs != -1L) {
                json.put(StringDecoder.decode(""), timeoutMs);
            }
            if (!TextUtils.isEmpty(record.getGroupLabel())) {
                json.put(StringDecoder.decode(""), record.getGroupLabel());
            }
            if (!TextUtils.isEmpty(record.getGroupName())) {
                json.put(StringDecoder.decode(""), record.getGroupName());
            }
            if (!TextUtils.isEmpty(record.getChannelName())) {
                json.put(StringDecoder.decode(""), record.getChannelName());
            }
            if (!TextUtils.isEmpty(record.getSource())) {
                json.put(StringDecoder.decode(""), record.getSource());
            }
            if (!TextUtils.isEmpty(record.getOriginUrl())) {
                json.put(StringDecoder.decode(""), record.getOriginUrl());
            }
            if (!TextUtils.isEmpty(record.getMediaType())) {
                json.put(StringDecoder.decode(""), record.getMediaType());
            }
            if (!TextUtils.isEmpty(record.getCategory2())) {
                json.put(StringDecoder.decode(""), record.getCategory2());
            }
            if (!TextUtils.isEmpty(record.getDetail())) {
                json.put(StringDecoder.decode(""), record.getDetail());
            }
            if (!TextUtils.isEmpty(record.getTitle3())) {
                json.put(StringDecoder.decode(""), record.getTitle3());
            }
            if (record.getScore2() != null) {
                json.put(StringDecoder.decode(""), record.getScore2());
            }

            json.put(StringDecoder.decode(""), record.getScoreValue());

            json.put(StringDecoder.decode(""), record.getWeight());

            json.put(StringDecoder.decode(""), record.getBodyText());

            String comment = record.getComment();
            if (!TextUtils.isEmpty(comment)) {
                json.put(StringDecoder.decode(""), comment);
            }

            json.put(StringDecoder.decode(""), record.getCode());
            json.put(StringDecoder.decode(""), record.getFooterText());
            json.put(StringDecoder.decode(""), record.getFilePath());
            json.put(StringDecoder.decode(""), record.getIndex2());
            json.put(StringDecoder.decode(""), record.getRecordId());
            json.put(StringDecoder.decode(""), record.getLegacyName());
            json.put(StringDecoder.decode(""), record.getRemaining());

            if (!TextUtils.isEmpty(record.getPageTitle())) {
                json.put(StringDecoder.decode(""), record.getPageTitle());
            }
            // The limit value is written only together with a non-empty alias, so a record without
            // an alias carries neither key.
            if (!TextUtils.isEmpty(record.getAlias())) {
                json.put(StringDecoder.decode(""), record.getLimit());
                json.put(StringDecoder.decode(""), record.getAlias());
            }
            if (!TextUtils.isEmpty(record.getTags())) {
                json.put(StringDecoder.decode(""), record.getTags());
            }
            // A non-empty result from getDetailOrEmpty gates both the ad tag and the detail, so
            // the ad tag is never written on its own here.
            if (!TextUtils.isEmpty(record.getDetailOrEmpty())) {
                json.put(StringDecoder.decode(""), record.getAdTag());
                json.put(StringDecoder.decode(""), record.getDetailOrEmpty());
            }

            // The floor price from AdPositionManager is added only when its feature switch is on
            // and a price exists. The count just below is written either way.
            boolean isEnabled = AdPositionManager.getInstance().isFeatureEnabled();
            json.put(StringDecoder.decode(""), record.getCount2());
            if (isEnabled) {
                Double floorPrice = AdPositionManager.getFloorPrice();
                if (floorPrice != null) {
                    json.put(StringDecoder.decode(""), floorPrice.doubleValue());
                }
            }

            json.put(StringDecoder.decode(""), record.getPayload());

            if (!TextUtils.isEmpty(record.getExtraKey())) {
                json.put(StringDecoder.decode(""), record.getExtraKey());
            }

            if (!TextUtils.isEmpty(record.getLabelText())) {
                json.put(StringDecoder.decode(""), record.getLabelText());
            }
        } catch (JSONException e) {
            // The catch covers the whole block, so one failing put drops every later field instead
            // of only that field.
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Writes the identity and environment fields that most record-based reports share. These are
     * the adapter, unit and app ids, platform, session and trace ids, page, config id, SDK
     * version, strategy, load time and visibility. The user's IP and city are added when known.
     * JSONException is caught here, so a failed put silently drops the fields after it.
     */
    private static void putDeviceFields(DataRecord record, JSONObject json) {
        long startTime = System.currentTimeMillis();

        try {
            json.put(StringDecoder.decode(""), record.getAdapterName());
            json.put(StringDecoder.decode(""), record.getUnitId());
            json.put(StringDecoder.decode(""), record.getAppId());
            String realUnitId = record.getRealUnitId();
            // An empty real unit id falls back to the plain unit id and unit name, so that pair is
            // always filled. The plain unit name is then written again under its own key in either
            // case.
            if (TextUtils.isEmpty(realUnitId)) {
                json.put(StringDecoder.decode(""), record.getUnitId());
                json.put(StringDecoder.decode(""), record.getUnitName());
            } else {
                json.put(StringDecoder.decode(""), realUnitId);
                json.put(StringDecoder.decode(""), record.getRealUnitName());
            }
            json.put(StringDecoder.decode(""), record.getUnitName());
            json.put(StringDecoder.decode(""), record.getPlatform());
            json.put(StringDecoder.decode(""), record.getSessionId());
            json.put(StringDecoder.decode(""), record.getTraceId());
            json.put(StringDecoder.decode(""), record.getPageName());
            json.put(StringDecoder.decode(""), AdPositionManager.getInstance().getConfigId());
            json.put(StringDecoder.decode(""), SdkFacade.getSdkVersionCode());
            json.put(StringDecoder.decode(""), record.getStrategyId());
            if (!TextUtils.isEmpty(record.getStrategyName())) {
                json.put(StringDecoder.decode(""), record.getStrategyName());
            }
            if (!TextUtils.isEmpty(record.getGroupTag())) {
                json.put(StringDecoder.decode(""), record.getGroupTag());
            }
            json.put(StringDecoder.decode(""), record.getLoadTime());
            json.put(StringDecoder.decode(""), record.isVisible());
            if (!TextUtils.isEmpty(record.getHeader())) {
                json.put(StringDecoder.decode(""), record.getHeader());
            }
            // IP and city are added only when the user service and its user info both exist. If
            // either is absent, both keys are left out and nothing fails.
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    json.put(StringDecoder.decode(""), currentIp);
                    json.put(StringDecoder.decode(""), currentCity);
                }
            }
            json.put(StringDecoder.decode(""), record.getReportType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Adds optional ranking and placement fields. It throws JSONException to its callers,
     * reportAdFull, reportCodeMessage and reportFullStats, whose catch then also skips the rest of
     * their own puts.
     */
    private static void putExtraFields(JSONObject json, DataRecord record, boolean includeDuration) throws JSONException {
        long startTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(record.getTagName())) {
            json.put(StringDecoder.decode(""), record.getTagName());
        }

        // A floor price of 0.0 is written; only negative values, such as a -1 sentinel, leave the
        // key out.
        if (record.getFloorPriceValue() >= 0.0) {
            json.put(StringDecoder.decode(""), record.getFloorPriceValue());
        }

        json.put(StringDecoder.decode(""), record.getIndex3());

        // The sort order is written only together with a non-empty detail2.
        if (!TextUtils.isEmpty(record.getDetail2())) {
            json.put(StringDecoder.decode(""), record.getDetail2());
            json.put(StringDecoder.decode(""), record.getSortOrder());
        }

        if (!TextUtils.isEmpty(record.getHost())) {
            json.put(StringDecoder.decode(""), record.getHost());
        }

        if (!TextUtils.isEmpty(record.getSubtitle())) {
            json.put(StringDecoder.decode(""), record.getSubtitle());
        }

        // The flag decides whether getCount() is included. reportAdFull and reportFullStats pass
        // true, and reportCodeMessage passes false.
        if (includeDuration) {
            json.put(StringDecoder.decode(""), record.getCount());
        }

        json.put(StringDecoder.decode(""), record.getCapacity());

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Merges the record's extra params into the event through MiscUtil.mergeJson; a null value
     * adds nothing. It neither throws nor catches JSONException, so callers may call it outside
     * their try blocks. Each caller's placement of this call decides which puts come after the
     * merge.
     */
    private static void putExtraParams(JSONObject json, DataRecord record) {
        long startTime = System.currentTimeMillis();

        if (record.getExtraParams() != null) {
            MiscUtil.mergeJson(record.getExtraParams(), json);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Adds the scene name when non-empty, and the label and tag lists only when non-null and
     * non-empty, so an empty list produces no key at all. reportImpression, reportClose and
     * reportFullStats call it; reportFullStats also repeats the same checks inline before calling
     * it.
     */
    private static void putAdExtras(JSONObject json, DataRecord record) throws JSONException {
        long startTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(record.getSceneName())) {
            json.put(StringDecoder.decode(""), record.getSceneName());
        }
        if (record.getLabelList() != null && record.getLabelList().size() > 0) {
            json.put(StringDecoder.decode(""), record.getLabelList());
        }
        if (record.getTagList() != null && record.getTagList().size() > 0) {
            json.put(StringDecoder.decode(""), record.getTagList());
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Queues a cumulative stats report for a record, together with the three load counters passed
     * in. It starts with putDeviceFields and putExtraFields, adds many direct puts, and finishes
     * with putAdExtras and putExtraParams. record is read without a null check, so it must be
     * non-null.
     */
    public static void reportFullStats(final DataRecord record, final long loadSuccessCount, final long loadFailCount, final long loadCancelCount) {
        long startTime = System.currentTimeMillis();
        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                putDeviceFields(record, json);
                putExtraFields(json, record, true);

                json.put(StringDecoder.decode(""), record.getSourceTag());
                json.put(StringDecoder.decode(""), record.getVersion2());
                json.put(StringDecoder.decode(""), record.getHostName());
                json.put(StringDecoder.decode(""), record.getSummary());
                json.put(StringDecoder.decode(""), record.getName());
                json.put(StringDecoder.decode(""), record.getBodyText2());
                json.put(StringDecoder.decode(""), record.getName3());
                json.put(StringDecoder.decode(""), record.getContent());

                int errorCount = record.getErrorCount();
                json.put(StringDecoder.decode(""), errorCount);
                // With no errors, the score and weight keys are written as 0; otherwise they carry
                // the record's score and weight. For example, an error count of 0 sends 0 and 0
                // even when the record holds a non-zero score.
                if (errorCount == 0) {
                    json.put(StringDecoder.decode(""), 0);
                    json.put(StringDecoder.decode(""), 0);
                } else {
                    json.put(StringDecoder.decode(""), record.getScoreValue());
                    json.put(StringDecoder.decode(""), record.getWeight());
                }

                json.put(StringDecoder.decode(""), record.getClickCount());
                json.put(StringDecoder.decode(""), record.getRetryCount());
                json.put(StringDecoder.decode(""), record.getFilePath());
                json.put(StringDecoder.decode(""), record.getIndex2());
                json.put(StringDecoder.decode(""), record.getTimeoutMillis());
                json.put(StringDecoder.decode(""), loadSuccessCount);
                json.put(StringDecoder.decode(""), loadFailCount);
                json.put(StringDecoder.decode(""), loadCancelCount);
                json.put(StringDecoder.decode(""), record.getRecordId());
                json.put(StringDecoder.decode(""), record.isVisible());
                json.put(StringDecoder.decode(""), record.getWidth());
                json.put(StringDecoder.decode(""), record.getHeight());

                // -1.0 marks an absent CTR and an absent ecpm floor, so those keys are left out.
                // The revenue total below is written only when positive.
                if (record.getCtr() != -1.0) {
                    json.put(StringDecoder.decode(""), record.getCtr());
                }
                json.put(StringDecoder.decode(""), record.getPlacementTag());
                json.put(StringDecoder.decode(""), record.getPlacementId());
                json.put(StringDecoder.decode(""), record.getEcpmValue());
                if (record.getEcpmFloor() != -1.0) {
                    json.put(StringDecoder.decode(""), record.getEcpmFloor());
                }

                json.put(StringDecoder.decode(""), record.getRevenueValue());
                if (record.getRevenueTotal() > 0L) {
                    json.put(StringDecoder.decode(""), record.getRevenueTotal());
                }

                json.put(StringDecoder.decode(""), record.getSceneTag());
                if (!TextUtils.isEmpty(record.getSceneName())) {
                    json.put(StringDecoder.decode(""), record.getSceneName());
                }

                if (record.getLabelList() != null && record.getLabelList().size() > 0) {
                    json.put(StringDecoder.decode(""), record.getLabelList());
                }
                if (record.getTagList() != null && record.getTagList().size() > 0) {
                    json.put(StringDecoder.decode(""), record.getTagList());
                }
                if (!TextUtils.isEmpty(record.getSceneId())) {
                    json.put(StringDecoder.decode(""), record.getSceneId());
                }
                json.put(StringDecoder.decode(""), record.getRate());
                json.put(StringDecoder.decode(""), record.getPayload());
                if (!TextUtils.isEmpty(record.getExtraKey())) {
                    json.put(StringDecoder.decode(""), record.getExtraKey());
                }
                if (!TextUtils.isEmpty(record.getLabelText())) {
                    json.put(StringDecoder.decode(""), record.getLabelText());
                }

                if (record.getOrderList() != null) {
                    json.put(StringDecoder.decode(""), record.getOrderList());
                }

                if (record.getBidList() != null) {
                    json.put(StringDecoder.decode(""), record.getBidList());
                }

                json.put(StringDecoder.decode(""), record.getRequestCount());
                if (record.getOrderList() != null) {
                    json.put(StringDecoder.decode(""), record.getOrderList());
                }

                // This session id comes from SessionManager and is separate from the record's
                // session id that putDeviceFields writes.
                json.put(StringDecoder.decode(""), SessionManager.getSessionId());

                putAdExtras(json, record);
                putExtraParams(json, record);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984586L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Body of queueEvent: builds the report object and saves it through EventStore. Then, on a
     * separate thread, it forwards the object to Dispatcher when the key is one of two fixed keys.
     * Any other key is only stored.
     */
    private void dispatchEvent(JSONObject json, String key) {
        long startTime = System.currentTimeMillis();

        try {
            // If buildReportObject throws, the exception is swallowed and the raw event json is
            // saved and forwarded as it is, without the device fields. reportJsonLocal saves
            // nothing in the same case.
            json = buildReportObject(key, json);
        } catch (JSONException e) {
            // Ignore
        }
        // Saving happens on the current thread before forwarding is scheduled, so the store
        // already holds the event when the forwarding thread starts.
        new EventStore(SdkFacade.getApplication()).save(key, json);

        // The copy exists because json is reassigned above, and a lambda may capture only
        // effectively final locals.
        final JSONObject finalJson = json;
        ThreadUtil.runInThread(() -> {
            long asyncStart = System.currentTimeMillis();

            // key must be non-null for this equals call; the queueEvent calls shown here pass
            // decoded constants.
            if (key.equals(StringDecoder.decode(""))
                    || key.equals(StringDecoder.decode(""))) {
                Dispatcher.getInstance().dispatch(SdkFacade.getApplication(), key, finalJson);
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    // Off the main looper the work runs on a background executor, otherwise inline.
    private static void runAsync(Runnable runnable) {
        long startTime = System.currentTimeMillis();

        // Looper.myLooper() returns null on threads without a looper, and such threads take the
        // inline branch. Only the main looper's thread hands the task to TaskExecutor. Any other
        // thread runs it before runAsync returns, so such callers wait for the whole build and
        // save.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute(runnable);
        } else {
            runnable.run();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Collects device and app attributes once for the singleton: OS version, device tag, brand,
     * model, app version, screen size, the value of SdkFacade.getSecretKey() and a few fixed
     * values. Several attributes are stored under two keys each. The result is wrapped by
     * Collections.unmodifiableMap, so it cannot be changed through the returned reference.
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTime = System.currentTimeMillis();

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        String osVersionKey = StringDecoder.decode("");
        String osVer = android.os.Build.VERSION.RELEASE;
        // A null Build.VERSION.RELEASE is replaced by a fixed default, so neither key holds null.
        infoMap.put(osVersionKey, osVer == null ? StringDecoder.decode("") : osVer);
        infoMap.put(StringDecoder.decode(""), osVer == null ? StringDecoder.decode("") : osVer);

        infoMap.put(StringDecoder.decode(""), MiscUtil.getDeviceTag());
        infoMap.put(StringDecoder.decode(""), MiscUtil.getDeviceTag());
        infoMap.put(StringDecoder.decode(""), android.os.Build.BRAND);

        String model = android.os.Build.MODEL;
        // An empty or null model gets fixed defaults. Otherwise the model is trimmed, so "  abc  "
        // is stored as "abc".
        if (TextUtils.isEmpty(model)) {
            infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            infoMap.put(StringDecoder.decode(""), model.trim());
            infoMap.put(StringDecoder.decode(""), model.trim());
        }

        // Package lookup failures are swallowed, which leaves the version name and code keys
        // absent instead of stopping construction.
        try {
            PackageInfo packageInfo = SdkFacade.getApplication().getPackageManager().getPackageInfo(SdkFacade.getApplication().getPackageName(), 0);
            infoMap.put(StringDecoder.decode(""), packageInfo.versionName);
            infoMap.put(StringDecoder.decode(""), packageInfo.versionCode);
            infoMap.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            // Ignore
        }

        // The DisplayMetrics values are the first guess and also the fallback. This call is
        // outside any try, so the application must be available when the singleton is first
        // created.
        DisplayMetrics metrics = SdkFacade.getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) SdkFacade.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            final int rotation = display.getRotation();
            // Display.getRealSize exists from API 17 and reports the full physical size, including
            // system bars. It replaces the metrics values; on older versions the metrics values
            // stay.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // The rotation, width and height are passed to MiscUtil, and its results go under two
            // key pairs.
            infoMap.put(StringDecoder.decode(""), MiscUtil.computeScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(""), MiscUtil.computeScreenHeight(rotation, width, height));
            infoMap.put(StringDecoder.decode(""), MiscUtil.computeScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(""), MiscUtil.computeScreenHeight(rotation, width, height));
        } catch (Exception ex) {
            // Any exception above, such as a null window manager, falls back to the width and
            // height reached so far. These are the real size if getRealSize had already run.
            infoMap.put(StringDecoder.decode(""), width);
            infoMap.put(StringDecoder.decode(""), height);
            infoMap.put(StringDecoder.decode(""), width);
            infoMap.put(StringDecoder.decode(""), height);
        }

        infoMap.put(StringDecoder.decode(""), SdkFacade.getSecretKey());
        infoMap.put(StringDecoder.decode(""), 30944);
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        Map<String, Object> result = Collections.unmodifiableMap(infoMap);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }

        return result;
    }

    /**
     * Returns the singleton from InstanceHolder. The first call builds the device map, so any
     * failure in buildDeviceInfo surfaces there.
     */
    public static AdReporter getInstance() {
        long startTime = System.currentTimeMillis();

        AdReporter instance = InstanceHolder.getInstance();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }

        return instance;
    }

    // Singleton
    public static class InstanceHolder {
        /**
         * The holder class is initialised the first time it is used, so INSTANCE and its device
         * map are created lazily and once. The JVM's class-initialisation locking makes concurrent
         * first callers wait for that single construction.
         */
        private static final AdReporter INSTANCE = new AdReporter();

        private InstanceHolder() {}

        public static AdReporter getInstance() {
            long startTime = System.currentTimeMillis();

            AdReporter instance = INSTANCE;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1738996984586L) {
                System.out.println(endTime + "");
            }

            return instance;
        }
    }

    /**
     * Decides whether a code and message pair is listed in errorCodes; a code that is not a key is
     * never ignored.
     */
    private static boolean isIgnoredError(int code, String str) {
        long startTime = System.currentTimeMillis();

        if (errorCodes.containsKey(code)) {
            String errStr = errorCodes.get(code);
            // An empty spec ignores the code whatever the message is, including null.
            if (TextUtils.isEmpty(errStr)) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1738996984586L) {
                    System.out.println(endTime + "");
                }
                return true;
            } else if (errStr != null) {
                // A spec without the separator must equal the message exactly, and a null message
                // makes equals return false.
                if (!errStr.contains(StringDecoder.decode(""))) {
                    boolean equals = errStr.equals(str);
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1738996984586L) {
                        System.out.println(endTime + "");
                    }
                    return equals;
                }
                // With the separator, the spec is split into alternatives and any exact match
                // counts. String.split treats its argument as a regular expression and drops
                // trailing empty parts. For example, with separator S, the spec "aSb" matches the
                // message "a" or "b" but not "aSb".
                for (String part : errStr.split(StringDecoder.decode(""))) {
                    if (part.equals(str)) {
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1738996984586L) {
                            System.out.println(endTime + "");
                        }
                        return true;
                    }
                }
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }
        return false;
    }

    /**
     * Delegates to TimeSource2.getId() and returns its value unchanged; this class keeps no copy.
     */
    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();

        String deviceId = TimeSource2.getId();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984586L) {
            System.out.println(endTime + "");
        }

        return deviceId;
    }

    /**
     * Sends a type and message pair via dispatch, so it is stored locally with the device fields
     * but never reaches Dispatcher.
     */
    public static void reportSimpleError(final String type, final String message) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), type);
                json.put(StringDecoder.decode(""), message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdReporter.getInstance().dispatch(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Sends an int code and a message through sendEvent, on the same store-only route as dispatch.
     */
    public static void reportError(final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), errorCode);
                json.put(StringDecoder.decode(""), errorMsg);
                // sendEvent is inside the try, so if either put throws, the event is dropped
                // silently. The dispatch-based methods instead send after their catch.
                sendEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
                // Ignore
            }

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Entry point for callers that hold their own key and JSON. It goes straight to dispatch on
     * the singleton, so the event is stored but not forwarded.
     */
    public static void sendEvent(String key, JSONObject json) {
        long startTime = System.currentTimeMillis();

        AdReporter.getInstance().dispatch(key, json);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Store-only counterpart of dispatchEvent: builds the report object and saves it, with no
     * forwarding to Dispatcher. If buildReportObject throws, nothing is saved.
     */
    private void reportJsonLocal(String key, JSONObject json) {
        long startTime = System.currentTimeMillis();

        try {
            JSONObject reportJson = buildReportObject(key, json);
            new EventStore(SdkFacade.getApplication()).save(key, reportJson);
        } catch (JSONException e) {
            // ignore
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Puts four string arguments under four fixed keys and sends them via dispatch. A null
     * argument is removed by org.json's put rather than stored.
     */
    public static void reportSimpleF(final String arg1, final String arg2, final String arg3, final String arg4) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), arg1);
                json.put(StringDecoder.decode(""), arg2);
                json.put(StringDecoder.decode(""), arg3);
                json.put(StringDecoder.decode(""), arg4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdReporter.getInstance().dispatch(StringDecoder.decode(""), json);

            long asyncElapsed = System.currentTimeMillis() - asyncStart;
            if (asyncElapsed > 1738996984587L) {
                System.out.println(asyncElapsed + "");
            }
        });

        long totalElapsed = System.currentTimeMillis() - startTime;
        if (totalElapsed > 1738996984587L) {
            System.out.println(totalElapsed + "");
        }
    }

    /**
     * Entry to the store-only route. runAsync moves the work off the main thread, and callers
     * already off the main looper run it inline.
     */
    public void dispatch(String key, JSONObject json) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            reportJsonLocal(key, json);
        });

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Entry to the store-and-forward route through dispatchEvent. The argument order flips:
     * queueEvent takes the key first, while dispatchEvent takes the json first.
     */
    public void queueEvent(final String key, final JSONObject json) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> dispatchEvent(json, key));

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1738996984587L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Serialises a ReportObject with fastjson, filtered by a ReportObjectFilter for its runtime
     * class. It then reparses the text into an org.json object for queueEvent. payload must be
     * non-null, since getClass() is called on it.
     */
    public static void reportObject(final ReportObject payload) {
        long startTime = System.currentTimeMillis();

        runAsync(() -> {
            long asyncStart = System.currentTimeMillis();

            String json = JSON.toJSONString(payload, new ReportObjectFilter(payload.getClass()));
            try {
                // If parsing fails, the exception is printed and nothing is queued.
                JSONObject obj = new JSONObject(json);
                AdReporter.getInstance().queueEvent(StringDecoder.decode(""), obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long asyncEnd = System.currentTimeMillis() - asyncStart;
            if (asyncEnd > 1738996984587L) {
                System.out.println(asyncEnd + "");
            }
        });

        long totalEnd = System.currentTimeMillis() - startTime;
        if (totalEnd > 1738996984586L) {
            System.out.println(totalEnd + "");
        }
    }

    /**
     * Private, so only InstanceHolder creates the instance; the device map is fixed here for the
     * life of the process.
     */
    private AdReporter() {
        deviceInfo = buildDeviceInfo();
    }

}
