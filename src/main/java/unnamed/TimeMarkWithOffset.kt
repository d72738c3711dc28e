/*
 * Shifts a time mark back by a fixed offset.
 */
package unnamed

import kotlin.time.ExperimentalTime

@ExperimentalTime
class TimeMarkWithOffset(val mark: TimeMark, val offset: Duration) : TimeMark {
    override fun elapsedNow(): Duration = mark.elapsedNow() - offset
    /**
     * Offsets add up: a 2s offset plus 3s gives 5s.
     */
    override fun plus(duration: Duration): TimeMark = TimeMarkWithOffset(mark, offset + duration)
}
