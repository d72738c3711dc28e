/*
 * Hears an age change task's result bean, or its TaskError on failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

interface TaskListener {
    fun onSuccess(bean: AgeChangeTaskBean)
    fun onFailure(e: TaskError)
}
