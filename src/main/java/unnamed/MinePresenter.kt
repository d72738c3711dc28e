/*
 * Forwards works requests to WorksApi and reports each outcome to the view. A load sends the
 * parsed works, and a delete sends a reload signal. A failed load reports code 100 and a failed
 * delete reports 200.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONObject

/** Loads and deletes the user's hairstyle works for a [MineView]. */
class MinePresenter(private val view: MineView) {

    fun loadWorks(modelCode: String, page: Int, pageSize: Int) {
        WorksApi.requestWorks(modelCode, page, pageSize, object : ApiRequest.ApiResponseCallback {
            // Parsing of the answer, null included, is left to WorksApi.worksOf.
            override fun onSuccess(json: JSONObject?) = view.onDataLoaded(WorksApi.worksOf(json))

            override fun onFailure(json: JSONObject?) = view.onResultCode(100)
        })
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        WorksApi.deleteWorks(works, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) = view.onDeleteFinished()

            override fun onFailure(json: JSONObject?) = view.onResultCode(200)
        })
    }
}
