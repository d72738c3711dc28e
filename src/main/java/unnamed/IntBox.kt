/*
 * Mutable Int holder whose toString puts the value between a decoded prefix and a closing
 * parenthesis.
 */
package unnamed

data class IntBox(var value: Int = 0) {
    override fun toString(): String = StringDecoder.decode("") + value + ")"
}
