/*
 * Gives the app's version name, read through AppManager's application context.
 */
package unnamed

object SystemInfo {
    fun appCode(): String = AppVersionInfo.getVersionName(AppManager.applicationContext)
}
