/*
 * Ties an SDK's startup to a stored consent flag and a remotely fetched configuration. Before
 * consent the SDK is initialised with flag false; acceptPrivacy initialises it with flag true
 * through initializeWithConfig. loadConfig also registers a handler for task 2, whose response
 * updates the enabled flag and the stored configuration and reports 200 or -1 to the caller. Each
 * initialisation gets a freshly built request object drawn from AppManager settings and
 * LabelProvider values.
 */
package unnamed

import android.app.Activity
import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

object ConsentManager {

    /**
     * Set only by a response with code 200; until then it holds an empty string.
     */
    private var configJson: String? = ""
    /**
     * Starts true, so isAvailable depends only on AppConfig3 until a successful response says
     * otherwise.
     */
    private var enabled = true
    private var prefs: PrefsStore? = null

    fun isAvailable(): Boolean = !AppConfig3.isBlocked() && enabled
    fun hasConsent(): Boolean {
            // The store is created on first use; acceptPrivacy later replaces it with a new
            // instance.
            if (prefs == null) prefs = PrefsStore(AppManager.applicationContext, StringDecoder.decode(""))
            return prefs!!.getBoolean(StringDecoder.decode(""), false)
        }

    /** Records the user's agreement (from the agreement dialog, see [ConfigManager2]). */
    fun grantConsent() {
        if (prefs == null) prefs = PrefsStore(AppManager.applicationContext, StringDecoder.decode(""))
        prefs!!.putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * The elvis covers a null data field from a successful response.
     */
    fun getConfig(): String = configJson ?: ""

    /**
     * Runs the same two initialisation calls as loadConfig but registers no response handler.
     */
    fun startLoading() {
        SdkFacade.initWithFlag(AppManager.application, false)
        SdkFacade.initialize(AppManager.application, buildRequest())
    }

    fun loadConfig(cn: ResultCallback<Int>? = null) {
        SdkFacade.initWithFlag(AppManager.application, false)
        SdkFacade.initialize(AppManager.application, buildRequest())
        requestConfig(cn)
    }

    private fun buildRequest(): AdConfig2 = createRequestFactory(AppManager.application)

    private fun requestConfig(cn: ResultCallback<Int>? = null) {
        // When cn is null the outcome is still applied to this object's state, just not reported.
        SdkFacade.registerTaskFor(2) { onConfigResponse(cn, it) }
    }

    fun acceptPrivacy() {
        SdkFacade.initWithFlag(AppManager.application, true)
        SdkFacade.initializeWithConfig(AppManager.application, buildRequest())
        // Replaces any existing store instead of reusing it.
        prefs = PrefsStore(AppManager.applicationContext, StringDecoder.decode(""))
    }

    private fun onConfigResponse(cn: ResultCallback<Int>?, bo: ApiResponse) {
        // Any code other than 200 leaves enabled and configJson as they were.
        if (bo.code == 200) {
            enabled = bo.enabled
            val data = bo.data
            configJson = data
            // Besides the in-memory copy, the data is also saved through AppManager.
            AppManager.saveString(data)
            Tag.log(StringDecoder.decode("") + enabled.toString())
            Tag.log(StringDecoder.decode("") + bo.data)
            SensorsTracker.registerSuperProperties2(JSONObject().apply {
                AppManager.appName
                put(StringDecoder.decode(""), AppManager.storedString)
            })
            cn?.call(200)
        } else {
            cn?.call(-1)
        }
    }

    private fun createRequestFactory(application: Application?): AdConfig2 {
        // Class.forName and asSubclass throw if the named class is missing or is not an Activity.
        // The exception propagates to startLoading, loadConfig or acceptPrivacy.
        val adClass = Class.forName(LabelProvider.adClassName).asSubclass(Activity::class.java)
        // Values such as the visibility flag and timeout are read at build time, and every
        // initialisation rebuilds the request, so each one sees current settings.
        return AdConfig2.builder().setAppId(AppManager.configId).setAppKey(AppManager.storedString).setCacheEnabled(true)
            .setType(1).setChannel(AppManager.appName)
            .setAdTitle(application?.resources?.getString(R.string.app_name))
            .setSourceName(LabelProvider.model).setCreativeId(LabelProvider.osVersion)
            .setIconText(LabelProvider.brand).setImageUrl(LabelProvider.manufacturer)
            .setCampaignId(LabelProvider.deviceName).setAppCategory(LabelProvider.network)
            .setReportEnabled(true).setVisible(AppManager.isFloatEnabled())
            .setActivityClass(adClass).setTimeoutSec(AppManager.configInt)
            .setVoidCallback { noOp() }.setReserved6(true)
            .setReportEnabled(true).setAppSecret(StringDecoder.decode(""))
            .setReportUrl(LabelProvider.deviceType).setDefaultText(LabelProvider.screenSize)
            .setPlacementId(LabelProvider.language).setPageDesc(LabelProvider.country)
            .setDownloadUrl(LabelProvider.timeZone).setShareUrl(LabelProvider.locale)
            .setSdkVersion(LabelProvider.sdkVersion).setAppVersion(LabelProvider.appVersion)
            .setDeepLink(LabelProvider.buildId).setLandingUrl(LabelProvider.deviceId)
            .setErrorMsg(LabelProvider.platform).build()
    }

    // App and device parameters; the encrypted fields stay empty without consent
    private fun buildParams(): JSONObject {
        // A single timestamp feeds both the time field and the signature, so the two agree.
        val currentTimeMillis = System.currentTimeMillis()
        return JSONObject().apply {
            put(StringDecoder.decode(""), AppManager.configId)
            put(StringDecoder.decode(""), AppManager.configId)
            // Each hasConsent call may create the preference store if it does not exist yet.
            put(StringDecoder.decode(""), if (hasConsent()) AESUtils.encrypt(DeviceInformation.getDeviceInfo()) else "")
            put(StringDecoder.decode(""), currentTimeMillis)
            put(StringDecoder.decode(""), if (hasConsent()) AESUtils.generateSign(currentTimeMillis,StringDecoder.decode("")) else "")
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppManager.applicationContext))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppManager.applicationContext))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppManager.applicationContext).toString())
            put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppManager.applicationContext))
            put(StringDecoder.decode(""), DeviceInformation.getImei())
            put(StringDecoder.decode(""), DeviceInformation.getImei())
            put(StringDecoder.decode(""), DeviceInformation.getScreenWidth())
            put(StringDecoder.decode(""), DeviceInformation.getScreenHeight())
            put(StringDecoder.decode(""), AppVersionInfo.opPackageName2)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppManager.appName)
            put(StringDecoder.decode(""), AppManager.appName)
            put(StringDecoder.decode(""), AppManager.appName)
            put(StringDecoder.decode(""), DeviceInformation.getScreenWidth())
            put(StringDecoder.decode(""), DeviceInformation.getCpuAbi())
            put(StringDecoder.decode(""), DeviceInformation.getMacAddress())
            put(StringDecoder.decode(""), DeviceInformation.getDensity())
        }
    }

    /**
     * Passed as the request's void callback, so the SDK's callback does nothing.
     */
    private fun noOp() {}
}
