/*
 * Wraps one private SharedPreferences file, opened by name at construction, with typed getters
 * that fall back to fixed defaults and setters that save asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** A named SharedPreferences file with typed reads and writes. */
class PrefsStore(context: Context, name: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = prefs.contains(key)

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * An absent key reads as 0, so use contains to tell a stored 0 from no value.
     */
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * apply updates memory at once and disk in the background, and a null value removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
