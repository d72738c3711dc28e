/*
 * Holds the detail screen's state. A caller assigns selectedItem, and getSelectedItemTitle reads
 * its materialName, falling back to an empty string while nothing is selected.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.StringDecoder

class I2VDetailVM : ViewModel() {

    val placeholder : String = StringDecoder.decode("")

    var selectedItem : I2VListItem? = null

    fun getSelectedItemTitle(): String {
        return selectedItem?.materialName ?: ""
    }

}
