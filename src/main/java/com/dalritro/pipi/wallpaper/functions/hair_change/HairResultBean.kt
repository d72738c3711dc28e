/*
 * Mutable hair-change result record with activity and material ids, a result URL, a video number
 * and a name, all empty strings by default.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class HairResultBean(
    var activityId : String = "",
    var materialId : String = "",
    var resultUrl : String = "",
    var videoNo : String = "",
    var name : String = "",
) {

    /**
     * Joins decoded labels with each field in declaration order, then a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + activityId +
            StringDecoder.decode("") + materialId + StringDecoder.decode("") +
            resultUrl + StringDecoder.decode("") + videoNo + StringDecoder.decode("") +
            name + ")"
    }
}
