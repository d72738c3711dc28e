/*
 * Sets and reads marker extras on Intents. addMarker stores a boolean true that hasMarker reads
 * back with a default of false, while isIntMarked requires an int extra equal to 1.
 */
package unnamed

import android.content.Intent

object IntentMarkers {
    private val markerKey = StringDecoder.decode("")
    fun addMarker(intent: Intent): Intent {
        return intent.putExtra(markerKey, true)
    }

    fun Intent.isIntMarked() = getIntExtra(StringDecoder.decode(""), 0) == 1

    fun hasMarker(intent: Intent) = intent.getBooleanExtra(markerKey, false)
}
