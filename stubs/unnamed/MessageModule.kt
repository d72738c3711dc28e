// Stand-in for the SDK's message module (outside code the tree doesn't hold), which ServiceLocator finds through
// META-INF/services. Its messages are the backend's (stubs/server: the routes named as these methods); the message
// centre is the plainest page listing them, and listing them marks them read on the backend.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import org.json.JSONObject

class MessageModule : MessageProvider {
    override fun checkUnreadMessage(callback: MessageProvider.UnreadCallback) {
        unreadCallback = callback
        ApiRequest.post("checkUnreadMessage", null, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) = callback.onResult(json?.optBoolean("data"))

            override fun onFailure(json: JSONObject?) = callback.onResult(null)
        })
    }

    override fun openMessageCenter(context: Context) {
        context.startActivity(Intent(context, MessageCenterActivity::class.java))
    }
}

/** The last asker of the unread state: asked again once the centre has listed (and so read) the messages. */
private var unreadCallback: MessageProvider.UnreadCallback? = null

/** The message centre: each message's title and text. */
class MessageCenterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        ApiRequest.post("openMessageCenter", null, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                val messages = json?.optJSONArray("data")
                val lines = (0 until (messages?.length() ?: 0)).map { i ->
                    messages!!.getJSONObject(i).let { "${it.optString("title")}\n${it.optString("content")}" }
                }
                list.adapter = ArrayAdapter(this@MessageCenterActivity, android.R.layout.simple_list_item_1, lines)
                unreadCallback?.let { MessageModule().checkUnreadMessage(it) }
            }

            override fun onFailure(json: JSONObject?) {}
        })
    }
}
