/*
 * Converts dp values to pixels using the screen density, and reads whether the app's package info
 * carries the debuggable flag.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

object DisplayUtil {
    /**
     * 将dp转换为px
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 检查应用是否为可调试版本
     *
     * @param context 上下文
     * @return 是否可调试
     */
    fun isDebuggable(context: Context): Boolean {
        try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            // The flag is tested by bit mask.
            return info != null && (info.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Any lookup failure counts as not debuggable.
            return false
        }
    }
}
