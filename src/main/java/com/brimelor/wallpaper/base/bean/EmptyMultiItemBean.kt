/*
 * Placeholder list item holding only a view type; equals and hashCode use itemType alone, so two
 * beans with type 3 are equal.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ItemTyped

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : ItemTyped {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EmptyMultiItemBean && itemType == other.itemType
    }

    override fun hashCode(): Int {
        return itemType
    }
}
