/*
 * Pairs a TaskError with an optional message, which is null when none is given.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

class TaskFailure(val error: TaskError, private val message: String? = null) {
    fun errorMessage(): String? = message
}
