/*
 * Builds a JSON request body from five pairs made by HeaderHelper.pair, with every key and most
 * values produced by StringDecoder. Only the fourth value varies with input: the JSON text that
 * buildPayload makes from the URL suffix.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HeaderHelper
import unnamed.JsonRequestBody
import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoReq(
    val urlSuffix: String
) : JsonRequestBody(
    HeaderHelper.pair(StringDecoder.decode(""), StringDecoder.decode("")),
    HeaderHelper.pair(StringDecoder.decode(""), StringDecoder.decode("")),
    HeaderHelper.pair(StringDecoder.decode(""), StringDecoder.decode("")),
    HeaderHelper.pair(StringDecoder.decode(""), buildPayload(urlSuffix)),
    HeaderHelper.pair(StringDecoder.decode(""), StringDecoder.decode("")),
) {

    companion object {
        /**
         * 构建只含一个元素的JSON数组请求体
         */
        fun buildPayload(urlSuffix: String): String {
            // For a suffix "a.jpg", the output is an object whose single decoded key maps to the
            // array ["a.jpg"].
            return JSONObject().apply {
                put(StringDecoder.decode(""), JSONArray().apply {
                    put(urlSuffix)
                })
            }.toString()
        }
    }
}
