package unnamed

/** Named values the app records for later reading, kept in the app's preferences. */
object PropertyStore {
    fun put(key: String, value: String) = ImageUtils2.spUtils.put(key, value)

    fun record(key: String, value: String) = put(key, value)
}
