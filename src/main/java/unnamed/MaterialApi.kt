/*
 * Each function posts its JSON params to the backend path that matches its name and returns
 * whatever ApiRequest.post returns. The response arrives through the callback.
 */
package unnamed

import org.json.JSONObject

/**
 * Material backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
object MaterialApi {
    /**
     * The path is a separate string literal, so renaming a function does not change the path it
     * posts to. Both must be edited together.
     */
    fun requestCategories(params: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestCategories", params, callback)

    fun requestBanners(params: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestBanners", params, callback)

    fun requestMaterials(params: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestMaterials", params, callback)

    fun requestMaterial(params: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestMaterial", params, callback)

    fun requestStickers(params: JSONObject, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestStickers", params, callback)
}
