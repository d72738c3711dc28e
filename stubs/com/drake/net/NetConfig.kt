// Stand-in for drake Net (not served): the global configuration the app initialises and the requests read.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var requestInterceptor: RequestInterceptor? = null
    var debug: Boolean = false

    /** Initialises Net: base url of relative request paths, the app, and the okhttp client built by [config]. */
    fun initialize(host: String, context: Context, config: (OkHttpClient.Builder) -> Unit) {
        app = context.applicationContext as Application
        this.host = host
        okHttpClient = OkHttpClient.Builder().also(config).build()
    }
}
