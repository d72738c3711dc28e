/*
 * Counts shows and closes per ad id in one stored JSON object. start() reports that object and
 * deletes it, so counting restarts from empty.
 */
package unnamed

import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import org.json.JSONObject

/**
 * 广告展示/关闭统计：按广告位累计次数存于本地，启动时把上次累计的数据上报后清零。
 */
object AdStatsReporter {

    private const val key = "ad_stats"

    @Synchronized
    fun start() {
        val saved = SPUtils.getInstance().getString(key)
        if (saved.isNullOrEmpty()) return
        EventTracker2.report(StringDecoder.decode(""), JSONObject(saved))
        SPUtils.getInstance().remove(key)
    }

    fun reportShow(adId: String, controller: AdController) = count(adId, "show", controller.activityName)

    fun reportClose(adId: String) = count(adId, "close", null)

    fun wrapContainer(view: ViewGroup): AdContainer = AdContainer().apply { setContainer(view) }

    @Synchronized
    private fun count(adId: String, field: String, page: String?) {
        val saved = SPUtils.getInstance().getString(key)
        val all = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)
        val item = all.optJSONObject(adId) ?: JSONObject()
        item.put(field, item.optInt(field) + 1)
        if (!page.isNullOrEmpty()) item.put("page", page)
        all.put(adId, item)
        SPUtils.getInstance().put(key, all.toString())
    }
}
