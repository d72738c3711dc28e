/*
 * Marker interface adding nothing beyond MultiItemEntity's item-type contract.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

interface ItemTyped : MultiItemEntity
