/*
 * Sets up the app process in a fixed order. attachBaseContext fills the LabelProvider fields
 * first. onCreate then records the application reference. In the process whose name matches the
 * package, it initializes config, networking, consent, analytics, lifecycle tracking, headers,
 * debug hooks, the router and refresh-layout defaults, in that order. Debug-only steps are gated
 * by AppManager.isFloatEnabled(). The companion holds two static references: application, assigned
 * in every process, and instance, assigned only in the main process.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.ActivityLifecycleTracker
import unnamed.ConsentManager
import unnamed.AppConfig
import unnamed.AppManager
import unnamed.DebugLog
import unnamed.ExternalTextFile
import unnamed.HeadersManager
import unnamed.LabelProvider
import unnamed.PackageUtils
import unnamed.PrivacyConfig
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.UmengSdkInitializer

class MainApplication : Application() {

    companion object Helper {

        /**
         * Stays null in non-main processes, because initMainProcess returns before assigning it.
         * It is also null until main-process setup reaches that step.
         */
        var instance: MainApplication? = null

        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException. Code reached from attachBaseContext must not touch
         * it.
         */
        lateinit var application: MainApplication
    }

    /**
     * attachBaseContext runs before onCreate, so the LabelProvider values are already set when
     * anything in onCreate runs.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configureSdk()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringDecoder.decode("") + System.currentTimeMillis())
        // The flag is read here before initMainProcess reaches initConfig and AppManager.init.
        if (AppManager.isFloatEnabled()) {
            DebugLog.setLoggingEnabled(true)
        }
        // Must be assigned before initMainProcess, because initConfig passes application to
        // AppManager.init.
        application = this
        initMainProcess()
    }

    private fun initMainProcess() {
        // 仅在主进程初始化
        val currProcessName = PackageUtils.getProcessName(this)
        // Other processes of the same app have a different process name and stop here, skipping
        // all SDK setup.
        if (currProcessName != packageName) return

        // 初始化配置
        initConfig()

        // 初始化网络层
        NetConfigHelper.init(this)

        // The loading state starts only when privacy is not yet confirmed. acceptPrivacy is still
        // called unconditionally a few steps later.
        if (!PrivacyConfig.isPrivacyConfirmed()) {
            ConsentManager.startLoading()
        }

        SensorsTracker.init(this)

        ConsentManager.acceptPrivacy()

        UmengSdkInitializer.preInit()

        instance = this

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.callbacks)

        initHeaders()
        initDebugTools()
        initRouter()
        initRefreshLayout()
    }

    /**
     * Sets LabelProvider's static fields. The device-identifier fields are given empty strings
     * here rather than values read from the device.
     */
    private fun configureSdk() {
        LabelProvider.apply {
            mainActivity = MainActivity::class.java.canonicalName ?: StringDecoder.decode("")
            channel = StringDecoder.decode("")
            versionCode = 1070
            versionName = StringDecoder.decode("")
            appKey = StringDecoder.decode("")
            appSecret = StringDecoder.decode("")
            deviceModel = ""
            osVersion = ""
            brand = ""
            manufacturer = ""
            deviceId = ""
            imei = ""
            macAddress = ""
            serial = StringDecoder.decode("")
            androidId = ""
            userAgent = StringDecoder.decode("")
            language = StringDecoder.decode("")
            country = StringDecoder.decode("")
            timeZone = StringDecoder.decode("")
            region = StringDecoder.decode("")
        }
    }

    private fun initDebugTools() {
        // FeatureFlagCallback is installed only when the flag is on. Otherwise no callback is set
        // here.
        if (AppManager.isFloatEnabled()) {
            ExternalTextFile.setCallback(FeatureFlagCallback())
        }
    }

    private fun initHeaders() {
        HeadersManager.register(HeadersProvider())
    }

    private fun initRouter() {
        if (AppManager.isFloatEnabled()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        // ARouter's log and debug switches take effect only when turned on before init, which is
        // why they come first.
        ARouter.init(this)
    }

    private fun initRefreshLayout() {
        // These creators apply globally to every SmartRefreshLayout. They build headers and
        // footers from the application context, not an activity context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
            MaterialHeader(this@MainApplication)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ ->
            ClassicsFooter(this@MainApplication)
        }
    }

    /**
     * Builds the config and hands it to AppManager together with application, which onCreate
     * assigned just before.
     */
    private fun initConfig() {
        val config = AppConfig.Builder()
            .setMode(1)
            .setName(StringDecoder.decode(""))
            .setKey("")
            .setId(StringDecoder.decode(""))
            .setToken("")
            .build()
        AppManager.init(application, config)
    }
}
