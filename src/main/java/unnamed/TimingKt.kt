package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.time.TimedValue

/**
 * Executes the given function [action] and measures its execution time using given [TimeSource.markNow].
 *
 * @return the duration of time interval marked by [TimeSource.markNow] immediately before the call to [action]
 *   and the elapsedNow invocation performed right after its execution.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun TimeSource.measureTimeWithMark(action: () -> Unit): Duration {
    return markNow().also { action() }.elapsedNow()
}

/**
 * Executes the given function [action] and measures its execution time using given [TimeSource.markNow],
 * returning a [TimedValue] instance containing the result of the action and its duration.
 *
 * @return [TimedValue] containing the action result and the duration of time interval marked by
 *   [TimeSource.markNow] immediately before the call to [action] and the elapsedNow
 *   invocation performed right after its execution.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> TimeSource.measureTimedValueWithMark(action: () -> T): TimedValue<T> {
    val mark = markNow()
    return TimedValue(action(), mark.elapsedNow())
}

/**
 * Executes the given function [action] and measures its execution time using the [TimeSource.Monotonic]
 * time source, returning a [TimedValue] instance containing the result of the action and its duration.
 *
 * @return [TimedValue] containing the action result and the duration of time interval measured by the
 *   [TimeSource.Monotonic] during the execution of [action].
 */
@SinceKotlin("1.7")
@ExperimentalTime
public inline fun <T> TimeSource.Monotonic.measureTimedValueWithClock(action: () -> T): TimedValue<T> {
    val mark = markNow()
    return TimedValue(action(), mark.elapsedNow())
}

/**
 * Executes the given function [block] and measures its execution time using the [TimeSource.Monotonic] time source,
 * returning a [TimedValue] instance containing the result of the action and its duration.
 *
 * @return [TimedValue] containing the action result and the duration of time interval measured by the
 *   [TimeSource.Monotonic] during the execution of [block].
 *
 * @see measureTime
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {

    return TimeSource.Monotonic.measureTimedValueWithClock(block)
}

/**
 * Executes the given function [block] and measures its execution time using the [TimeSource.Monotonic] time source.
 *
 * @return approximate [Duration] of time interval measured by the [TimeSource.Monotonic] during the execution of [block].
 *
 * @see measureTimedValue
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun measureTime(block: () -> Unit): Duration {

    return TimeSource.Monotonic.measureTimeWithClock(block)
}

/**
 * Executes the given function [action] and measures its execution time using the
 * [TimeSource.Monotonic] time source.
 *
 * @return [Duration] of time interval measured by the [TimeSource.Monotonic]
 *   during the execution of [action].
 */
@SinceKotlin("1.7")
@ExperimentalTime
public inline fun TimeSource.Monotonic.measureTimeWithClock(action: () -> Unit): Duration {
    val mark = markNow()
    action()
    return mark.elapsedNow()
}
