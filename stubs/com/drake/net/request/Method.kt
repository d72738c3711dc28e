// Stand-in for drake Net (not served): HTTP methods of a request.
package com.drake.net.request

enum class Method {
    GET,
    POST,
}
