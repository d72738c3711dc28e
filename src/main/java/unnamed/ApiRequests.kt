/*
 * Thin wrappers over ApiRequest.post, each fixing the path segment to its own method name and
 * passing the caller's callback through. Methods without a params argument pass null, which
 * ApiRequest turns into an empty JSON object body. Results arrive only through the callback, on
 * the main thread, with onFailure also covering a bad URL, a network error or a non-JSON answer.
 */
package unnamed

import org.json.JSONObject

/**
 * The app's backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
class ApiRequests {
    /**
     * For example, postBlock POSTs params to the base URL with any trailing slash dropped,
     * followed by /postBlock.
     */
    fun postBlock(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postBlock", params, callback)

    fun postComment(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postComment", params, callback)

    fun postDelete(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postDelete", params, callback)

    fun postLike(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postLike", params, callback)

    fun postProfile(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postProfile", params, callback)

    fun postReaction(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postReaction", params, callback)

    fun postRegister(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postRegister", params, callback)

    fun postReport(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postReport", params, callback)

    fun postShare(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postShare", params, callback)

    fun postUpdate(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postUpdate", params, callback)

    fun postUpload(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postUpload", params, callback)

    /**
     * The request-prefixed calls without params all POST an empty JSON object. requestDelete is
     * the only request-prefixed call that takes parameters.
     */
    fun requestBlock(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestBlock", null, callback)

    fun requestBlockedList(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestBlockedList", null, callback)

    fun requestDelete(params: JSONObject, callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestDelete", params, callback)

    fun requestFeed(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestFeed", null, callback)

    fun requestSession(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestSession", null, callback)

    fun requestTokenRefresh(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestTokenRefresh", null, callback)

    fun requestVerify(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("requestVerify", null, callback)
}
