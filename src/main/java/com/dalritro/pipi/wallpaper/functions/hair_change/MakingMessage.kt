/*
 * Mutable message holding an integer state and a free flag, defaulting to 0 and false, with a
 * decoded-label toString.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class MakingMessage(
    var state : Int = 0,
    var isFree : Boolean = false,
) {

    override fun toString(): String {
        return StringDecoder.decode("") + state + StringDecoder.decode("") +
            isFree + ")"
    }
}
