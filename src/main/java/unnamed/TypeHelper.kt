package unnamed

import kotlin.reflect.KType
import okhttp3.Request

/**
 * The result type a request asks for travels as a tag of the request, for the converter to read back.
 */
object TypeHelper {
    fun setKType(request: Request.Builder, type: KType) {
        request.tag(KType::class.java, type)
    }
}

fun Request.kType(): KType? = tag(KType::class.java)
