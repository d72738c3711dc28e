package unnamed

/** Settings of this build of the app. */
object AppSettings {

    /** The variant this APK was built as: its channel, read from the package. */
    fun getVariant(): String = AppManager.appName
}
