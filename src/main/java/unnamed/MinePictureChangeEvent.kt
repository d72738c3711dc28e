package unnamed

/** Posted when the user's saved face photos change: [added] for a new photo, otherwise one was removed. */
class MinePictureChangeEvent(val added: Boolean = false) {
    fun isDeleted(): Boolean = !added
}
