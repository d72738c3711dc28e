package unnamed

/**
 * Config backend calls; each goes to the path named as the method (see [ApiRequest]).
 */
object ConfigApi {
    fun requestFeedbackConfig(callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("requestFeedbackConfig", null, callback)
}
