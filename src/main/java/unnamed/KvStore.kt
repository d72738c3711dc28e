/*
 * Wraps one shared multi-process MMKV store with typed put and get helpers keyed by string. Every
 * helper goes through the nullable store field, so when it is null, writes are dropped and reads
 * fall back to a default, an empty string or null. Objects are saved by Java-serializing them,
 * turning the bytes into uppercase hex with bytesToHex and storing that text; getObject reads the
 * text back, converts it with hexToBytes and deserializes it. getStore opens a separate store by
 * name and never touches the shared one.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import com.tencent.mmkv.MMKV

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.Locale

object KvStore {

    /**
     * Opened once, on first use of the object, in multi-process mode so that several processes can
     * share the same data; its ID comes from StringDecoder.
     */
    private val store: MMKV? = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE)

    /** The MMKV store of the given name. */
    @JvmStatic
    fun getStore(name: String): MMKV = MMKV.mmkvWithID(name)

    fun putInt(key: String, value: Int) {
        store?.encode(key, value)
    }

    fun getInt(key: String): Int {
        // A missing key reads as 0.
        return getIntOrDefault(key, 0)
    }

    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return store?.decodeInt(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        store?.encode(key, value)
    }

    fun getLong(key: String): Long {
        // A missing key or a null store both read as 0L.
        return store?.decodeLong(key) ?: 0L
    }

    fun putDouble(key: String, value: Double) {
        store?.encode(key, value)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return store?.decodeDouble(key, defaultValue) ?: defaultValue
    }

    fun putBoolean(key: String, value: Boolean) {
        store?.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return store?.decodeBool(key, defaultValue) ?: defaultValue
    }

    fun getBooleanOrFalse(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun putString(key: String, value: String) {
        store?.encode(key, value)
    }

    fun getString(key: String, defaultValue: String): String {
        return store?.decodeString(key, defaultValue) ?: ""
    }

    fun getStringOrEmpty(key: String): String {
        return store?.decodeString(key, "") ?: ""
    }

    fun putBytes(key: String, value: ByteArray) {
        store?.encode(key, value)
    }

    fun getBytes(key: String, defaultValue: ByteArray?): ByteArray? {
        // A null store yields null here, even when a defaultValue is given.
        return store?.decodeBytes(key, defaultValue)
    }

    /**
     * 存储任何对象（实现Serializable接口即可）
     */
    fun putObject(key: String, value: Any) {
        // The value and everything it references must be serializable; otherwise writeObject
        // throws NotSerializableException, an IOException, which is logged, and the key is left
        // unchanged.
        try {
            val bos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(bos)
            oos.writeObject(value)
            // Each byte becomes two uppercase hex characters, so bytes 0x0A 0xFF are stored as the
            // text "0AFF".
            store?.encode(key, bytesToHex(bos.toByteArray()))
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", StringDecoder.decode(""))
        }
    }

    /**
     * 获取任何对象
     */
    fun getObject(key: String): Any? {
        try {
            if (store != null) {
                // A missing key or an empty stored string both yield null without opening any
                // stream.
                if (store.containsKey(key)) {
                    val parseHex = getStringOrEmpty(key)
                    if (!TextUtils.isEmpty(parseHex)) {
                        val byteArrayInputStream = ByteArrayInputStream(
                            hexToBytes(parseHex)
                        )
                        val objectInputStream = ObjectInputStream(byteArrayInputStream)
                        // The caller must cast the result; any stream or class-lookup failure is
                        // printed and falls through to null.
                        return objectInputStream.readObject()
                    }
                }
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    private fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        } else if (bytes.isEmpty()) {
            return ""
        }
        val buf = StringBuffer(bytes.size)
        for (i in bytes.indices) {
            // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes 255 and gives "ff".
            var hex =
                Integer.toHexString(bytes[i].toInt() and 0xFF)
            // Single-digit values get a leading zero, so 10 gives "a", which becomes "0A" after
            // uppercasing.
            if (hex.length < 2) buf.append(0)
            hex = hex.uppercase(Locale.ROOT)
            buf.append(hex)
        }
        return buf.toString()
    }

    private fun hexToBytes(hex: String): ByteArray? {
        var hex = hex
        hex = hex.uppercase(Locale.ROOT)
        // Strip leading and trailing control characters and spaces
        hex = hex.trim { it <= ' ' }
        if (hex.length % 2 != 0) return null
        val b = ByteArray(hex.length / 2)
        var i = 0
        while (i < hex.length) {
            // ':' follows '9' and 'G' follows 'F', so these ranges accept 0-9 and A-F; the first
            // character of each pair sets the high nibble.
            if (hex[i].code >= '0'.code && hex[i].code < ':'.code) {
                b[i / 2] = (hex[i].code - '0'.code).toByte()
            } else if (hex[i].code >= 'A'.code && hex[i].code < 'G'.code) {
                b[i / 2] = (hex[i].code - 'A'.code + 10).toByte()
            } else return null
            // Steps to the second character; i / 2 still indexes the same byte, which is
            // multiplied by 0x10 before the low nibble is added, so "FF" gives 240, wrapping to
            // -16, plus 15, which is -1, or 0xFF.
            i++
            b[i / 2] = ((b[i / 2] * 0x10).toByte() +
                (if (hex[i].code >= '0'.code && hex[i].code < ':'.code) {
                    hex[i].code - '0'.code
                } else if (hex[i].code >= 'A'.code && hex[i].code < 'G'.code) {
                    hex[i].code - 'A'.code + 10
                } else return null).toByte()).toByte()
            i++
        }
        return b
    }

    /**
     * 删除
     */
    fun removeKey(key: String) {
        // Deletes a key of any type, including text written by putObject.
        store?.remove(key)
    }
}
