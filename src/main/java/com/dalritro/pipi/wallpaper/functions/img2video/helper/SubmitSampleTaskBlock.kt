/*
 * Request block for submitting a sample task: sets a JSON body holding the combined id and the
 * item's id under decoded field names.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.JsonRequestBody
import unnamed.RequestBuilder
import unnamed.StringDecoder

class SubmitSampleTaskBlock(
    private val combinedId: String,
    private val item: I2VListItem,
) : (RequestBuilder) -> Unit {
    override fun invoke(req: RequestBuilder) {
        req.body = JsonRequestBody(
            StringDecoder.decode("") to combinedId,
            StringDecoder.decode("") to item.id,
        )
    }
}
