// Stand-in for drake Net's converter type (Net is not served; the app names it unnamed.Converter):
// turns an okhttp response into the type a request asked for.
package unnamed

import com.drake.net.exception.ConvertException
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response

interface Converter {

    @Throws(IOException::class)
    fun <R> convert(succeed: Type, response: Response): R?

    /** The default converter: a successful response as text; any other case is left to the next converter. */
    companion object : Converter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> convert(succeed: Type, response: Response): R? {
            if (succeed == String::class.java && response.isSuccessful) return response.body?.string() as R?
            throw ConvertException(response, "No default conversion to $succeed (code ${response.code})")
        }
    }
}
