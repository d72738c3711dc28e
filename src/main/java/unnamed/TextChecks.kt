package unnamed

/** Text checks. */
object TextChecks {

    /** True when [text] holds at least one character. */
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()
}
