package unnamed

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * Base class for time sources whose readings are [Long] values in [unit].
 * It converts those readings to [TimeMark] instances.
 */
@SinceKotlin("1.3")
@ExperimentalTime
internal abstract class LongTimeSource(val unit: DurationUnit) : TimeSource {
    /**
     * Returns the current reading of this time source as a [Long] number of [unit]s.
     */
    abstract fun reading(): Long

    override fun markNow(): TimeMark = LongTimeMark(reading(), this, Duration.ZERO)

    class LongTimeMark(private val startedAt: Long, private val timeSource: LongTimeSource, private val offset: Duration) : TimeMark {
        override fun elapsedNow(): Duration = (timeSource.reading() - startedAt).toDuration(timeSource.unit) - offset

        override fun plus(duration: Duration): TimeMark = LongTimeMark(startedAt, timeSource, offset + duration)
    }
}
