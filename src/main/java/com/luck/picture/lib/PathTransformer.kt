/*
 * Ignores the incoming url except for logging it, and always returns the value given at
 * construction.
 */
package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.StringTransformer

class PathTransformer(private val value: String) : StringTransformer {
    override fun transform(url: String): String {
        Tag.log(StringDecoder.decode("") + url)
        return value
    }
}
