// Stand-in for drake Net's okhttp client settings (Net is not served; the app names them in package unnamed).
package unnamed

import com.drake.net.NetConfig
import okhttp3.CookieJar
import okhttp3.OkHttpClient

/** Converter used by every request that sets none of its own. */
fun OkHttpClient.Builder.setConverter(converter: Converter): OkHttpClient.Builder = apply {
    NetConfig.converter = converter
}

/** Logs scope failures that no catch handles. */
fun OkHttpClient.Builder.setDebug(debug: Boolean): OkHttpClient.Builder = apply {
    NetConfig.debug = debug
}

fun OkHttpClient.Builder.setCookieJar(cookieJar: CookieJar): OkHttpClient.Builder = cookieJar(cookieJar)
