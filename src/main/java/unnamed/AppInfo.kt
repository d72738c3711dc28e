package unnamed

/**
 * Where the app's backend is.
 *
 * The base URL is a setting: the Java system property [BASE_URL_PROPERTY] (e.g. `http://127.0.0.1:8080`) when it is
 * set, otherwise the server [AppManager.configInt] names, as the debug screen shows it (0 = test, 1 = release,
 * 2 = pre-release).
 */
object AppInfo {
    const val BASE_URL_PROPERTY = "app.baseUrl"

    private val testHost = StringDecoder.getHostString("")
    private val releaseHost = StringDecoder.getHostString("")
    private val preHost = StringDecoder.getHostString("")

    fun baseUrl(): String {
        val override = System.getProperty(BASE_URL_PROPERTY)
        if (!override.isNullOrEmpty()) return override
        return when (AppManager.configInt) {
            0 -> testHost
            2 -> preHost
            else -> releaseHost
        }
    }
}
