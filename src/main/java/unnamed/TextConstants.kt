/*
 * Holds fourteen strings produced by StringDecoder.decode when the object is first initialized.
 * JvmField exposes them to Java as static fields with no getters.
 */
package unnamed

object TextConstants {

    /**
     * Every value is decoded during object initialization, so any failure inside decode shows up
     * on the first access to TextConstants.
     */
    @JvmField
    val textConstant1: String = StringDecoder.decode("")
    @JvmField
    val textConstant2: String = StringDecoder.decode("")
    @JvmField
    val textConstant3: String = StringDecoder.decode("")
    @JvmField
    val textConstant4: String = StringDecoder.decode("")
    @JvmField
    val textConstant5: String = StringDecoder.decode("")
    @JvmField
    val textConstant6: String = StringDecoder.decode("")
    @JvmField
    val textConstant7: String = StringDecoder.decode("")
    @JvmField
    val textConstant8: String = StringDecoder.decode("")
    @JvmField
    val textConstant9: String = StringDecoder.decode("")
    @JvmField
    val textConstant10: String = StringDecoder.decode("")
    @JvmField
    val textConstant11: String = StringDecoder.decode("")
    @JvmField
    val textConstant12: String = StringDecoder.decode("")
    @JvmField
    val textConstant13: String = StringDecoder.decode("")
    @JvmField
    val textConstant14: String = StringDecoder.decode("")
}
