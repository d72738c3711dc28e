/*
 * Turns the given key-value pairs into a request body whose content type comes from
 * HttpMedia.jsonType(). writeTo builds a map, nests it under one key and serializes it with Gson.
 * It then writes the JSON as UTF-8, either as is when AppManager.isFloatEnabled() is true, or
 * after EncodeUtils.aEn3 and a trailing trim.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import com.google.gson.Gson
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

open class JsonRequestBody(private vararg val bodyJson: Pair<String, Any>) : RequestBody() {
    override fun contentType(): MediaType = HttpMedia.jsonType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // If a key appears twice, toMap keeps the later pair's value.
        val params = bodyJson.toMap()
        val oldBody = mapOf("".decode() to params)
        val json = Gson().toJson(oldBody).toString()
        if (AppManager.isFloatEnabled()) {
            sink.writeUtf8(json)
        } else {
            var jsonEnc = EncodeUtils.aEn3(json)
            // Branches are tried in order, so the two-character trim is chosen before the
            // one-character trim when both suffixes could match.
            jsonEnc = when {
                jsonEnc.endsWith("".decode()) -> jsonEnc.substring(0, jsonEnc.length - 2)
                jsonEnc.endsWith("".decode()) -> jsonEnc.substring(0, jsonEnc.length - 1)
                else -> jsonEnc
            }
            sink.writeUtf8(jsonEnc)
        }
    }
}
