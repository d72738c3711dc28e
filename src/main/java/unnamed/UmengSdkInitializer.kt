/*
 * Configures the Umeng UMConfigure SDK from AppManager values; preInit may run repeatedly, while
 * init proceeds only until one call completes.
 */
package unnamed

import com.umeng.commonsdk.UMConfigure

object UmengSdkInitializer {
    private var initialized = false
    fun init() {
        if (initialized) return
        val op = AppManager
        UMConfigure.setLogEnabled(op.isFloatEnabled())
        @Suppress("DEPRECATION") UMConfigure.init(
            op.applicationContext,
            op.configToken,
            op.appName,
            UMConfigure.DEVICE_TYPE_PHONE,
            op.configKey
        )
        // Set only after UMConfigure.init returns, so an exception there leaves the flag false and
        // a later call retries.
        initialized = true
    }

    fun preInit() {
        val op = AppManager
        UMConfigure.preInit(op.applicationContext, op.configToken, op.appName)
        UMConfigure.setLogEnabled(op.isFloatEnabled())
    }
}
