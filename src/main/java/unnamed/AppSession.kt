/*
 * Keeps app-wide session state in a singleton and stores most of it in SPUtils preferences:
 * gender, launch count, guide flag, serialized user info and cached login data. Gender reads go
 * through an in-memory cache that is filled on first read and refreshed after each write.
 * requestDeviceLogin asks ApiRequests for a token refresh, stores the returned account with
 * saveUserInfo and posts a DevicesLoginMessage on the default EventBus; isVip then reads that
 * stored record. buildDeviceJson gathers device, version, consent and gender fields into one
 * JSONObject. Mode, body type, main tab and config are in-memory fields that are set from outside.
 */
package unnamed

import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppSession {
    /**
     * This is a compile-time switch, and while it is false isAdAllowed returns false whatever the
     * region and consent checks say.
     */
    private const val AD_ENABLED = false

    // 按当前应用名取映射值，取不到时用默认键
    fun getSecondaryLabel(): String {
        val appName: String = AppManager.appName
        val map: HashMap<String, String> = ChannelMapper.mapSecondary
        // The !! calls throw NullPointerException if the fallback key is missing too, so
        // ChannelMapper.mapSecondary must contain it.
        return if (map.keys.contains(appName)) map[appName]!! else map[StringDecoder.decode("")]!!
    }

    /**
     * An unset or unrecognised stored code comes back as UNKNOWN, because refreshGender always
     * assigns a non-null value to the cache.
     */
    var gender: GenderEnum
        get() {
            if (isGender == null) {
                refreshGender()
            }
            return if (isGender != null) isGender!! else GenderEnum.GIRL
        }
        set(gender) {
            // The code is written first and then read back, so the cache matches what preferences
            // actually hold.
            SPUtils.getInstance().put(sexKey, gender.code)
            refreshGender()
        }

    /**
     * The gender setter and genderValue share this key, and reads use -1 when nothing is stored.
     */
    private val sexKey: String = StringDecoder.decode("")

    /**
     * This holds the in-memory gender cache, which is null until the first read or write.
     */
    private var isGender: GenderEnum? = null

    private val genderValue: GenderEnum
        get() {
            // A stored BOY.code gives BOY and GIRL.code gives GIRL, while -1 (nothing saved) or
            // any other number gives UNKNOWN.
            val i: Int = SPUtils.getInstance().getInt(sexKey, -1)
            return if (i == GenderEnum.BOY.code) {
                GenderEnum.BOY
            } else if (i == GenderEnum.GIRL.code) {
                GenderEnum.GIRL
            } else {
                GenderEnum.UNKNOWN
            }
        }
    private fun refreshGender() {
        isGender = genderValue
    }

    /**
     * This reads preferences directly rather than the cache, so it is current even if gender was
     * never read.
     */
    fun isGenderSet(): Boolean = genderValue != GenderEnum.UNKNOWN

    fun getPrimaryLabel(): String {
        val appName: String = AppManager.appName
        val map: HashMap<String, String> = ChannelMapper.mapPrimary
        // This uses the same lookup and fallback as getSecondaryLabel but reads mapPrimary, and
        // the fallback key must exist there.
        return if (map.keys.contains(appName)) map[appName]!! else map[StringDecoder.decode("")]!!
    }

    fun getTertiaryLabel(): String {
        val appName: String = AppManager.appName
        val map: HashMap<String, String> = ChannelMapper.mapCurrent
        // This uses the same lookup and fallback, applied to mapCurrent.
        return if (map.keys.contains(appName)) map[appName]!! else map[StringDecoder.decode("")]!!
    }

    fun incrementLaunchCount() {
        // With nothing stored the default 0 is read, so the first call writes 1.
        val current: Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
        val i: Int = current + 1
        Tag.log(StringDecoder.decode("") + i)
        SPUtils.getInstance().put(StringDecoder.decode(""), i)
    }

    fun buildDeviceJson(): JSONObject {
        val json = JSONObject()
        // The same timestamp s is written as a field and passed to generateSign, so the signature
        // and the sent time always agree.
        val s = System.currentTimeMillis()
        json.put(StringDecoder.decode(""), AppManager.configId)
        json.put(StringDecoder.decode(""), AppManager.configId)

        // The device info string is encrypted with AESUtils before it goes into the payload.
        json.put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
        json.put(StringDecoder.decode(""), s)
        json.put(StringDecoder.decode(""), AESUtils.generateSign(s, StringDecoder.decode("")))

        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))

        json.put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppManager.applicationContext))
        json.put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppManager.applicationContext))
        json.put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppManager.applicationContext).toString())
        json.put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppManager.applicationContext))
        json.put(StringDecoder.decode(""), DeviceInformation.getModel())
        json.put(StringDecoder.decode(""), DeviceInformation.getModel())
        json.put(StringDecoder.decode(""), DeviceInformation.getOsVersion())
        json.put(StringDecoder.decode(""), DeviceInformation.getResolution())
        json.put(StringDecoder.decode(""), AppVersionInfo.opPackageName2)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppManager.storedString)
        json.put(StringDecoder.decode(""), AppManager.appName)
        json.put(StringDecoder.decode(""), AppManager.appName)
        json.put(StringDecoder.decode(""), DeviceInformation.getOsVersion())
        json.put(StringDecoder.decode(""), DeviceInformation.getLanguage())
        json.put(StringDecoder.decode(""), DeviceInformation.getTimeZone())
        json.put(StringDecoder.decode(""), DeviceInformation.getNetworkType())

        // Consent availability goes in as a boolean, the same check that isAnalyticsAvailable
        // uses.
        json.put(StringDecoder.decode(""), ConsentManager.isAvailable())
        // 用户性别
        val gender = genderValue
        // The gender field is added only for a stored BOY or GIRL code, and UNKNOWN leaves it out
        // of the payload.
        if (gender !== GenderEnum.UNKNOWN) {
            json.put(StringDecoder.decode(""), gender.code)
        }
        return json
    }

    fun getLaunchCount(): Int {
        // This returns 0 when nothing has been stored.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    /**
     * The whole DeviceUserInfo is serialized to JSON with Gson and replaces any earlier record,
     * which getUserInfo and isVip read back.
     */
    fun saveUserInfo(userInfo: DeviceUserInfo) {
        SPUtils.getInstance()
            .put(StringDecoder.decode(""), GsonUtils.toJson(userInfo))
    }

    fun getUserInfo(): DeviceUserInfo? {
            val userInfoStr: String =
                SPUtils.getInstance().getString(StringDecoder.decode(""))
            // A missing or empty stored string gives null, and otherwise Gson parses a new object
            // on each call.
            if (!TextUtils.isEmpty(userInfoStr)) {
                return GsonUtils.fromJson(userInfoStr, DeviceUserInfo::class.java)
            }
            return null
        }

    /**
     * requestDeviceLogin passes 1 after a login that returned account data and 0 when the request
     * fails.
     */
    interface LoginCallback {
        fun onResult(code: Int)
    }

    /**
     * This returns the in-memory sessionInfo if it is set, otherwise it parses the cached
     * preference string and keeps the result, so later calls skip the read, and it returns null
     * when nothing is cached.
     */
    fun loadSessionInfo(): CatalogEntry? {
        if (sessionInfo != null) {
            return sessionInfo
        } else {
            val loginCache: String
            loginCache = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (!TextUtils.isEmpty(loginCache)) {
                sessionInfo = GsonUtils.fromJson(loginCache, CatalogEntry::class.java)
                return sessionInfo
            }
        }
        return null
    }

    /**
     * The value comes from sessionInfo.title and is empty when either is null; it reads only the
     * in-memory field, so loadSessionInfo must run first to pick up a cached value.
     */
    val sessionToken: String
        get() = sessionInfo?.title ?: ""

    /**
     * This checks only the in-memory field and never reads preferences.
     */
    fun hasSessionInfo(): Boolean {
        return sessionInfo != null
    }

    /**
     * A success with null JSON, or without accountInfo, saves nothing, posts nothing and invokes
     * no callback.
     */
    fun requestDeviceLogin(callback: LoginCallback? = null) {
        ApiRequests().requestTokenRefresh(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val personalInfo : DeviceInfo?
                if (jsonObject == null) {
                    personalInfo = null
                } else {
                    personalInfo = GsonUtils.fromJson<DeviceInfo>(
                        jsonObject.optString(StringDecoder.decode(""))
                        , DeviceInfo::class.java
                    )
                }
                if (personalInfo != null && personalInfo.accountInfo != null) {
                    // The account is saved before the message is posted, so subscribers to
                    // DevicesLoginMessage can already read it through getUserInfo or isVip.
                    saveUserInfo(personalInfo.accountInfo)
                    val loginMessage1 = DevicesLoginMessage(personalInfo.accountInfo)
                    EventBus.getDefault().post(loginMessage1)
                    if (callback != null) {
                        callback.onResult(1)
                    }
                }
            }

            // A failure always reports 0 and leaves stored user info untouched.
            override fun onFailure(jsonObject: JSONObject?) {
                if (callback != null) {
                    callback.onResult(0)
                }
            }
        })
    }

    fun isVip(): Boolean {
        val info = getUserInfo()
        // This is true only for a stored user whose vip equals 1, and no stored user means false.
        return info != null && info.vip == 1
    }

    private val naturalAppStyle: AppStyle
        get() {
            // The style stays NATURAL_MODE when mainTab is null, and only a loaded tab with
            // naturalStatus false switches it to NO_NATURAL_MODE.
            var appStyle = AppStyle.NATURAL_MODE
            if (mainTab != null && !mainTab!!.naturalStatus) {
                appStyle = AppStyle.NO_NATURAL_MODE
            }
            return appStyle
        }

    private val isControlAppStyle: Boolean
        get() = mainTab == null || mainTab!!.controlAppStyle

    fun isNatureStyle(): Boolean = naturalAppStyle == AppStyle.NATURAL_MODE

    fun hasShownGuide(): Boolean {
        // The current deviceToken value is used as the preferences key, so changing deviceToken
        // points this check and markGuideShown at a different flag.
        return if (SPUtils.getInstance().getBoolean(
                deviceToken,
                false
            )
        ) {
            true
        } else {
            false
        }
    }

    fun markGuideShown() {
        SPUtils.getInstance().put(deviceToken, true)
    }

    val isAdAllowed: Boolean
        get() = AD_ENABLED && isAdsEnabledForRegion

    val isAdsEnabledForRegion: Boolean
        get() = isAnalyticsAvailable && AppManager.appName == StringDecoder.decode("")

    val isAnalyticsAvailable: Boolean
        get() = ConsentManager.isAvailable()


    /**
     * This is publicly writable, and once it is non-null loadSessionInfo returns it without
     * reading preferences.
     */
    var sessionInfo: CatalogEntry? = null


    /**
     * The flag lives only in memory, so it starts as false again in a new process.
     */
    private var mPendingLogout = false
    fun setPendingLogout() {
        mPendingLogout = true
    }

    fun isPendingLogout(): Boolean {
        return mPendingLogout
    }

    /**
     * This finishes all activities and clears the flag, but stored user info, sessionInfo and
     * preferences are left as they are.
     */
    fun logout() {
        ActivityUtils.finishAllActivities()
        mPendingLogout = false
    }

    /**
     * This stays null until assigned from outside, and null counts as natural style.
     */
    var mainTab: MainTabBean? = null

    var appConfig: AppConfigBean? = null
    /**
     * This is also the preferences key for the guide-shown flag.
     */
    var deviceToken: String = StringDecoder.decode("")

    fun isDebugEnabled(): Boolean {
        return false
    }

    /**
     * The default is IAA, and isIaaMode and isIapMode compare against this backing field.
     */
    private var mAppMode = AppMode.IAA
    /**
     * This is true only when the stored count is exactly 1, so 0 (never incremented) gives false.
     */
    fun isFirstLaunch(): Boolean = getLaunchCount() == 1

    var appMode: AppMode
        get() = mAppMode
        // 获取应用程序类型

        set(appMode) {
            mAppMode = appMode
        }

    /**
     * The default is COMPANY until it is assigned, and isCompanyBody and isPersonalBody compare
     * against it.
     */
    var mainBodyType : MainBodyType = MainBodyType.COMPANY

    val isIaaMode: Boolean
        get() = mAppMode == AppMode.IAA
    val isIapMode: Boolean
        get() = mAppMode == AppMode.IAP

    val isCompanyBody: Boolean
        get() = mainBodyType == MainBodyType.COMPANY
    val isPersonalBody: Boolean
        get() = mainBodyType == MainBodyType.PERSONAL
}
