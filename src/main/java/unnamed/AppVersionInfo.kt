/*
 * Reads the app's own package info from the package manager once and keeps it in a process-wide
 * field. Version name and code are served from that cache, falling back to an empty string and 0
 * when the lookup fails.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object AppVersionInfo {
    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private var packageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        if (packageInfo != null) {
            return packageInfo
        }
        return try {
            val pm = context.packageManager
            packageInfo = pm.getPackageInfo(context.packageName, 0)
            packageInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val opPackageName2: String
        get() {
            // Read from AppManager's application context on every access, not from the cached
            // package info.
            return AppManager.applicationContext.opPackageName
        }

    fun getVersionName(context: Context): String {
        return if (loadPackageInfo(context) != null) {
            // The !! holds because a non-null result from loadPackageInfo means the field was just
            // set.
            packageInfo!!.versionName
        } else {
            ""
        }
    }

    fun getVersionCode(context: Context): Int {
        return if (loadPackageInfo(context) != null) {
            // Falls back to 0 when the package lookup threw.
            packageInfo!!.versionCode
        } else {
            0
        }
    }
}
