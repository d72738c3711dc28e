package unnamed

/** An image offered in the picker as already chosen, by its URL and its id. */
interface MediaItem {
    val url: String
    val id: Int
}
