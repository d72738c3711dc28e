package unnamed

/**
 * Backend call for the face-detect service key; it goes to the path named as the method (see [ApiRequest]).
 */
class FlowNetProxy {
    fun api(callback: ApiRequest.ApiResponseCallback) = ApiRequest.post("api", null, callback)
}
