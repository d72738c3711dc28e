/*
 * Accepts a string only when it is non-empty and its default-locale lowercase form does not
 * contain the decoded text; null or empty input fails.
 */
package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import unnamed.Predicate
import unnamed.StringDecoder

object NotContainsFilter : Predicate {
    override fun apply(input: String?): Boolean {
        return if (TextUtils.isEmpty(input)) {
            false
        } else {
            val lowerCase = input!!.lowercase(Locale.getDefault())
            !lowerCase.contains(StringDecoder.decode(""))
        }
    }
}
