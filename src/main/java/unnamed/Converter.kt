package unnamed

import com.drake.net.exception.ConvertException
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Turns a response into the type a request asks for. The companion is the base converter: it answers a String
 * request with the body of a successful response and throws [ConvertException] for anything else, so a converter
 * can call it first and take over on that exception.
 */
interface Converter {
    @Throws(Throwable::class)
    fun <R> convert(succeed: Type, response: Response): R?

    companion object DEFAULT : Converter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> convert(succeed: Type, response: Response): R? {
            if (succeed == String::class.java && response.isSuccessful) return response.body?.string() as R?
            throw ConvertException(response, "no conversion to $succeed (${response.code})")
        }
    }
}
