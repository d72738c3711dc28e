// Stand-in for drake Net internals (Net is not served; the app names these unnamed.TypeHelper / unnamed.kType):
// the type a request's response is to be converted to, carried on the okhttp request.
package unnamed

import kotlin.reflect.KType
import okhttp3.Request

object TypeHelper {
    fun setKType(request: Request.Builder, type: KType) {
        request.tag(KType::class.java, type)
    }
}

fun Request.kType(): KType? = tag(KType::class.java)
