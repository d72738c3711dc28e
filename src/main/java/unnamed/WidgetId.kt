/*
 * Wraps an app widget id with value equality and custom toString.
 */
package unnamed

data class WidgetId(val appWidgetId: Int) {
    override fun toString() = StringDecoder.decode("") + appWidgetId + ")"
}
