package unnamed

import okhttp3.Request

/** Builds the GET request of a report, tagged with the time it was made. */
class RequestFactory(private val timestamp: String) {
    fun buildRequest(url: String): Request = Request.Builder().url(url).tag(String::class.java, timestamp).build()
}
