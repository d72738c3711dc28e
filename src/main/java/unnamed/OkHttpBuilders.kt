package unnamed

import android.util.Log
import okhttp3.CookieJar
import okhttp3.OkHttpClient

/** Makes [converter] the app-wide converter of the network layer (see [ConverterResolver]). */
fun OkHttpClient.Builder.setConverter(converter: Converter): OkHttpClient.Builder = apply {
    ConverterResolver.converter = converter
}

fun OkHttpClient.Builder.setCookieJar(cookieJar: CookieJar): OkHttpClient.Builder = cookieJar(cookieJar)

/** In debug, every request and its answer's status are logged. */
fun OkHttpClient.Builder.setDebug(debug: Boolean): OkHttpClient.Builder = apply {
    com.drake.net.NetConfig.debug = debug
    if (debug) addInterceptor { chain ->
        val response = chain.proceed(chain.request())
        Log.d("Net", "${chain.request().method} ${chain.request().url} -> ${response.code}")
        response
    }
}
