// Stand-in for drake Net internals (Net is not served; the app names this unnamed.ConverterResolver).
package unnamed

import com.drake.net.NetConfig
import okhttp3.Request

object ConverterResolver {
    /** The converter set on the request, else the one set on NetConfig. */
    fun converterFor(request: Request): Converter = request.tag(Converter::class.java) ?: NetConfig.converter
}
