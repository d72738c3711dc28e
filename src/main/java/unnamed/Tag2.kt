/*
 * Mutable text holder whose toString adds a prefix and a closing parenthesis.
 */
package unnamed

data class Tag2(
    var text: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("") + text + ")"
    }
}
