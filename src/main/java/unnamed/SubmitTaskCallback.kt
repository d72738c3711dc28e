/*
 * Hears of a submitted make task's bean, its video info on success, or a TaskFailure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

interface SubmitTaskCallback {
    fun onTaskSubmitted(bean: SubmitTaskBean)
    fun onTaskSucceeded(info: FaceTaskVideoInfo)
    fun onTaskFailed(failure: TaskFailure)
}
