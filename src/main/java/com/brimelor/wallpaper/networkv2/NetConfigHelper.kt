/*
 * Sets up the global Net client once from a Context, using AppInfo's base URL, fixed timeouts,
 * cookie storage and SerializationConverter for parsing. The debug mode and the request logging
 * both depend on AppManager.isFloatEnabled.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AppInfo
import unnamed.AppManager
import unnamed.CookieJarImpl
import unnamed.setConverter
import unnamed.setCookieJar
import unnamed.setDebug

object NetConfigHelper {

    /**
     * 进行全局网络请求配置
     */
    fun init(ctx: Context) = NetConfig.initialize(AppInfo.baseUrl(), ctx) { builder ->
        builder.connectTimeout(10, TimeUnit.SECONDS)
        // Reads and writes get 30 seconds, three times the 10-second connect limit.
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)

        // Because one flag drives both settings, debug mode and the log-record interceptor switch
        // on and off together.
        builder.setDebug(AppManager.isFloatEnabled())
        builder.setConverter(SerializationConverter())
        builder.setCookieJar(CookieJarImpl())
        builder.addInterceptor(LogRecordInterceptor(AppManager.isFloatEnabled()))
    }

}
