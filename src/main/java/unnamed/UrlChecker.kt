/*
 * A URL is valid only when URLUtil.isNetworkUrl accepts it (http or https); null fails.
 */
package unnamed

import android.webkit.URLUtil

object UrlChecker {
    fun isValid(url: String?): Boolean = URLUtil.isNetworkUrl(url)
}
