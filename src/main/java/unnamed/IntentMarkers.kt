package unnamed

import android.content.Intent

object IntentMarkers {
    private val markerKey = StringDecoder.decode("")
    fun Intent.addMarker(): Intent {
        return this.putExtra(markerKey, true)
    }

    fun Intent.isIntMarked() = getIntExtra(StringDecoder.decode(""), 0) == 1

    fun hasMarker(intent: Intent) = intent.getBooleanExtra(markerKey, false)
}
