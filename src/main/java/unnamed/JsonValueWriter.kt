/*
 * Writes primitive values as text into a JsonSink and keeps an emptiness flag that starts true and
 * is changed only through markNotEmpty and markEmpty. Byte, Short and Int values are widened to
 * Long before they are appended, and close and flush do nothing unless a subclass overrides them.
 */
package unnamed

import kotlin.jvm.JvmField

internal open class JsonValueWriter(@JvmField val sb: JsonSink) {
    var isEmpty = true

    /**
     * Goes through appendValue, while every other writer here uses append.
     */
    fun writeRaw(value: String) { sb.appendValue(value) }
    open fun writeBoolean(v: Boolean) { sb.append(v.toString()) }
    open fun markNotEmpty() { isEmpty = false }
    open fun writeDouble(v: Double) { sb.append(v.toString()) }
    fun writeChar(v: Char) { sb.append(v) }
    open fun writeByte(v: Byte) { sb.append(v.toLong()) }
    open fun writeInt(v: Int) { sb.append(v.toLong()) }
    open fun writeShort(v: Short) { sb.append(v.toLong()) }
    fun writeString(v: String) { sb.append(v) }
    open fun writeFloat(v: Float) { sb.append(v.toString()) }
    open fun writeLong(v: Long) { sb.append(v) }
    open fun markEmpty() { isEmpty = true }
    open fun close() {}
    open fun flush() {}
}
