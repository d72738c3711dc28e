/*
 * Declares one abstract method that returns a Long timestamp, supplied by subclasses.
 */
package unnamed

abstract class Clock {
    abstract fun getTimestamp(): Long
}
