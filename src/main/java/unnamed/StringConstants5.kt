/*
 * Holds string constants, each computed by a StringDecoder.decode call when the object is first
 * initialized. The calls run once, in declaration order, and the results are then fixed for the
 * life of the process. If any decode call throws, the object's initialization fails, and on the
 * JVM later accesses to the object fail as well. The public values are marked @JvmField, so Java
 * code reads them as static fields of StringConstants5 instead of calling getters through
 * INSTANCE. Kotlin callers read them by name, the same as any property.
 */
package unnamed

object StringConstants5 {
    @JvmField
    val textValue01: String = StringDecoder.decode("")
    @JvmField
    val textValue02: String = StringDecoder.decode("")
    @JvmField
    val textValue03: String = StringDecoder.decode("")
    @JvmField
    val textValue04: String = StringDecoder.decode("")
    @JvmField
    val textValue05: String = StringDecoder.decode("")
    @JvmField
    val textValue06: String = StringDecoder.decode("")
    /**
     * The only private value here: no accessor is generated, so it is reachable only from inside
     * this object.
     */
    private val textValue45: String = StringDecoder.decode("")
    @JvmField
    val textValue08: String = StringDecoder.decode("")
    @JvmField
    val textValue09: String = StringDecoder.decode("")
    @JvmField
    val textValue10: String = StringDecoder.decode("")
    @JvmField
    val textValue11: String = StringDecoder.decode("")
    @JvmField
    val textValue12: String = StringDecoder.decode("")
    @JvmField
    val textValue13: String = StringDecoder.decode("")
    @JvmField
    val textValue14: String = StringDecoder.decode("")
    @JvmField
    val textValue15: String = StringDecoder.decode("")
    @JvmField
    val textValue16: String = StringDecoder.decode("")
    @JvmField
    val textValue17: String = StringDecoder.decode("")
    @JvmField
    val textValue18: String = StringDecoder.decode("")
    @JvmField
    val textValue19: String = StringDecoder.decode("")
    @JvmField
    val textValue20: String = StringDecoder.decode("")
    @JvmField
    val textValue21: String = StringDecoder.decode("")
    @JvmField
    val textValue22: String = StringDecoder.decode("")
    @JvmField
    val textValue23: String = StringDecoder.decode("")
    @JvmField
    val textValue24: String = StringDecoder.decode("")
    @JvmField
    val textValue25: String = StringDecoder.decode("")
    @JvmField
    val textValue26: String = StringDecoder.decode("")
    @JvmField
    val textValue27: String = StringDecoder.decode("")
    @JvmField
    val textValue28: String = StringDecoder.decode("")
    @JvmField
    val textValue29: String = StringDecoder.decode("")
    @JvmField
    val textValue30: String = StringDecoder.decode("")
    @JvmField
    val textValue31: String = StringDecoder.decode("")
    @JvmField
    val textValue32: String = StringDecoder.decode("")
    @JvmField
    val textValue33: String = StringDecoder.decode("")
    @JvmField
    val textValue34: String = StringDecoder.decode("")
    @JvmField
    val textValue35: String = StringDecoder.decode("")
    @JvmField
    val textValue36: String = StringDecoder.decode("")
    @JvmField
    val textValue37: String = StringDecoder.decode("")
    @JvmField
    val textValue38: String = StringDecoder.decode("")
    @JvmField
    val textValue39: String = StringDecoder.decode("")
    @JvmField
    val textValue40: String = StringDecoder.decode("")
    @JvmField
    val textValue41: String = StringDecoder.decode("")
    @JvmField
    val textValue42: String = StringDecoder.decode("")
    @JvmField
    val textValue43: String = StringDecoder.decode("")
    /**
     * Last value decoded during initialization, so every public field is set before any of them
     * can be read.
     */
    @JvmField
    val textValue44: String = StringDecoder.decode("")
}
