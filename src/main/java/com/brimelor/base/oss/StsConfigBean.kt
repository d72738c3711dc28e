/*
 * STS temporary credentials, endpoint and bucket for OSS uploads; every field starts null.
 */
package com.brimelor.base.oss

import androidx.annotation.Keep

/**
 * OSS 上传的 STS 临时凭证
 */
@Keep
class StsConfigBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var endpoint: String? = null
    var bucket: String? = null
}
