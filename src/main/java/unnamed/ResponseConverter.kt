package unnamed

import androidx.core.text.util.EncodeUtils
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Gson converter of the backend's envelope ([NiceBasicResp]): a successful answer hands on its data as the type
 * the request asks for, an unsuccessful one throws [ResponseException] with the server's message.
 */
class ResponseConverter : Converter {
    override fun <R> convert(succeed: Type, response: Response): R? {
        val code = response.code
        if (code !in 200..299) throw ResponseException(response, code.toString(), null, code)
        val raw = response.body?.string() ?: return null
        val body = if (AppManager.isFloatEnabled()) raw else EncodeUtils.aDe3(raw) ?: return null
        val resp = try {
            Gson().fromJson(body, NiceBasicResp::class.java)
        } catch (e: RuntimeException) {
            throw ConvertException(response, body, e)
        }
        if (!resp.success) throw ResponseException(response, resp.msg, null, code)
        return Gson().fromJson<R>(resp.data, succeed)
    }
}
