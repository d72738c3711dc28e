/*
 * Declares abstract hooks a subclass must supply: a nanosecond clock, thread unparking, task
 * wrapping, long values stored by key, and lifecycle and flush calls.
 */
package unnamed

internal abstract class TaskScheduler {
    abstract fun putLong(key: Any, value: Long)
    abstract fun reset()
    abstract fun flush()
    abstract fun start()
    abstract fun stop()
    abstract fun nanoTime(): Long
    abstract fun unpark(worker: Thread)
    abstract fun wrapTask(block: Runnable): Runnable
    abstract fun availableBytes(): Long
}
