// Stand-in for drake Net (not served): the exceptions requests and converters raise.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

open class NetException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** The response could not be converted to the requested type. */
class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The server answered 4xx. */
class RequestParamsException(
    val response: Response,
    message: String? = null
) : NetException(response.request, message)

/** The server answered 5xx. */
class ServerResponseException(
    val response: Response,
    message: String? = null
) : NetException(response.request, message)

/** The server answered, but its body reports a failure. */
class ResponseException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : NetException(response.request, message, cause)
