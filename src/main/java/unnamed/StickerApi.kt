package unnamed

import org.json.JSONObject

/**
 * Sticker backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
object StickerApi {
    fun fetchCategories(body: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("fetchCategories", body, callback)

    fun fetchStickers(body: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("fetchStickers", body, callback)
}
