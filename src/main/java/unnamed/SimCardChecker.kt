/*
 * Wraps PhoneUtils.isSimCardReady so callers get false rather than an exception when SIM state
 * cannot be read.
 */
package unnamed

import com.blankj.utilcode.util.PhoneUtils

object SimCardChecker {

    // 检查是否有SIM卡
    fun isSimCardReady(): Boolean {
        try {
            if (PhoneUtils.isSimCardReady()) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
