/*
 * Request block for submitting a make task: sets a JSON body with the item id, the uploaded image
 * URL, one constant field and the item's prompt, all under decoded field names.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.JsonRequestBody
import unnamed.RequestBuilder
import unnamed.StringDecoder

class SubmitTaskBlock(
    private val item: I2VListItem,
    private val userImgUrl: String,
) : (RequestBuilder) -> Unit {
    override fun invoke(req: RequestBuilder) {
        req.body = JsonRequestBody(
            StringDecoder.decode("") to item.id,
            StringDecoder.decode("") to userImgUrl,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to item.prompt,
        )
    }
}
