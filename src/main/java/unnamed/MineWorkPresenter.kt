/*
 * Follows the same flow as MinePresenter, but for a MineWorkView. Loaded works go to
 * onWorksLoaded, and a successful delete triggers onRefreshData. A failed load reports code 100
 * and a failed delete reports 200.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONObject

/** Loads and deletes the user's works of one model code for a [MineWorkView]. */
class MineWorkPresenter(private val view: MineWorkView) {

    fun loadWorks(modelCode: String, page: Int, pageSize: Int) {
        WorksApi.requestWorks(modelCode, page, pageSize, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) = view.onWorksLoaded(WorksApi.worksOf(json))

            override fun onFailure(json: JSONObject?) = view.onResultCode(100)
        })
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        WorksApi.deleteWorks(works, object : ApiRequest.ApiResponseCallback {
            // The view is only told to reload; the deleted items are not taken out of any list
            // here.
            override fun onSuccess(json: JSONObject?) = view.onRefreshData()

            override fun onFailure(json: JSONObject?) = view.onResultCode(200)
        })
    }
}
