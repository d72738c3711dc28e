package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Carries the [PageTag] of the page that opened an activity in the starting intent. */
object PageTagUtils {

    private val KEY = PageTag::class.java.name

    fun putPageTag(intent: Intent, pageTag: PageTag) {
        intent.putExtra(KEY, pageTag)
    }

    fun getPageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(KEY) as? PageTag
}
