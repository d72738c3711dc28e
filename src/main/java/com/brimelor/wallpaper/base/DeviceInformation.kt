/*
 * Reads device properties from Build, the default Locale and TimeZone, and utility helpers, afresh
 * on every call. getDeviceInfo bundles identifier, brand, manufacturer, model, OS version and
 * resolution into one JSON string.
 */
package com.brimelor.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import org.json.JSONObject
import unnamed.ExternalTextFile
import java.util.Locale
import java.util.TimeZone

/**
 * 设备信息，取自系统接口
 */
object DeviceInformation {

    /** 设备唯一标识：调试页设置的标识（外部存储文件）优先，否则首次生成后缓存 */
    fun deviceId(): String = ExternalTextFile.readText().ifEmpty { DeviceUtils.getUniqueDeviceId() }

    fun getModel(): String = Build.MODEL

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

    fun getDensity(): Float = ScreenUtils.getScreenDensity()

    /**
     * The first listed ABI is the device's preferred one; empty when the list is empty.
     */
    fun getCpuAbi(): String = Build.SUPPORTED_ABIS.firstOrNull().orEmpty()

    fun getMacAddress(): String = DeviceUtils.getMacAddress()

    /**
     * Width first, then height, e.g. "1080x2340".
     */
    fun getResolution(): String = "${getScreenWidth()}x${getScreenHeight()}"

    fun getLanguage(): String = Locale.getDefault().language

    fun getTimeZone(): String = TimeZone.getDefault().id

    /**
     * The constant name of the network type enum.
     */
    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    /** 无读取手机状态权限或系统不再提供时为空 */
    fun getImei(): String = try {
        // Only SecurityException is caught here; other exception types propagate.
        PhoneUtils.getIMEI()
    } catch (e: SecurityException) {
        ""
    }

    /** 设备信息汇总 */
    fun getDeviceInfo(): String = JSONObject().apply {
        // Each call recomputes deviceId, so a changed debug file shows up immediately.
        put("deviceId", deviceId())
        put("brand", Build.BRAND)
        put("manufacturer", Build.MANUFACTURER)
        put("model", getModel())
        put("osVersion", getOsVersion())
        put("resolution", getResolution())
    }.toString()
}
