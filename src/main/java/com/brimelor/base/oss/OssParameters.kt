/*
 * Serializable file descriptor for OSS upload; fields start null, zero or empty until assigned.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {

    var id: String? = null
    var path: String? = null
    var name: String? = null
    var mimeType: String? = null

    var size: Long = 0

    var ossFilePath: String = ""
    var contentType: String = ""
}
