/*
 * Request-builder block that sets a JSON body, built by HeaderHelper from decoded text and the
 * stored reqId.
 */
package com.luck.picture.lib

import unnamed.HeaderHelper
import unnamed.JsonRequestBody
import unnamed.RequestBuilder
import unnamed.StringDecoder

class PassthroughData(private val reqId: String) : (RequestBuilder) -> Unit {
    override fun invoke(event: RequestBuilder) {
        val json = HeaderHelper.create(StringDecoder.decode(""), reqId)
        val passthroughData = JsonRequestBody(json)
        event.setBody(passthroughData)
    }
}
