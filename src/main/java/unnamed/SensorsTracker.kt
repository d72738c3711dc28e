/*
 * Starts the Sensors Data analytics SDK once, after consent, then attaches a device-derived id,
 * profile and super properties, a listener and an event callback. init must run first, because
 * every other step uses SensorsDataAPI.sharedInstance(), which startWithConfigOptions sets up.
 * AppManager.isFloatEnabled() selects the debug or normal server URL and the logging. On certain
 * tracked events, at most once per day of year, sendServerReport sends an HTTP request with
 * encrypted device info and the config id. A delayed flush then pushes queued events.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

object SensorsTracker {

    /**
     * Set only after consent passes, so a call made before consent leaves init free to run again
     * later.
     */
    private var initialized = false
    private val serverUrl = StringDecoder.decode("")
    private val debugServerUrl = StringDecoder.decode("")

    fun init(context: Context) {
        if (!ConsentManager.hasConsent()) return
        if (initialized) return
        initialized = true

        val config = SAConfigOptions(
            if (AppManager.isFloatEnabled()) debugServerUrl else serverUrl
        ).apply {
            enableHeatMap(true)
            // Log output follows the same switch that selected the debug server URL.
            setAutoTrackEventType(11).enableLog(AppManager.isFloatEnabled())
        }
        SensorsDataAPI.startWithConfigOptions(context, config)
        // The id from getDeviceId is set before profileSetOnce runs, so the one-time profile is
        // recorded under that id.
        identifyDevice()
        SensorsDataAPI.sharedInstance().enableLog(AppManager.isFloatEnabled())
        profileSetOnceFirstLaunch()
        registerAppSuperProperties()
        registerDynamicSuperProperties2()
        addEventListener2()
        setEventCallback()
        trackAppViewScreen()
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
    }

    /**
     * Preference key for a flag that defaults to true, so only the first launch after install
     * reads true.
     */
    private val firstLaunchKey = StringDecoder.decode("")

    private fun profileSetOnceFirstLaunch() {
        // The flag is cleared before sending, so if profileSetOnce fails the profile is not
        // retried on later launches.
        if (ImageUtils2.spUtils.getBoolean(firstLaunchKey, true)) {
            ImageUtils2.spUtils.put(firstLaunchKey, false)
            val props = JSONObject().apply {
                put(StringDecoder.decode(""), AppManager.configId)
                put(StringDecoder.decode(""), AppManager.appName)
                put(StringDecoder.decode(""), AppUtils.getAppName())
                put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
                put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
                put(StringDecoder.decode(""), AppSession.getSecondaryLabel())
            }
            // profileSetOnce keeps values that already exist on the profile instead of overwriting
            // them.
            SensorsDataAPI.sharedInstance().profileSetOnce(props)
        }
    }

    private fun registerAppSuperProperties() {
        val appProps = JSONObject().apply {
            put(
                StringDecoder.decode(""),
                AppManager.configId
            )
            put(StringDecoder.decode(""), AppManager.appName)
            put(
                StringDecoder.decode(""),
                AppManager.storedString
            )
            put(
                StringDecoder.decode(""),
                AppManager.appName
            )
            put(
                StringDecoder.decode(""),
                false
            )
            put(
                StringDecoder.decode(""),
                AppManager.configId
            )
            put(
                StringDecoder.decode(""),
                AppUtils.getAppVersionCode().toString()
            )
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            put(
                StringDecoder.decode(""),
                AppSession.getPrimaryLabel()
            )
        }
        // These static values are merged into every event tracked after registration.
        registerSuperProperties2(appProps)
    }

    /**
     * The SDK evaluates this on each tracked event, so a change in VIP state appears on the next
     * event without registering again.
     */
    private fun buildDynamicSuperProperties(): JSONObject {
        return JSONObject().apply {
            put(
                StringDecoder.decode(""),
                StringDecoder.decode(if (AppSession.isVip()) "" else "")
            )
        }
    }

    private fun trackAppViewScreen() {
        // Exceptions are printed and swallowed so that init still reaches trackInstallation.
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            private fun flushSensors() {
                SensorsDataAPI.sharedInstance().flush()
            }

            // Returns true for every event, so none is dropped; the callback only attaches the
            // daily server report to two event names.
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                if (eventName == StringDecoder.decode("") || eventName == StringDecoder.decode("")) {
                    val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    val today = ImageUtils2.spUtils.getInt(StringDecoder.decode(""), 0)
                    // The stored default of 0 never equals a real day of year (1 to 366), so the
                    // first matching event always reports. Only the day of year is stored, so day
                    // 100 of one year followed by day 100 of the next, with no match in between,
                    // counts as already reported.
                    if (day != today) {
                                // The day is saved before the request is sent, so a failed report
                                // is not retried until a different day.
                                ImageUtils2.spUtils.put(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                        sendServerReport()
                        // Posted to the main looper, so the flush runs after this callback has
                        // returned its decision on the current event.
                        Handler(Looper.getMainLooper()).postDelayed({
                            flushSensors()
                        }, 300)
                    }
                }
                return true
            }
        })
    }

    private fun registerDynamicSuperProperties2() {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
            buildDynamicSuperProperties()
        }
    }

    private fun addEventListener2() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject?) {
                // optString returns an empty string for a missing key, so eventName is null only
                // when jsonObject is null.
                val eventName = jsonObject?.optString(StringDecoder.decode(""))
                if (jsonObject != null && eventName != null && eventName.startsWith(StringDecoder.decode(""))) {
                    // Each matching event posts its own flush one second later on the main thread,
                    // so several matches in a row flush several times.
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 1000)
                }
            }
            override fun identify() {}
            override fun login() {}
            override fun logout() {}
            override fun resetAnonymousId() {}
        })
    }

    /**
     * Public entry for adding super properties beyond those registered in init.
     */
    fun registerSuperProperties2(obj: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(obj)
    }

    private fun identifyDevice() {
        SensorsDataAPI.sharedInstance().identify(getDeviceId())
    }

    private fun sendServerReport() {
        // The URL is built from a base chosen by the debug switch, fixed parts, the AES-encrypted
        // device info and the config id.
        val urlBuilder = StringBuffer().also { sb ->
            if (AppManager.isFloatEnabled()) {
                sb.append(StringDecoder.decode(""))
            } else {
                sb.append(StringDecoder.decode(""))
            }
            sb.append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
                .append(StringDecoder.decode(""))
                .append(AppManager.configId)
        }

        // RequestFactory takes the current time in milliseconds as a string and turns the URL into
        // the OkHttp request.
        val body = RequestFactory(
            System.currentTimeMillis().toString()
        ).buildRequest(urlBuilder.toString())

        // A new client is built for each report, and enqueue runs the call off the calling thread.
        // Both outcomes are only logged and never retried.
        OkHttpClient.Builder().build().newCall(body).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                RemotePropertyLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status, error codes included, arrives here rather than in onFailure;
                // only the code and message are logged.
                RemotePropertyLog.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message +"}"
                )
            }
        })
    }

    /**
     * Uses the encrypted config id followed by device info when encryptText returns non-empty
     * text. Otherwise it falls back to the plain config id, a separator and device info.
     */
    private fun getDeviceId(): String {
        return StringBuffer().also { sb ->
            if (!TextUtils.isEmpty(SdkFacade.encryptText(AppManager.configId))) {
                sb.append(SdkFacade.encryptText(AppManager.configId))
                    .append(DeviceInformation.getDeviceInfo())
            } else {
                sb.append(AppManager.configId).append(StringDecoder.decode("")).append(DeviceInformation.getDeviceInfo())
            }
        }.toString()
    }

}
