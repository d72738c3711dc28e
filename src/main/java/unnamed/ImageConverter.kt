package unnamed

import org.json.JSONObject

/**
 * Image style backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
class ImageConverter {
    fun cartoonize(base64Image: String, option: String, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("cartoonize", JSONObject().put("image", base64Image).put("option", option), callback)

    fun convertOldPhoto(base64Image: String, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("convertOldPhoto", JSONObject().put("image", base64Image), callback)
}
