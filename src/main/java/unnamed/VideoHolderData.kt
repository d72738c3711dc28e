/*
 * Groups a list view holder with a video's play URL and its local file path. Being a data class,
 * it builds equals, hashCode and copy from all three values.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoHolderData(
    val holder: BaseViewHolder,
    val playUrl: String,
    val videoLocalPath: String
)
