/*
 * Reports one fixed thread as the current thread, whichever thread calls it.
 */
package unnamed

internal class ThreadWrapper(private val thread: Thread) : ThreadProvider() {
    override fun getCurrentThread(): Thread = thread
}
