/*
 * Holds the parts of a request to be signed: query pairs, signed header pairs and a body string,
 * all mutable and empty by default. toString joins them with StringDecoder.decode output and a
 * closing parenthesis.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("") +
                queryList +
                StringDecoder.decode("") +
                signedHeadersList +
                StringDecoder.decode("") +
                requestBodyStr +
                ")"
    }
}
