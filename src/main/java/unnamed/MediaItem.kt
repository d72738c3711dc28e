package unnamed

/** An image offered in the picker as already chosen, by its URL. */
interface MediaItem {
    val url: String
}
