/*
 * Builds JSON request parameters, sends them through MaterialApi and turns each response into
 * beans for the view. Each load method parses one string field of the response with GsonUtils. It
 * hands the result over only when the callback implements the matching interface, CategoryCallback
 * or HomeView, so a callback of any other type gets nothing on success. loadCategories,
 * loadMaterials and loadStickers report a failure as onLoadError(-1) to any BaseView. loadMaterial
 * instead keeps an in-memory cache keyed by order number and wraps its request in
 * AdManager2.showAd and hideAd.
 */
package unnamed

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

import unnamed.StringDecoder as EncodedStrings

/**
 * callback is mutable, and each response reads its value when the response arrives, not the value
 * it had when the request was sent.
 */
class MaterialRepository(var callback: BaseView?) {

    /**
     * Maps an order number to its parsed material; entries are only ever added, and the capacity
     * of 8 only sizes the table at the start.
     */
    private val cache = HashMap<String, MaterialBean>(8)

    /**
     * 获取分类
     */
    fun loadCategories(orderNo: String) {
        val params = JSONObject()
        params.put(EncodedStrings.decode(""), orderNo)
        MaterialApi.requestCategories(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null parse result is replaced by an empty list before it is passed on.
                val categories: ArrayList<CategoryBean>? = GsonUtils.fromJson(
                    response?.optString(EncodedStrings.decode("")),
                    GsonUtils.getListType(CategoryBean::class.java)
                )
                (callback as? CategoryCallback)?.onCategoriesLoaded(categories ?: ArrayList())
            }

            override fun onFailure(response: JSONObject?) {
                callback?.let {
                    it.onLoadError(-1)
                }
            }

        })
    }

    /**
     * 轮播图
     */
    fun loadBanners(orderNo: String) {
        val params = JSONObject()
        params.put(EncodedStrings.decode(""), orderNo)
        MaterialApi.requestBanners(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // Unlike the category and material loaders, this passes the parsed list on with no
                // empty-list fallback.
                val list =
                    GsonUtils.fromJson<ArrayList<HomeBannerBean>>(
                        response?.optString(EncodedStrings.decode("")),
                        GsonUtils.getListType(HomeBannerBean::class.java)
                    )
                (callback as? HomeView)?.onBannerData(list)
            }

            override fun onFailure(response: JSONObject?) {

            }
        })
    }

    /**
     * 获取素材
     */
    fun loadMaterials(orderNo: String, categoryIndex: Int, pageSize: Int = 10) {
        val params = JSONObject()
        // Sends the category index, the page size and the order number, each under its own key.
        params.put(EncodedStrings.decode(""), categoryIndex)
        params.put(EncodedStrings.decode(""), pageSize)
        params.put(EncodedStrings.decode(""), orderNo)
        MaterialApi.requestMaterials(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                val materials: ArrayList<MaterialBean>? =
                    GsonUtils.fromJson(
                        response?.optString(EncodedStrings.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                (callback as? HomeView)?.onListData(ArrayList<MaterialBean>().apply {
                    addAll(materials ?: ArrayList())
                })
            }

            override fun onFailure(response: JSONObject?) {
                callback?.let {
                    it.onLoadError(-1)
                }
            }
        })
    }

    fun loadMaterial(orderNo: String, et: (MaterialBean) -> Unit) {
        // An empty order number returns at once and et is never called.
        if (TextUtils.isEmpty(orderNo)) return
        // On a hit, et runs before this method returns, and no ad is shown and no request is sent.
        if (cache.containsKey(orderNo)) { // 命中缓存
            cache[orderNo]?.let { et.invoke(it); return }
        }
        // showAd is matched by hideAd in both the success branch and the failure branch.
        AdManager2.showAd()
        val params = JSONObject()
        params.put(EncodedStrings.decode(""), orderNo)
        MaterialApi.requestMaterial(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                AdManager2.hideAd()
                // If parsing yields null the method returns early, so et is not called and nothing
                // is cached.
                val material =
                    GsonUtils.fromJson(response?.optString(EncodedStrings.decode("")), MaterialBean::class.java)
                        ?: return
                et.invoke(material)
                // The entry is stored only after et runs, so calls with the same order number made
                // before this response arrives each send their own request.
                cache.put(orderNo, material) // 写入缓存
            }

            override fun onFailure(response: JSONObject?) {
                AdManager2.hideAd()
            }

        })
    }

    /**
     * Null model or category codes are sent as empty strings, and isRefresh is sent as 1 for true
     * and 0 for false.
     */
    fun loadStickers(category: CategoryBean, groupIndex: Int, pageSize: Int = 10, isRefresh: Boolean = false) {
        val params = JSONObject()
        params.put (EncodedStrings.decode(""), category.modelCode ?: "")
        params.put (EncodedStrings.decode(""), category.categoryCode ?: "")
        params.put (EncodedStrings.decode(""), groupIndex)
        params.put (EncodedStrings.decode(""), pageSize)
        params.put (EncodedStrings.decode(""), if (isRefresh) 1 else 0)
        MaterialApi.requestStickers(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                val materials : ArrayList<MaterialBean>? =
                    response ?.optString (EncodedStrings.decode("")) ?.let {
                        GsonUtils.fromJson (it, GsonUtils.getListType (MaterialBean::class.java))
                    }
                val safeMaterials = materials ?: ArrayList()
                (callback as? HomeView)?.onListData(ArrayList<MaterialBean>().apply {
                    addAll(safeMaterials)
                } )
            }

            override fun onFailure(response: JSONObject?) {
                callback ?.let {
                    it.onLoadError(-1)
                }
            }
        })
    }
}
