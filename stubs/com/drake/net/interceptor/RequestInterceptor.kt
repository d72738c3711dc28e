// Stand-in for drake Net (not served): hook that may change every request before it is sent.
package com.drake.net.interceptor

import unnamed.RequestBuilder

fun interface RequestInterceptor {
    fun interceptor(request: RequestBuilder)
}
