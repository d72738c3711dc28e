package unnamed

import okhttp3.Headers
import org.json.JSONObject

/**
 * Common request headers: every registered [HeaderSource] adds its entries to the app's API requests.
 */
object HeadersManager {

    interface HeaderSource {
        fun getHeaders(): JSONObject?
    }

    private val sources = mutableListOf<HeaderSource>()

    fun register(source: HeaderSource) {
        sources.add(source)
    }

    fun headers(): Headers {
        val builder = Headers.Builder()
        for (source in sources) {
            val json = source.getHeaders() ?: continue
            for (name in json.keys()) {
                if (name.isNotEmpty()) builder.addUnsafeNonAscii(name, json.opt(name).toString())
            }
        }
        return builder.build()
    }
}
