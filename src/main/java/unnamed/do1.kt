package unnamed

/** Text checks. */
object do1 {

    /** True when [text] holds at least one character. */
    @JvmStatic
    fun 渆渆渆渆渆(text: String?): Boolean = !text.isNullOrEmpty()
}
