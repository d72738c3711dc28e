package unnamed

object TaskConstants {
    /** The model codes a make task is submitted with. */
    object TaskType {
        fun videoFaceChange(): String = StringDecoder.decode("")

        fun imageFaceChange(): String = StringDecoder.decode("")

        fun portraitDriver(): String = StringDecoder.decode("")
    }
}
