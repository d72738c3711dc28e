package unnamed

/** Size of the camera preview: CameraX's default 4:3 frame across the full width, kept within the given height. */
object PreviewSizeCalculator {
    fun calculateHeight(width: Int, height: Int): Int = minOf(width * 4 / 3, height)
}
