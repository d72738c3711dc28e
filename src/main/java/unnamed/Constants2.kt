/*
 * Holds eight string constants, each set once from StringDecoder.decode when the object is first
 * initialized.
 */
package unnamed

/**
 * Class Constants
 */
object Constants2 {
    @JvmField
    val CONSTANT_1: String = StringDecoder.decode("")


    @JvmField
    val CONSTANT_2: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_3: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_4: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_5: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_6: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_7: String = StringDecoder.decode("")

    @JvmField
    val CONSTANT_8: String = StringDecoder.decode("")
}
