/*
 * Opens an address by handing it to whichever app handles a VIEW intent, and every entry point
 * here delegates to openPage.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brimelor.wallpaper.base.constants.Tag

/** Opens an agreement or web page by its address. */
object InitHelper {
    @JvmStatic
    fun openPage(context: Context, url: String) {
        // NEW_TASK lets a Context that is not an activity, such as the application context, start
        // the page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app can handle the address, the error is only logged, so callers get no failure
        // signal.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Tag.log(e.toString())
        }
    }

    @JvmStatic
    fun send(context: Context, url: String) = openPage(context, url)

    fun show(context: Context, url: String) = openPage(context, url)

    fun openLink(context: Context, url: String) = openPage(context, url)

    /**
     * The content is parsed as an address like the others, not shown as text.
     */
    fun showContent(context: Context, content: String) = openPage(context, content)
}
