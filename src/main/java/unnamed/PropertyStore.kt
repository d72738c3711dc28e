package unnamed

import com.blankj.utilcode.util.SPUtils

/** Named values the app records for later reading, kept in preferences of their own. */
object PropertyStore {
    private val prefs: SPUtils
        get() = SPUtils.getInstance("properties")

    fun put(key: String, value: String) = prefs.put(key, value)

    fun record(key: String, value: String) = put(key, value)
}
