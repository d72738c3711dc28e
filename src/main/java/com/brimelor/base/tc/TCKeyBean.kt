/*
 * Holds temporary credentials: a secret id, a secret key and a token. isOk checks that all three
 * are usable.
 */
package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCKeyBean(
    var tmpSecretId: String,
    var tmpSecretKey: String,
    var token: String
) {
    /**
     * True only when none of the three is null or empty; for example, an empty token gives false.
     */
    fun isOk(): Boolean {
        return !TextUtils.isEmpty(tmpSecretId) && !TextUtils.isEmpty(tmpSecretKey) && !TextUtils.isEmpty(token)
    }

    override fun toString(): String {
        return StringDecoder.decode("") +
                tmpSecretId +
                StringDecoder.decode("") +
                tmpSecretKey +
                StringDecoder.decode("") +
                token +
                ")"
    }
}
