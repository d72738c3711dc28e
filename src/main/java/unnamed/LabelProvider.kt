package unnamed

/** App and device labels the app sets at start (MainApplication.configureSdk) and the SDK config reads. */
object LabelProvider {
    var mainActivity = ""
    var channel = ""
    var versionCode = 0
    var versionName = ""
    var appKey = ""
    var appSecret = ""
    var deviceModel = ""
    var osVersion = ""
    var brand = ""
    var manufacturer = ""
    var deviceId = ""
    var imei = ""
    var macAddress = ""
    var serial = ""
    var androidId = ""
    var userAgent = ""
    var language = ""
    var country = ""
    var timeZone = ""
    var region = ""
    var deviceName = ""
    var network = ""
    var deviceType = ""
    var screenSize = ""
    var locale = ""
    var sdkVersion = ""
    var platform = ""

    val adClassName: String get() = mainActivity
    val model: String get() = deviceModel
    val appVersion: String get() = versionName
    val buildId: String get() = versionCode.toString()

    /** The version label set at start. */
    fun getCachedLabel(): String = versionName

    /** The version label of the installed package. */
    fun getFallbackLabel(): String = AppVersionInfo.getVersionName(AppManager.applicationContext)
}
