/*
 * Reads and writes one text file under external storage, keeping the last read result in memory so
 * later reads can skip the disk. readText returns the cached text when it is non-empty. Otherwise
 * it reads the file only if the permission check passes, then caches whatever it got, even an
 * empty string. writeText replaces the file's contents but leaves the cache alone, so after a
 * successful read, readText keeps returning the old text. An optional callback decides canAccess
 * and isBlocked, which default to true and false when no callback is set.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ExternalTextFile {
    private var callback: Callback? = null

    interface Callback {
        fun allowsAccess(): Boolean

        fun blocksAccess(): Boolean
    }

    private var cachedText: String? = null

    private val storageTag: String = StringDecoder.decode("")

    private fun getStorageFile(): File {
        return File(Environment.getExternalStorageDirectory().absolutePath + File.separator + StringDecoder.decode(""))
    }

    @Throws(IOException::class)
    fun readText(): String {
        var str = ""
        // An empty cached value counts as not cached, so an empty result leads to a fresh attempt
        // on the next call.
        if (!TextUtils.isEmpty(cachedText)) {
            str = cachedText!!
        } else if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            val file = getStorageFile()
            if (file.exists()) {
                var bufferedReader: BufferedReader? = null
                val text: String
                try {
                    bufferedReader = BufferedReader(InputStreamReader(FileInputStream(file)))
                    val sb = StringBuilder()
                    while (true) {
                        val readLine = bufferedReader.readLine()
                        // Reading stops at the end of the file or at the first empty line, and any
                        // lines after that are not read. Lines are joined with no separator, so
                        // "a" and "b" on two lines give "ab".
                        if (TextUtils.isEmpty(readLine)) {
                            break
                        }
                        sb.append(readLine)
                    }
                    text = sb.toString()
                } catch (unused: Exception) {
                    bufferedReader?.close()
                    cachedText = str
                    return str
                } catch (th: Throwable) {
                    bufferedReader?.close()
                    throw th
                }
                bufferedReader!!.close()
                str = text
            }
        }
        cachedText = str
        return str
    }

    fun writeText(str: String) {
        val file = getStorageFile()
        if (!file.exists()) {
            file.createNewFile()
        }
        var bufferedWriter: BufferedWriter? = null
        try {
            // FileOutputStream opened without append truncates the file, so each call replaces the
            // whole contents rather than adding to them.
            bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(file)))
            bufferedWriter.write(str)
        } catch (unused: Exception) {
            bufferedWriter?.close()
            return
        } catch (th: Throwable) {
            bufferedWriter?.close()
            throw th
        }
        bufferedWriter!!.close()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun canAccess(): Boolean {
        // With no callback registered, access is allowed by default.
        return if (callback == null) true else callback!!.allowsAccess()
    }

    fun isBlocked(): Boolean =
        if (callback == null) false else callback!!.blocksAccess()

}
