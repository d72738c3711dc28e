/*
 * Booleans in the private preferences file named after the package; putBoolean saves with apply(),
 * so it returns before the write reaches disk.
 */
package unnamed

import android.content.Context

/** Flags kept in the app's default preferences file. */
object PreferenceStore {
    private fun prefs(context: Context) = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    fun putBoolean(context: Context, key: String, value: Boolean) =
        prefs(context).edit().putBoolean(key, value).apply()
}
