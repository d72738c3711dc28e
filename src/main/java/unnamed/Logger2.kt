package unnamed

import android.util.Log

/**
 * Log 封装类
 */
object Logger2 {

    /** Log Level: Error */
    fun logError(tag: String, msg: String) {
        if (!isLogEnabled()) return
        Log.e(tag, msg)
    }

    /** Log Level: Warning */
    fun logWarning(tag: String, msg: String) {
        if (!isLogEnabled()) return
        Log.w(tag, msg)
    }

    /** Log Level: Information */
    fun logInfo(tag: String, msg: String) {
        if (!isLogEnabled()) return
        Log.i(tag, msg)
    }

    /** Log Level: Debug */
    fun logDebug(tag: String, msg: String) {
        if (!isLogEnabled()) return
        Log.d(tag, msg)
    }

    /** Log Level: Debug */
    fun log(tag: String, msg: String) = logDebug(tag, msg)

    /** Log Level: Verbose */
    fun logVerbose(tag: String, msg: String) {
        if (!isLogEnabled()) return
        Log.v(tag, msg)
    }

    private fun isLogEnabled() = SdkFacade.isDebugConfig()

    fun logErrorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        if (!isLogEnabled()) return
        Log.e(tag, msg, throwable)
    }

}
