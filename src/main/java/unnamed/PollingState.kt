/*
 * A polled task's state: finished data, interim data, or a failure naming the task.
 */
package unnamed

sealed class PollingState<out T> {
    class Success<T>(val data: T) : PollingState<T>()
    class Progress<T>(val data: T) : PollingState<T>()
    class Failure(val taskId: String?, val message: String) : PollingState<Nothing>()
}
