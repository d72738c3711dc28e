/*
 * Serializable category record with nullable code, name, model code and sort fields.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class CategoryBean:Serializable {

    var categoryCode:String?=""
    var categoryName:String?=""
    var modelCode:String?=""
    var sort:Int?=0

    /**
     * Builds text by joining decoded labels with each field, closing with a parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") +
            this.categoryCode +
            StringDecoder.decode("") + this.categoryName + StringDecoder.decode("") + this.modelCode + StringDecoder.decode("") + this.sort + ")"
    }
}
