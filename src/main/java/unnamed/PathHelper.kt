package unnamed

object PathHelper {
    /** The upload folder [dir] without leading or trailing slashes, to be joined with "/". */
    fun getUploadDir(dir: String): String = dir.trim('/')
}
