/*
 * Builds JSONObject property sets from string arguments and sends them to the Sensors Data SDK as
 * analytics events. Most public methods fill a fresh JSONObject with keys produced by
 * StringDecoder, in some cases add the current AppSession.gender code, and pass it to trackEvent,
 * which sends it under one decoded event name. The short wrappers at the end map page and element
 * arguments onto those builders. The track overload that takes an event name, and flush, go
 * straight to the SDK.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object EventTracker {

    // Sends the assembled properties as a single Sensors Data event
    private fun trackEvent(json: JSONObject) {
        // Every event built in this object goes out under this single decoded name; only
        // track(eventName, params) lets a caller choose the name.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), json)
    }

    /** Sends the given values, in order, as one event. */
    @JvmStatic
    fun track(vararg values: String) {
        // @JvmStatic lets Java callers invoke this as a static method; the values become indexed
        // properties through buildParams.
        trackEvent(buildParams(*values))
    }

    /**
     * Bypasses trackEvent, so the caller's params are sent unchanged under the caller's event
     * name.
     */
    fun track(eventName: String, params: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, params)
    }

    fun buildParams(vararg values: String): JSONObject {
        val json = JSONObject()
        // Each key is the decoded prefix followed by the value's position, so ("a", "b") maps
        // prefix0 to "a" and prefix1 to "b"; with no values the object stays empty and track still
        // sends it.
        values.forEachIndexed { index, value -> json.put(StringDecoder.decode("") + index, value) }
        return json
    }

    fun flush() {
        // Asks the SDK to send its queued events now instead of waiting for its own schedule.
        SensorsDataAPI.sharedInstance().flush()
    }

    fun trackWithDetails(
        primary: String,
        secondary: String,
        detail: String = "",
        extra: String = ""
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), secondary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // An empty string, including the default, means the property is left out rather than sent
        // blank.
        if (detail.isNotEmpty()) {
            json.put(StringDecoder.decode(""), detail)
        }
        if (extra.isNotEmpty()) {
            json.put(StringDecoder.decode(""), extra)
        }
        trackEvent(json)
    }

    fun trackWithMetadata(
        primary: String,
        secondary: String,
        detail: String = "",
        extra: String = ""
    ) {
        // Builds the same properties in the same order as trackWithDetails, so the two calls send
        // matching events.
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), secondary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (detail.isNotEmpty()) {
            json.put(StringDecoder.decode(""), detail)
        }
        if (extra.isNotEmpty()) {
            json.put(StringDecoder.decode(""), extra)
        }
        trackEvent(json)
    }

    fun trackStatus(primary: String) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        // The second property is always sent as an empty string here.
        json.put(StringDecoder.decode(""), "")
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // The gender code is read from AppSession at call time, so each event carries the session
        // state at the moment it is built.
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        trackEvent(json)
    }

    fun trackOptionalDetails(
        primary: String,
        secondary: String,
        detail: String
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), secondary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        // Unlike the optional variants, detail is put even when it is empty.
        json.put(StringDecoder.decode(""), detail)
        trackEvent(json)
    }

    fun trackCodedMessage(
        primary: String,
        detail: String
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        json.put(StringDecoder.decode(""), detail)
        trackEvent(json)
    }

    fun trackMessage(
        primary: String,
        detail: String
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // This adds one more decoded-constant put than trackCodedMessage; otherwise the two build
        // the same properties.
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        json.put(StringDecoder.decode(""), detail)
        trackEvent(json)
    }

    fun trackOptionalCodeMessage(
        primary: String,
        detail: String
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        // Same as trackCodedMessage except that an empty detail is left out.
        if (detail.isNotEmpty()) {
            json.put(StringDecoder.decode(""), detail)
        }
        trackEvent(json)
    }

    /**
     * The annotation tells Java callers to expect JSONException; the body matches trackMessage
     * apart from skipping an empty detail.
     */
    @Throws(JSONException::class)
    fun trackOptionalMessage(
        primary: String,
        detail: String
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), primary)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppSession.gender.code)
        if (detail.isNotEmpty()) {
            json.put(StringDecoder.decode(""), detail)
        }
        trackEvent(json)
    }

    // The I2V pages' names for the events above: page shows (page, detail) and clicks (page, element, detail)
    fun trackShow(page: String, detail: String) = trackCodedMessage(page, detail)
    fun trackShowEvent(page: String, detail: String) = trackMessage(page, detail)
    fun trackPageLoad(page: String, detail: String) = trackOptionalCodeMessage(page, detail)
    fun trackShowEventMessage(page: String, detail: String) = trackOptionalMessage(page, detail)
    fun trackClick(page: String, element: String, detail: String = "") = trackWithDetails(page, element, detail)
    /**
     * Sends the same properties as trackClick, but here the caller must pass detail explicitly.
     */
    fun trackOptionalEventMessage(page: String, element: String, detail: String) = trackWithDetails(page, element, detail)
    fun trackClickEvent(page: String, element: String, detail: String) = trackOptionalDetails(page, element, detail)
    /**
     * Passes only page and element, leaving detail and extra at their empty defaults so both are
     * omitted.
     */
    fun trackExposure(page: String, element: String) = trackWithMetadata(page, element)
}
