/*
 * Formats a time as its millisecond count in decimal; for example, 1500 becomes "1500".
 */
package unnamed

object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String = millis.toString()
}
