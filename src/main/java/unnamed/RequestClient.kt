package unnamed

/**
 * Launch-time backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
class RequestClient {
    fun postEndpoint20(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postEndpoint20", null, callback)

    fun postEndpoint49(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postEndpoint49", null, callback)

    fun postEndpoint80(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("postEndpoint80", null, callback)
}
