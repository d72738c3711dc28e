/*
 * Handles custom push messages and a little push state. onCustomMessage reads the message extra as
 * JSON, takes a type code and a title, and acts only on a non-empty title: type 1 logs an event
 * and hands the title to PushNotificationCustomManager, type 2 only logs an event, and other types
 * do nothing. setPendingExtra and getPendingExtra just store and return one string, and
 * refreshMainActivities asks each open MainActivity to post its main tab selection.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.CustomMessage
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import org.json.JSONObject

object PushMessageHandler {
    private var pendingExtra: String = StringDecoder.decode("")

    fun refreshMainActivities() {
        ActivityUtils.getActivityList().forEach {
            if (it is MainActivity) {
                it.postSelectMainFragmentTab()
            }
        }
    }

    fun setPendingExtra(extra: String) {
        pendingExtra = extra
    }

    fun onCustomMessage(context: Context, customMessage: CustomMessage) {
        val message = customMessage.extra ?: ""
        // A null or empty extra stops here; any other non-JSON text makes the JSONObject
        // constructor throw.
        if (TextUtils.isEmpty(message)) return

        Tag.log(StringDecoder.decode("") + customMessage)
        JSONObject(message).apply {
            // A missing or non-numeric type reads as 0, which no branch handles.
            val type = optInt(StringDecoder.decode(""), 0)
            val title = optString(StringDecoder.decode(""))
            Tag.log(StringDecoder.decode("") + title)
            if (title.isNotEmpty()) {
                when (type) {
                    1 -> {
                        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        ))
                        PushNotificationCustomManager.onMessage(context, title.toString())
                    }
                    2 -> {
                        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        ))
                    }
                }
            }
        }
    }

    fun getPendingExtra(): String = pendingExtra
}
