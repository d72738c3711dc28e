package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's works, kept by the backend (the results of the makes, by model code); each call goes to the path named
 * as the method (see [ApiRequest]).
 */
object WorksApi {
    fun requestWorks(modelCode: String, page: Int, pageSize: Int, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post(
            "requestWorks",
            JSONObject().put("modelCode", modelCode).put("page", page).put("pageSize", pageSize),
            callback
        )

    fun deleteWorks(works: List<MineWorkBean>, callback: ApiRequest.ApiResponseCallback) =
        ApiRequest.post("deleteWorks", JSONObject().put("ids", JSONArray(works.mapNotNull { it.id })), callback)

    /** The works of a [requestWorks] answer (its `data` list). */
    fun worksOf(json: JSONObject?): ArrayList<MineWorkBeanWrapper> {
        val works: List<MineWorkBean>? =
            GsonUtils.fromJson(json?.optString("data"), GsonUtils.getListType(MineWorkBean::class.java))
        return ArrayList(works.orEmpty().map { MineWorkBeanWrapper(it) })
    }
}
