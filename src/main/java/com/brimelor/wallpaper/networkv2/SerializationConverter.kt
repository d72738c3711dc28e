/*
 * Turns an OkHttp response into a typed result for Net. The default converter runs first, and this
 * class reads the body itself only when that converter throws ConvertException. For 2xx responses
 * it checks a success field, then decodes the data field with the request's KType.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.R
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppManager
import unnamed.Converter
import unnamed.StringDecoder
import unnamed.kType

/**
 * kotlinx.serialization库网络序列化转换器
 */
@OptIn(ExperimentalSerializationApi::class)
class SerializationConverter(
  val successKey: String = StringDecoder.decode(""),
  val codeKey: String = StringDecoder.decode(""),
  val messageKey: String = StringDecoder.decode("")
) : Converter {

  @Throws(IOException::class)
  override fun <R> convert(type: Type, response: Response): R? = try {
    // 链式调用, 如果上一层的转换成功则会直接返回, 转换失败则会抛出异常
    Converter.convert<R>(type, response)
  } catch (e: ConvertException) {
    // Codes 200–299 are parsed. Codes 400–499 and codes of 500 or more throw typed exceptions, and
    // 1xx or 3xx codes reach the final ConvertException.
    val code = response.code
    if (code in 200..299) {
      // 根据开关决定是否先解码响应体
      val body = if (AppManager.isFloatEnabled()) {
        response.body?.string() ?: return null
      } else {
        EncodeUtils.aDe3(response.body?.string()) ?: return null
      }
      val kType = response.request.kType() ?: throw ConvertException(
        response,
        StringDecoder.decode("")
      )
      try {
        val json = JSONObject(body)
        val success = json.getBoolean(successKey)
        // When success is false, it throws ResponseException with the server's message, or a
        // default string, along with the HTTP code.
        if (!success) {
          val message =
            json.optString(
              messageKey,
              NetConfig.app.getString(R.string.no_error_message)
            )
          throw ResponseException(response, message, null, code)
        }
        val data = json.getString(StringDecoder.decode(""))
        decode<R>(data, kType)
      } catch (e: JSONException) {
        // When the body isn't such an envelope, for example it isn't an object or lacks a key, the
        // whole body is decoded as R instead.
        decode<R>(body, kType)
      }
    } else if (code in 400..499) {
      throw RequestParamsException(response, code.toString())
    } else if (code >= 500) {
      throw ServerResponseException(response, code.toString())
    } else {
      throw ConvertException(response, StringDecoder.decode(""))
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun <R> decode(s: String, kType: KType): R {
    return jsonDecoder.decodeFromString(
      Json.serializersModule.serializer(kType),
      s
    ) as R
  }

  companion object {
    /**
     * Unknown keys are ignored, and coerceInputValues lets null or unknown enum values fall back
     * to property defaults.
     */
    val jsonDecoder = Json {
      ignoreUnknownKeys = true
      coerceInputValues = true
    }
  }
}
