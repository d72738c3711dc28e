/*
 * Provides the JSON UTF-8 media type, parsed once and reused.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object HttpMedia {
    private val json = "application/json; charset=utf-8".toMediaType()

    fun jsonType(): MediaType = json
}
