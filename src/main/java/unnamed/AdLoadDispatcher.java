/*
 * Carries one server-priced ad request from its prechecks to placing a new loader in the caches.
 * requestAd runs a chain of guards on the incoming loader and its DataRecord, and any failed guard
 * ends the request through writeStepLog. Otherwise it sends buildRequestJson's body through
 * AdRequestHelper. The success listener checks the reply, rewrites the config item, creates a
 * replacement loader and walks up to five candidate sources with scanCandidates and
 * applyCandidates. One StringBuilder passes through every stage, collecting step codes with their
 * durations, and is reported with the final step. markExistingLoader is a separate branch, posted
 * through ThreadUtil, that only marks loaders already held in those sources.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.brimelor.wallpaper.base.DeviceInformation;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * Server-side bidding for an ad position: swaps in the loader chosen by the server,
 * places it into the matching loader caches and records the timing of every step.
 */
public class AdLoadDispatcher {

    /**
     * Step codes passed to writeStepLog and appended to the trace. Each guard in requestAd reports
     * its code when it stops the request and appends the same code with its duration when it
     * passes. Only STAGE_FILL_SUCCESS (1) leads to LoadCallback.onSuccess; every other code goes
     * to onFailure.
     */
    public static final int STAGE_RESPONSE_PARSED = 7;
    public static final int STAGE_ASYNC_DONE = 29;
    public static final int STAGE_FILL_SUCCESS = 1;
    public static final int STAGE_NO_CANDIDATE = 5;
    public static final int STAGE_LOAD_FAILED = 6;
    public static final int STAGE_EARLY_EXIT = 3;
    public static final int STAGE_CONFIG_FOUND = 22;
    public static final int STAGE_RETRY = 4;
    public static final int STAGE_REQUEST_START = 21;
    /**
     * STAGE_LOADER_FOUND and STAGE_LOADER_MATCHED share the value 2, so they cannot be told apart
     * in a reported trace.
     */
    public static final int STAGE_LOADER_FOUND = 2;
    /**
     * The MATCH_ values equal codes that collectCandidates returns: 1 when nothing matched, 3 for
     * an available placement match, 4 for scene-key matches only. Its callers compare against the
     * literals rather than these constants.
     */
    public static final int MATCH_SHARED = 4;
    public static final int STAGE_LOADER_MISSING = 24;
    public static final int STAGE_BAD_TYPE = 28;
    public static final int MATCH_NONE = 1;
    public static final int STAGE_SUBSTEP = 27;
    public static final int STAGE_NO_LOADER = 9;
    public static final int STAGE_NOT_READY = 23;
    public static final int STAGE_EMPTY_KEY = 25;
    /**
     * Static, so it is shared by all requests. In a debug configuration, a non-empty value is
     * written into the DataRecord as its owner name before the source key is read.
     */
    public static String lastTraceTag;
    public static final int STAGE_FILTERED = 8;
    public static final int MATCH_AVAILABLE = 3;
    public static final int STAGE_LOADER_MATCHED = 2;

    public static void reportAdShown(
            Context context, String place, AdLoader loader, PositionConfigBean.PositionConfigItem item) {
        long s = System.currentTimeMillis();
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    /**
     * Guards the loader, its config item and its record, then either marks existing loaders
     * asynchronously or asks the server for a price. The callback is invoked at most once along
     * each path through this method and its listeners, because every reporting branch returns
     * right after it reports.
     */
    private static void requestAd(final Context context, final String slot,
            final AdLoader loader, final PositionConfigBean.PositionConfigItem item,
            final LoadCallback callback) {
        long s = System.currentTimeMillis();
        // Start of the whole request on the uptime clock. Every reported curTime, the elapsed
        // pre-network time and the timeSpan given to the new loader are measured from here, so it
        // is taken before any guard runs.
        final long initStamp = SystemClock.uptimeMillis();
        // Trace shared by all stages, including the posted task and both network listeners. Each
        // entry is a step code, a separator and that stage's duration in milliseconds.
        StringBuilder sb = new StringBuilder();

        String tag = StringDecoder.decode("");
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(StringDecoder.decode(""),
                    tag + StringDecoder.decode(""));
        }

        // Report parameters for the pre-network guards only. Once the request body exists, the
        // listeners report requestData instead.
        JSONObject reportParams = new JSONObject();
        try {
            reportParams.put(StringDecoder.decode(""), slot);
        } catch (Exception ignored) {
        }

        long ts0 = SystemClock.uptimeMillis();
        // With the fallback switch off, the request ends at once and the callback receives
        // onFailure with code 21.
        if (!AdPositionManager.getInstance().isFallbackEnabled()) {
            writeStepLog(STAGE_REQUEST_START,
                    StringDecoder.decode(""), tag,
                    callback, true, reportParams, null, initStamp, ts0,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        // Passed guard: its code and the time its check took join the trace, and the same pattern
        // follows every later guard.
        sb.append(STAGE_REQUEST_START);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - ts0);
        sb.append(StringDecoder.decode(""));

        long ts1 = SystemClock.uptimeMillis();
        // Every later step dereferences both of these, so a missing loader or config item ends the
        // request here.
        if (loader == null || item == null) {
            writeStepLog(STAGE_CONFIG_FOUND,
                    StringDecoder.decode(""), tag,
                    callback, true, reportParams, null, initStamp, ts1,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        sb.append(STAGE_CONFIG_FOUND);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - ts1);
        sb.append(StringDecoder.decode(""));

        long ts2 = SystemClock.uptimeMillis();
        // A loader that is already available, or carries any of flags 2, 4, 8 or 16, is not priced
        // again. Flag 16 is the value fillCandidateList and markExistingLoader set on loaders they
        // reserve, so a loader reserved by an earlier request stops here.
        if (loader.isAvailable() || loader.hasFlag(2)
                || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
            writeStepLog(STAGE_NOT_READY,
                    StringDecoder.decode(""), tag,
                    callback, true, reportParams, null, initStamp, ts2,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        sb.append(STAGE_NOT_READY);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - ts2);
        sb.append(StringDecoder.decode(""));

        final long fts = SystemClock.uptimeMillis();
        // Log prefix for the rest of the request. It holds the item's platform and ad id as they
        // were before the success listener overwrites them.
        final String finalTag = tag + StringDecoder.decode("")
                + item.getAdPlatform() + StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("");

        // The record supplies the source key, the placement keys and every field of the request
        // body, so nothing can be sent without it.
        DataRecord data = loader.getRecordData();
        if (data == null) {
            writeStepLog(STAGE_LOADER_MISSING,
                    StringDecoder.decode(""),
                    finalTag, callback, true, reportParams, null, initStamp, fts,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        sb.append(STAGE_LOADER_MISSING);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - fts);
        sb.append(StringDecoder.decode(""));

        long ts4 = SystemClock.uptimeMillis();
        // Done before the source key is read, so the record already carries the owner name when it
        // is later serialised.
        if (SdkFacade.isDebugConfig() && !TextUtils.isEmpty(lastTraceTag)) {
            data.setOwnerName(lastTraceTag);
        }
        // The source key is also passed to trace when the server reply proves unusable.
        final String adPlatformKey = data.getSource();
        if (TextUtils.isEmpty(adPlatformKey)) {
            writeStepLog(STAGE_EMPTY_KEY,
                    StringDecoder.decode(""),
                    finalTag, callback, true, reportParams, null, initStamp, ts4,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }
        try {
            reportParams.put(StringDecoder.decode(""), adPlatformKey);
        } catch (Exception ignored) {
        }

        sb.append(STAGE_EMPTY_KEY);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - ts4);
        sb.append(StringDecoder.decode(""));

        long ts5 = SystemClock.uptimeMillis();
        AdRequestParams params = ConfigRegistry.getInstance()
                .getAdapter(StringDecoder.decode(""));
        // Only the adapter's presence is tested: a null result or a MissingAdContext placeholder
        // ends the request.
        if (params == null || (params instanceof MissingAdContext)) {
            writeStepLog(STAGE_SUBSTEP,
                    StringDecoder.decode(""), finalTag,
                    callback, true, reportParams, null, initStamp, ts5,
                    SystemClock.uptimeMillis() - initStamp, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        sb.append(STAGE_SUBSTEP);
        sb.append(StringDecoder.decode(""));
        sb.append(SystemClock.uptimeMillis() - ts5);
        sb.append(StringDecoder.decode(""));

        final long ts6 = SystemClock.uptimeMillis();
        // mode is kept because the success listener looks up the old position type with it. Only
        // status codes 1, 3, 4, 5, 6 and 8 go on. This exit passes 0 as timeLeft, unlike the other
        // guards.
        int mode = loader.getStatusCode();
        if (mode != 6 && mode != 5 && mode != 4 && mode != 3 && mode != 1 && mode != 8) {
            writeStepLog(STAGE_BAD_TYPE,
                    StringDecoder.decode("") + mode, finalTag,
                    callback, true, reportParams, null, initStamp, ts6, 0L, 0L, sb);
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        }

        sb.append(STAGE_BAD_TYPE);
        sb.append(StringDecoder.decode(""));
        long ts7 = SystemClock.uptimeMillis();
        sb.append(ts7 - ts6);
        sb.append(StringDecoder.decode(""));

        final long ts8 = SystemClock.uptimeMillis();
        String sdkInfo = data.getDescription5();
        // When the record's description field matches the marker (ignoring case), no server call
        // is made. markExistingLoader runs through ThreadUtil.post, and the request ends with
        // STAGE_ASYNC_DONE, whose message takes one of two suffixes depending on whether a
        // preloaded duplicate was found. The posted task still appends to sb after this method has
        // returned.
        if (StringDecoder.decode("").equalsIgnoreCase(sdkInfo)) {
            ThreadUtil.post(() -> {
                long ls = System.currentTimeMillis();
                boolean duplicate = markExistingLoader(loader, finalTag);
                writeStepLog(STAGE_ASYNC_DONE,
                        StringDecoder.decode("")
                                + StringDecoder.decode(duplicate ? "" : ""),
                        finalTag, callback, true, reportParams, null, initStamp, ts8, 0L, 0L, sb);
                long le = System.currentTimeMillis();
                long ld = le - ls;
                if (ld > 1738996984511L){System.out.println(ld + "");}
            });
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
            return;
        } else {
            sb.append(STAGE_ASYNC_DONE);
            sb.append(StringDecoder.decode(""));
            sb.append(SystemClock.uptimeMillis() - ts8);
            sb.append(StringDecoder.decode(""));
        }

        // elapsed is the time all guards took together. The listeners pass it as timeLeft, so a
        // report separates pre-network time from the time spent in the handler.
        final JSONObject requestData = buildRequestJson(data);
        long elapsed = SystemClock.uptimeMillis() - initStamp;

        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(StringDecoder.decode(""),
                    finalTag + StringDecoder.decode(""));
        }

        AdRequestHelper.requestAd(
                SdkFacade.getApplication(), requestData,
                new Callbacks.SuccessListener() {
                    // Turns the server reply into a new loader and places it. Every exit reports
                    // exactly one step: failures return right after reporting, and the candidate
                    // loop ends with either one STAGE_FILL_SUCCESS or one STAGE_NO_CANDIDATE.
                    public void handleSuccess(JSONObject res) {
                        long s = System.currentTimeMillis();
                        String label = finalTag;
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    label + StringDecoder.decode(""));
                        }

                        // handlerStart times the whole handler for timeRight, while ts9 and the
                        // later tsN values time only the stage that follows each of them.
                        final long handlerStart = SystemClock.uptimeMillis();
                        final long ts9 = SystemClock.uptimeMillis();
                        if (res == null) {
                            trace(adPlatformKey);
                            reportStep(STAGE_RESPONSE_PARSED,
                                    StringDecoder.decode(""), label,
                                    callback, true, requestData, null, initStamp, ts9, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                            long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                        }

                        sb.append(STAGE_RESPONSE_PARSED);
                        sb.append(StringDecoder.decode(""));
                        sb.append(SystemClock.uptimeMillis() - ts9);
                        sb.append(StringDecoder.decode(""));

                        final long ts10 = SystemClock.uptimeMillis();
                        // Missing fields fall back to empty strings or -1. An absent price
                        // therefore yields -1.0 and fails the check below. retry is not checked
                        // and can reach the new loader as -1.
                        String sdkAdId = res.optString(StringDecoder.decode(""), "");
                        double ecpm = res.optDouble(StringDecoder.decode(""), -1.0d);
                        int retry = res.optInt(StringDecoder.decode(""), -1);
                        String version = res.optString(StringDecoder.decode(""), "");
                        String decryptedKey = res.optString(StringDecoder.decode(""), "");

                        String traceTag = label + StringDecoder.decode("")
                                + sdkAdId + StringDecoder.decode("");

                        // A price of 0.0 is accepted and only negative values fail. For example,
                        // 0.0 passes, while a missing price read as -1.0 ends the request with
                        // STAGE_EARLY_EXIT.
                        if (TextUtils.isEmpty(sdkAdId) || ecpm < 0 || TextUtils.isEmpty(version) || TextUtils.isEmpty(decryptedKey)) {
                            trace(adPlatformKey);
                            reportStep(STAGE_EARLY_EXIT,
                                    StringDecoder.decode(""),
                                    traceTag, callback, true, requestData, res, initStamp, ts10, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                            long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                        }

                        sb.append(STAGE_EARLY_EXIT);
                        sb.append(StringDecoder.decode(""));
                        sb.append(SystemClock.uptimeMillis() - ts10);
                        sb.append(StringDecoder.decode(""));

                        final long ts11 = SystemClock.uptimeMillis();
                        // The same availability and flag test as before the request, made again
                        // after the round trip, so a loader that became available or was flagged
                        // in the meantime is left alone.
                        if (loader.isAvailable() || loader.hasFlag(2)
                                || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
                            reportStep(STAGE_FILTERED,
                                    StringDecoder.decode(""),
                                    traceTag, callback, true, requestData, res, initStamp, ts11, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                            long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                        }

                        sb.append(STAGE_FILTERED);
                        sb.append(StringDecoder.decode(""));
                        sb.append(SystemClock.uptimeMillis() - ts11);
                        sb.append(StringDecoder.decode(""));

                        final long ts12 = SystemClock.uptimeMillis();
                        // collectCandidates matches placeKey against scene keys and placeValue
                        // against placements. traceMsg is handed to the new loader.
                        final String placeKey = data.getRecordKey();
                        final String placeValue = data.getPagePath();
                        final String traceMsg = data.getErrorMessage();

                        // The caller's config item is rewritten in place with the server's
                        // platform, ad id and price. Name and type name get a prefix, and the ad
                        // type becomes the position type. The same object is then handed to
                        // createLoader, so the caller sees these changes.
                        item.setAdPlatform(StringDecoder.decode(""));
                        item.setAdId(sdkAdId);
                        item.setAdName(StringDecoder.decode("") + item.getAdName());
                        item.setAdType(item.getAdPositionType());
                        item.setAdTypeName(StringDecoder.decode("") + item.getAdTypeName());
                        item.setThirdEcpm(ecpm);

                        // Position type of the config registered under the loader's status code,
                        // passed to createLoader as the old type.
                        int oldAdType = AdPositionManager.getInstance().getConfigById(mode).positionType;
                        long timeSpan = SystemClock.uptimeMillis() - initStamp;

                        // The old loader's listener is carried over only when it is an
                        // AdListener2; otherwise createLoader receives null.
                        AdListener2 adCb = null;
                        if (loader.getCallbackObject() instanceof AdListener2) {
                            adCb = (AdListener2) loader.getCallbackObject();
                        }
                        // The replacement inherits the old loader's session id, its load task and
                        // that task's ad callback, plus the time spent since initStamp.
                        AdLoader created = AdLoadHelper.createLoader(
                                placeKey, context, item, adCb,
                                loader.getAdSessionId(), AdLoadController.getAdCallback(loader.getLoadTask()),
                                timeSpan, traceMsg, loader.getLoadTask(), oldAdType);
                        if (created == null) {
                            reportStep(STAGE_NO_LOADER,
                                    StringDecoder.decode(""),
                                    traceTag, callback, true, requestData, res, initStamp, ts12, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                            long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                        }
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    traceTag + StringDecoder.decode(""));
                        }

                        sb.append(STAGE_NO_LOADER);
                        sb.append(StringDecoder.decode(""));
                        sb.append(SystemClock.uptimeMillis() - ts12);
                        sb.append(StringDecoder.decode(""));

                        final long ts13 = SystemClock.uptimeMillis();
                        // The new record is stamped with the request start so its own timings line
                        // up with this trace. The server's retry value becomes its retry limit,
                        // and strict mode is turned off.
                        created.getRecordData().setStartStamp(initStamp);
                        created.getRecordData().setMaxRetries(retry);
                        created.getRecordData().setStrict(false);
                        // Reload need and fill mode are copied from the old loader. The reload
                        // flag is checked again below to decide whether the new loader is shown.
                        if (loader.isReloadRequired()) {
                            created.reload();
                        }
                        created.setFillMode(loader.getFillMode());

                        // The payload pairs the request body, which now also carries initStamp,
                        // with the server reply. A failing put is ignored, so r may lack an entry,
                        // and attachPayload decides whether it is usable.
                        JSONObject r = new JSONObject();
                        try {
                            requestData.put(StringDecoder.decode(""), initStamp);
                            r.put(StringDecoder.decode(""), requestData);
                            r.put(StringDecoder.decode(""), res);
                        } catch (Exception ignored) {
                        }

                        if (!created.attachPayload(r)) {
                            reportStep(STAGE_LOAD_FAILED,
                                    StringDecoder.decode(""),
                                    traceTag, callback, true, requestData, res, initStamp, ts13, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                            long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                        }
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    traceTag + StringDecoder.decode(""));
                        }

                        sb.append(STAGE_LOAD_FAILED);
                        sb.append(StringDecoder.decode(""));
                        sb.append(SystemClock.uptimeMillis() - ts13);
                        sb.append(StringDecoder.decode(""));

                        final long ts14 = SystemClock.uptimeMillis();
                        // Shared by all sources: collectCandidates appends to it and
                        // fillCandidateList clears it. Entries left by a source that returned 4
                        // before anything was filled stay here and are processed by the next
                        // source's fill.
                        final List<FillCandidate> queue = new ArrayList<>();
                        boolean filled = false;

                        // Searched in this order. The load task's own sets come first, and are
                        // included only when the old loader has a task. Each label becomes
                        // overrideTag, from which the preferred and locked flags of a match are
                        // read.
                        List<Pair<String, Collection<? extends SortedSet<AdCandidate>>>> sources = new ArrayList<>();
                        if (loader.getLoadTask() != null) {
                            sources.add(new Pair<>(StringDecoder.decode(""),
                                    loader.getLoadTask().getStatsReporter().getAllSets()));
                        }
                        sources.add(new Pair<>(StringDecoder.decode(""),
                                AdCache.loadRemoteSource().getAllEntries()));
                        sources.add(new Pair<>(StringDecoder.decode(""),
                                AdCache.getCacheStore().getAllLoaderSets()));
                        sources.add(new Pair<>(StringDecoder.decode(""),
                                AdCache.getLoaderStore().getAllLoaderSets()));
                        sources.add(new Pair<>(StringDecoder.decode(""),
                                AdCache.getFileSource().getAllEntries()));

                        // Result 3 means an available loader already serves this placement, so the
                        // request ends and created is dropped. On result 2, the first successful
                        // fill reports success, applies the reply to created and may show it.
                        // Later fills only reserve matched loaders, because filled is then true.
                        // On result 4 after a fill, scene-key matches are just reserved. On result
                        // 1, only a debug line is written.
                        for (Pair<String, Collection<? extends SortedSet<AdCandidate>>> src : sources) {
                            int r2 = scanCandidates(src.second, placeKey, placeValue, queue, src.first, traceTag);
                            if (r2 == 3) {
                                reportStep(STAGE_LOADER_FOUND,
                                        StringDecoder.decode(""),
                                        traceTag, callback, true, requestData, res, initStamp, ts14, elapsed,
                                        SystemClock.uptimeMillis() - handlerStart, sb);
                                long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");} return;
                            } else if (r2 == 2) {
                                if (applyCandidates(queue, created, filled, traceTag)) {
                                    filled = true;
                                    reportStep(STAGE_FILL_SUCCESS, StringDecoder.decode(""), traceTag,
                                            callback, true, requestData, res, initStamp, ts14, elapsed,
                                            SystemClock.uptimeMillis() - handlerStart, sb);
                                    created.applyResult(r);
                                    // The new loader is shown with -2 only when the old loader's
                                    // task was already requested and the new loader needs a
                                    // reload.
                                    if (loader != null && loader.getLoadTask() != null
                                            && loader.getLoadTask().isRequested() && created.isReloadRequired()) {
                                        AdLoadCoordinator.showLoader(created, -2);
                                    }
                                }
                            } else if (r2 == 4 && filled) {
                                applyCandidates(queue, created, true, traceTag);
                            } else if (r2 == 1) {
                                if (SdkFacade.isDebugConfig()) {
                                    DebugLog.info(StringDecoder.decode(""),
                                            traceTag + StringDecoder.decode("")
                                                    + src.first + StringDecoder.decode(""));
                                }
                            }
                        }

                        // Reached with filled false when every source returned 1, or only 4s with
                        // nothing ever filled.
                        if (!filled) {
                            reportStep(STAGE_NO_CANDIDATE,
                                    StringDecoder.decode(""),
                                    traceTag, callback, true, requestData, res, initStamp, ts14, elapsed,
                                    SystemClock.uptimeMillis() - handlerStart, sb);
                        }
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    traceTag + StringDecoder.decode(""));
                        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");}
                    }

                    @Override
                    public void onResponse(Object resp) {
                        long s = System.currentTimeMillis();
  handleSuccess((JSONObject) resp);
  long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984509L){System.out.println(d + "");}
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError err) {
                        long s = System.currentTimeMillis();
                        String msg = StringDecoder.decode("");
                        if (err != null) {
                            if (err instanceof YGServerError) {
                                msg += ((YGServerError) err).getMessage();
                            } else {
                                msg += err.getMessage();
                            }
                        }
                        reportStep(STAGE_RETRY, msg,
                                finalTag, callback, true, requestData, null, initStamp,
                                SystemClock.uptimeMillis(), elapsed,
                                0, sb);
                        long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L)System.out.println(d + "");
                    }
                });
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    /**
     * Raw-typed entry point. collectCandidates reads the collection as SortedSet<AdCandidate> sets
     * and writes FillCandidate entries into out, so callers must pass those types.
     */
    public static int scanCandidates(Collection collection,
            String placeKey, String placeValue, List out, String overrideTag, String logTag) {
        long s = System.currentTimeMillis();
        int r = collectCandidates(collection, placeKey, placeValue, out, overrideTag, logTag);
        long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return r;
    }

    /**
     * Walks every non-null entry with a non-null loader. A placement match on an available loader
     * returns 3 at once. A placement match otherwise adds a pending FillCandidate and sets 2. A
     * scene-key match on a non-preloaded loader from the marked platform adds a non-pending
     * FillCandidate and sets 4 if nothing better was found. Entries added before an early 3 stay
     * in out.
     */
    private static int collectCandidates(
            Collection<? extends SortedSet<AdCandidate>> collection,
            String placeKey, String placeValue,
            List<FillCandidate> out, String overrideTag, String logTag) {
        long s = System.currentTimeMillis();
        // A null or empty source returns 1 without touching out.
        if (collection == null || collection.isEmpty()) {
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return 1;
        }
        int result = 1;
        for (SortedSet<AdCandidate> set : collection) {
            if (set == null) {
                continue;
            }
            for (AdCandidate item : set) {
                if (item == null) {
                    continue;
                }
                AdLoader loader = item.loader;
                if (loader == null) {
                    continue;
                }

                if (placeValue.equals(loader.getPlacement())) {
                    if (loader.isAvailable()) {
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    logTag + StringDecoder.decode("")
                                            + overrideTag + StringDecoder.decode("") + item.toString());
                        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return 3;
                    }
                    // Assigned without checking, so a placement match always overrides an earlier
                    // 4.
                    result = 2;
                    if (SdkFacade.isDebugConfig()) {
                        DebugLog.info(StringDecoder.decode(""),
                                logTag + StringDecoder.decode("")
                                        + overrideTag + StringDecoder.decode("") + item.toString());
                    }
                    // preferred and locked come from markers in the source label, so every entry
                    // from one source carries the same flags.
                    out.add(new FillCandidate(set, item, true,
                            overrideTag.contains(StringDecoder.decode("")),
                            overrideTag.contains(StringDecoder.decode(""))));
                }

                // Checked for every entry, including one just added for its placement, so the same
                // entry can enter out twice: once pending and once not.
                String loadPlatform = loader.getLoadTaskPlatform() != null
                        ? loader.getLoadTaskPlatform().getSourceName() : null;
                if (StringDecoder.decode("").equals(loadPlatform)
                        && placeKey.equals(loader.getSceneKey()) && !loader.isPreloaded()) {
                    if (SdkFacade.isDebugConfig()) {
                        DebugLog.info(StringDecoder.decode(""),
                                logTag + StringDecoder.decode("")
                                        + overrideTag + StringDecoder.decode("") + item.toString());
                    }
                    // Raises only a 1, so a 2 is never lowered. Example: a scene-key match first
                    // gives 4, a later placement match gives 2, and a further scene-key match
                    // leaves 2.
                    if (result == 1) {
                        result = 4;
                    }
                    out.add(new FillCandidate(set, item, false,
                            overrideTag.contains(StringDecoder.decode("")),
                            overrideTag.contains(StringDecoder.decode(""))));
                }
            }
        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return result;
    }

    /**
     * Raw-typed entry point. The list must hold FillCandidate entries, because fillCandidateList
     * reads it that way.
     */
    public static boolean applyCandidates(
            List list, AdLoader target, boolean filled, String logTag) {
        long s = System.currentTimeMillis();
        boolean r = fillCandidateList(list, target, filled, logTag);
        long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return r;
    }

    /**
     * Reserves the loader of every match, then inserts target once for each pending match while
     * filled is false. It returns whether any insertion happened and always clears a non-empty
     * list. When called with filled true it only reserves loaders and returns false, which keeps
     * the caller from reporting success twice.
     */
    private static boolean fillCandidateList(
            List<FillCandidate> list, AdLoader target, boolean filled, String logTag) {
        long s = System.currentTimeMillis();
        if (list == null || list.isEmpty()) {
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return false;
        }
        boolean result = false;

        for (FillCandidate c : list) {
            if (c == null || FillCandidate.getCandidates(c) == null) {
                continue;
            }

            // Every matched loader is reserved and flagged 16, including the scene-key ones. That
            // flag later makes requestAd skip these loaders.
            if (FillCandidate.getItem(c) != null) {
                FillCandidate.getItem(c).loader.setReserved(true);
                FillCandidate.getItem(c).loader.setFlags(16);
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.info(StringDecoder.decode(""),
                            logTag + StringDecoder.decode("")
                                    + FillCandidate.getItem(c).toString());
                }
            }

            // Once filled, or for a scene-key match, nothing is inserted; those entries get only
            // the reservation above.
            if (filled || !FillCandidate.isPending(c)) {
                continue;
            }

            // Matches from a preferred source update the task's own entry instead of adding target
            // to a store.
            boolean needNew = !FillCandidate.isPreferred(c);
            AdLoadController ctrl = target.getLoadTask();
            if (ctrl != null) {
                if (needNew) {
                    // The first passing test picks the store: a ready task puts target in the
                    // cache store by cache key, a pending flag puts it in the file source by cache
                    // key, a locked match puts it in the loader store by status label, and
                    // anything else puts it in the remote source by effective position id.
                    if (ctrl.isReady()) {
                        AdCache.getCacheStore().addLoader(ctrl.getCacheKey(), target);
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    logTag + StringDecoder.decode("")
                                            + describeLoader(target));
                        }
                    } else if (ctrl.isPendingFlag()) {
                        AdCache.getFileSource().addLoader(ctrl.getCacheKey(), target);
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    logTag + StringDecoder.decode("")
                                            + describeLoader(target));
                        }
                    } else if (FillCandidate.isLocked(c)) {
                        AdCache.getLoaderStore().addLoader(ctrl.getStatusLabel(), target);
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    logTag + StringDecoder.decode("")
                                            + describeLoader(target));
                        }
                    } else {
                        AdCache.loadRemoteSource().addLoader(ctrl.getEffectivePositionId(), target);
                        if (SdkFacade.isDebugConfig()) {
                            DebugLog.info(StringDecoder.decode(""),
                                    logTag + StringDecoder.decode("")
                                            + describeLoader(target));
                        }
                    }
                } else {
                    // Preferred match with a task: the task's own loader entry under its cache key
                    // is pointed at target.
                    ctrl.updateLoaderInfo(ctrl.getCacheKey(), target);
                    if (SdkFacade.isDebugConfig()) {
                        DebugLog.info(StringDecoder.decode(""),
                                logTag + StringDecoder.decode("")
                                        + describeLoader(target));
                    }
                }
            } else {
                // Without a load task, target goes straight into the match's own sorted set, and
                // is released first unless the match is preferred. Under the set's ordering, an
                // element it treats as equal to one already present is not added.
                if (needNew) {
                    target.releaseLoader();
                }
                FillCandidate.getCandidates(c)
                        .add(AdCandidate.wrap(target));
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.info(StringDecoder.decode(""),
                            logTag + StringDecoder.decode("")
                                    + describeLoader(target));
                }
            }
            // Set for each pending match handled, so several pending matches each insert target
            // again.
            result = true;
        }

        // Clearing here stops the next source's scan from reprocessing matches that were already
        // handled.
        list.clear();
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return result;
    }

    /**
     * Looks through the same sources as the success listener for the candidate holding this loader
     * and for any preloaded loader with the same scene key. When such a loader exists, the holding
     * entry's loader, or the given loader if no entry holds it, is reserved and flagged 16, and
     * true is returned. A null loader returns false.
     */
    private static boolean markExistingLoader(AdLoader loader, String logTag) {
        long s = System.currentTimeMillis();
        if (loader == null) {
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return false;
        }
        boolean reserved = false;
        AdCandidate item = null;

        List<Pair<String, Collection<? extends SortedSet<AdCandidate>>>> pairs = new ArrayList<>();
        if (loader.getLoadTask() != null) {
            pairs.add(new Pair<>(StringDecoder.decode(""), loader.getLoadTask().getStatsReporter().getAllSets()));
        }
        pairs.add(new Pair<>(StringDecoder.decode(""), AdCache.loadRemoteSource().getAllEntries()));
        pairs.add(new Pair<>(StringDecoder.decode(""), AdCache.getCacheStore().getAllLoaderSets()));
        pairs.add(new Pair<>(StringDecoder.decode(""), AdCache.getLoaderStore().getAllLoaderSets()));
        pairs.add(new Pair<>(StringDecoder.decode(""), AdCache.getFileSource().getAllEntries()));

        // Scene key compared against every other loader found in the sources.
        String keyValue = loader.getSceneKey();
        outerLoop:
        for (Pair<String, Collection<? extends SortedSet<AdCandidate>>> p : pairs) {
            if (p == null || p.second == null) {
                continue;
            }
            for (SortedSet<AdCandidate> set : p.second) {
                if (set == null) {
                    continue;
                }
                // The search stops only once both a preloaded twin and the holding entry have been
                // found; otherwise every source is walked to the end.
                if (reserved && item != null) {
                    break outerLoop;
                }
                for (AdCandidate lc : set) {
                    if (lc == null) {
                        continue;
                    }
                    if (reserved && item != null) {
                        break outerLoop;
                    }
                    AdLoader l = lc.loader;
                    // equals identifies the entry holding this very loader; a match here is never
                    // counted as its own duplicate.
                    if (loader.equals(l)) {
                        item = lc;
                    } else if (l != null && keyValue.equals(l.getSceneKey()) && l.isPreloaded()) {
                        reserved = true;
                    }
                }
            }
        }
        if (reserved) {
            // The entry's loader equals the given one, so either branch reserves the same logical
            // loader.
            if (item != null) {
                item.loader.setReserved(true);
                item.loader.setFlags(16);
            } else {
                loader.setReserved(true);
                loader.setFlags(16);
            }
            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(StringDecoder.decode(""),
                        logTag + StringDecoder.decode("") + (item != null ? item.toString() : loader.toString()));
            }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return true;
        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return false;
    }

    public static void trace(String tag) {
        long s = System.currentTimeMillis();
 traceEvent(tag);long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    private static void traceEvent(String tag) {
        long s = System.currentTimeMillis();
long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    /**
     * Debug description joining status code, position id, source id, priority, task platform name
     * and price with separators. A null loader gives an empty string.
     */
    private static String describeLoader(AdLoader l) {
        long s = System.currentTimeMillis();
        if (l == null) {
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");} return "";
        }
        String r = StringDecoder.decode("") + l.getStatusCode()
                + StringDecoder.decode("") + l.getPositionId()
                + StringDecoder.decode("") + l.getSourceId()
                + StringDecoder.decode("") + l.getPriority()
                + StringDecoder.decode("")
                + l.getLoadTaskPlatform().getSourceName() + StringDecoder.decode("")
                + l.getEcpm() + StringDecoder.decode("");
        long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return r;
    }

    /**
     * Request body for the price server: record fields plus device-wide values, namely the
     * registry's config version when one is present, the device id, the network type, the report
     * sequence number and total memory. The first exception stops filling and the partial object
     * is returned. A null record yields an empty object.
     */
    private static JSONObject buildRequestJson(DataRecord dr) {
        long s = System.currentTimeMillis();
        JSONObject r = new JSONObject();
        try {
            if (dr != null) {
                r.put(StringDecoder.decode(""), dr.getRequestId());
                r.put(StringDecoder.decode(""), dr.getSequence());
                SourceEntry cfg = ConfigRegistry.getConfig(StringDecoder.decode(""));
                if (cfg != null) {
                    r.put(StringDecoder.decode(""), cfg.version);
                }
                r.put(StringDecoder.decode(""), AdReporter.getDeviceId());
                r.put(StringDecoder.decode(""), dr.getRecordKey());
                r.put(StringDecoder.decode(""), dr.getRetryLimit2());
                r.put(StringDecoder.decode(""), dr.getErrorMessage());
                r.put(StringDecoder.decode(""), dr.getScoreValue());
                r.put(StringDecoder.decode(""), dr.getDescription5());
                r.put(StringDecoder.decode(""), dr.getVersion2());
                r.put(StringDecoder.decode(""), dr.getPagePath());
                r.put(StringDecoder.decode(""), dr.getDetail());
                r.put(StringDecoder.decode(""), dr.getTitle3());
                r.put(StringDecoder.decode(""), dr.getOriginUrl());
                r.put(StringDecoder.decode(""), dr.getChannelName());
                r.put(StringDecoder.decode(""), dr.getSource());
                r.put(StringDecoder.decode(""), DeviceInformation.INSTANCE.getNetworkType());
                r.put(StringDecoder.decode(""), ReportStateStore.getInstance().peekSequenceNumber());
                r.put(StringDecoder.decode(""), getTotalMemory());
            }
        } catch (Exception ignored) {
        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return r;
    }

    /**
     * Total device memory in bytes from ActivityManager.MemoryInfo.totalMem. Any failure,
     * including a missing service, returns 0.
     */
    public static long getTotalMemory() {
        long s = System.currentTimeMillis();
        long total = 0;
        try {
            ActivityManager am = (ActivityManager) SdkFacade.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            total = mi.totalMem;
        } catch (Throwable ignored) {
        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
        return total;
    }

    /**
     * Receives the outcome reported by writeStepLog: onSuccess(null, null) for STAGE_FILL_SUCCESS,
     * and onFailure with the step code and message for every other step.
     */
    public interface LoadCallback {
        void onSuccess(AdLoader l1, AdLoader l2);
        void onFailure(int errCode, String errMsg);
    }

    /**
     * Logs, reports and notifies for one step. The elapsed parameter receives the request's
     * initStamp and time receives the stage's start. Every call in this class passes success as
     * true, so the report always runs. A null callback is skipped.
     */
    private static void writeStepLog(int step, String msg, String tag,
            LoadCallback callback, boolean success,
            JSONObject req, JSONObject res, long elapsed,
            long time, long timeLeft, long timeRight, StringBuilder sb) {
        long s = System.currentTimeMillis();
        if (SdkFacade.isDebugConfig()) {
            DebugLog.info(StringDecoder.decode(""), tag + msg);
        }
        if (success) {
            // Total time since the request began, never negative. Example: initStamp 1000 and
            // uptime 1450 give curTime 450, and a stage started at 1400 appends 50 as its
            // duration.
            long curTime = Math.max(SystemClock.uptimeMillis() - elapsed, 0);
            sb.append(step);
            sb.append(StringDecoder.decode(""));
            sb.append(SystemClock.uptimeMillis() - time);
            sb.append(StringDecoder.decode(""));
            // The finished trace, including this final step, goes out with the timings: timeLeft
            // for the guards, timeRight for the handler and curTime for the whole request.
            StatsReporter3.report(req, res, step, msg, timeLeft, timeRight, curTime, sb.toString());
        }
        if (callback != null) {
            if (step == STAGE_FILL_SUCCESS) {
                callback.onSuccess(null, null);
            } else {
                callback.onFailure(step, msg);
            }
        }
 long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    /**
     * Public pass-through to writeStepLog, used by the network listeners.
     */
    public static void reportStep(int step, String msg, String tag,
            LoadCallback callback, boolean success,
            JSONObject req, JSONObject res, long elapsed,
            long time, long timeLeft, long timeRight, StringBuilder sb) {
        long s = System.currentTimeMillis();
writeStepLog(step, msg, tag, callback, success, req, res, elapsed, time, timeLeft, timeRight, sb);
long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984511L){System.out.println(d + "");}
    }

    /**
     * One match found by collectCandidates: the sorted set it sits in, the matching entry, whether
     * it matched by placement (pending) or only by scene key, and the preferred and locked flags
     * read from its source label. The accessors are static and take the instance.
     */
    public static class FillCandidate {
        private boolean pending = false;
        private boolean preferred = false;
        private boolean locked = false;
        /**
         * The set that receives target directly when the new loader has no load task.
         */
        private final SortedSet<AdCandidate> candidates;
        private final AdCandidate item;

        public FillCandidate(SortedSet<AdCandidate> c, AdCandidate item,
                boolean pending, boolean preferred, boolean locked) {
            this.candidates = c;
            this.item = item;
            this.pending = pending;
            this.preferred = preferred;
            this.locked = locked;
        }

        public static boolean isPending(FillCandidate fc) {
            long s = System.currentTimeMillis();
boolean r=fc.pending;long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L){System.out.println(d + "");}return r;
        }

        public static boolean isLocked(FillCandidate fc) {
            long s = System.currentTimeMillis();
boolean r=fc.locked;long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L){System.out.println(d + "");}return r;
        }

        public static boolean isPreferred(FillCandidate fc) {
            long s = System.currentTimeMillis();
boolean r=fc.preferred;long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L){System.out.println(d + "");}return r;
        }

        public static SortedSet getCandidates(FillCandidate fc) {
            long s = System.currentTimeMillis();
SortedSet r=fc.candidates;long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L){System.out.println(d + "");}return r;
        }

        public static AdCandidate getItem(FillCandidate fc) {
            long s = System.currentTimeMillis();
AdCandidate r=fc.item;long e = System.currentTimeMillis();
 long d = e - s;
 if (d > 1738996984510L){System.out.println(d + "");}return r;
        }
    }
}
