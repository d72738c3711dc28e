package unnamed

import java.util.concurrent.Future

/*
 * Passes cancellation through to a future.
 */
class CancelFutureOnCancel(private val future: Future<*>) : CancellationHandler() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override public fun onCancellation(cause: Throwable?) {
        // Cancels without interrupting a running task.
        if (cause != null) future.cancel(false)
    }
    override public fun toString(): String = "CancelFutureOnCancel[$future]"
}
