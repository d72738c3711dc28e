package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Sends page and task events through [EventTracker2]. */
object EventLogger {

    private const val DEVICE_EVENT = "device_event"

    fun onEvent(eventName: String, params: JSONObject) = EventTracker2.track(eventName, params)

    fun log(eventName: String, params: JSONObject) = EventTracker2.track(eventName, params)

    fun buildParams(
        pageName: String? = null,
        contentId: String? = null,
        action: String? = null,
        state: String? = null,
        scene: String? = null
    ): JSONObject = JSONObject().apply {
        listOf("pageName" to pageName, "contentId" to contentId, "action" to action, "state" to state, "scene" to scene)
            .forEach { (key, value) -> if (value != null) put(key, value) }
    }

    /** Reports a device-id problem; [isError] tells a failure from a notice. */
    @JvmStatic
    fun logDeviceEvent(context: Context, message: String, isError: Boolean) {
        EventTracker2.track(
            DEVICE_EVENT,
            JSONObject().put("message", message).put("error", isError).put("package", context.packageName)
        )
    }
}

/** Runs an event-building [block] off the main thread (it may read stores or do I/O before sending). */
suspend fun trackOnBackground(block: suspend CoroutineScope.() -> Unit) = withContext(Dispatchers.IO, block)
