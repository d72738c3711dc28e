package unnamed

/** A sample image of an image-to-video material, offered in the picker as already chosen. */
data class GraphEntry(
    override val url: String,
    override val id: Int,
    val combinType: Int
) : MediaItem
